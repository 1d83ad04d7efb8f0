package com.norneVio;

import android.util.Log;

/**
 * Stand-in for the ad SDK's manager: the callback type through which ad results reach the game,
 * and the ad statistics, which are logged.
 */
public class ADManager {

    public interface AdParamCallback {
        void onStatusChanged(ADParam param, int statusFlag);

        void onRequestAddGameCoin(ADParam param, int gameCoinToSend, int curGameLevel, String uuid);

        void onOpenResult(ADParam param, int nResult);
    }

    private static final ADManager instance = new ADManager();

    public static ADManager getInstance() {
        return instance;
    }

    public void onADTJ(ADParam param, int event, int result) {
        Log.i("ADManager", "onADTJ id=" + param.getId() + " type=" + param.getType() + " event=" + event + " result=" + result);
    }
}
