package unnamed;

import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the game SDK's push config (obfuscated name kept): its items, and logs of the
 * items shown and clicked.
 */
public class ft {
    private final ArrayList<fu> itemList = new ArrayList<fu>();

    public ArrayList<fu> getItemList() {
        return itemList;
    }

    public void exposureShow(fu item) {
        Log.i("ft", "exposureShow " + item);
    }

    public void handleClick(fu item) {
        Log.i("ft", "handleClick " + item);
    }
}
