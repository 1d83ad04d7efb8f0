/*
 * Activity that, on creation, builds a dl, passes itself to that object's onCreate, and finishes
 * at once without showing any UI. Later intents go to the same dl if it was created.
 */
package com.dn.cpyr.mxlx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.dl;

public class WXPayEntryActivity extends Activity {

    private dl handler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new dl();
        handler.onCreate(this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (handler != null) {
            handler.onNewIntent(intent);
        }
    }

}
