package com.vigame.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.game.base.BaseUtil;
import com.libPay.BasePayAgent;

import unnamed.co;
import unnamed.cq;
import unnamed.cr;

/**
 * Stand-in for the game SDK's pay and channel facade. No billing service is here: every order
 * answers unpaid. The exit dialog is a plain confirm dialog on the game's activity.
 */
public class PayNative {
    private static final String TAG = "PayNative";
    private static final int PAY_TYPE = 0;
    private static Runnable gameExitCallback;
    private static cq.b payResultCallback;
    private static final co feeInfo = new co();

    public static void setGameExitCallback(Runnable callback) {
        gameExitCallback = callback;
    }

    public static void setPayResultCallback(cq.b callback) {
        payResultCallback = callback;
        callback.onInitPayAgentFinish(new BasePayAgent(PAY_TYPE));
    }

    public static boolean isExitGame() {
        return true;
    }

    public static void openExitGame() {
        new AlertDialog.Builder(BaseUtil.getMainActivity())
                .setMessage("Exit the game?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameExitCallback.run();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static int getButtonType(int type) {
        Log.i(TAG, "getButtonType " + type);
        return 0;
    }

    public static int getMarketType() {
        return 0;
    }

    public static int getGiftCtrlFlagUse(int oldFlag) {
        Log.i(TAG, "getGiftCtrlFlagUse " + oldFlag);
        return oldFlag;
    }

    public static co getDefaultFeeInfo() {
        return feeInfo;
    }

    public static void orderPay(int id, int price, int currency, String userData) {
        Log.i(TAG, "orderPay id=" + id + " price=" + price + " currency=" + currency + " userData=" + userData);
        cr result = new cr(1, id, price, PAY_TYPE, "unpaid: no billing service");
        if (payResultCallback != null) {
            payResultCallback.onPayFinish(result);
        }
    }

    public static boolean isMoreGame() {
        return false;
    }

    public static void openMoreGame() {
        Log.i(TAG, "openMoreGame");
    }

    public static void openMarket(String packageName) {
        Log.i(TAG, "openMarket " + packageName);
    }

    public static void openAppraise() {
        Log.i(TAG, "openAppraise");
    }
}
