package com.norneVio;

import android.util.Log;

import com.vigame.ad.ADNative;

/**
 * Stand-in for the ad SDK's ad request. Each change logs itself and is reported to the callback
 * that ADNative.setAdResultCallback registered, as an agent's reports reach the game.
 */
public class ADParam {
    public static final int ADItemStaus_LoadSuccess = 2;
    public static final int ADItemStaus_LoadFail = 3;
    public static final int ADItemStaus_Closed = 5;
    public static final int ADOpenResult_Success = 0;
    public static final int ADOpenResult_Fail = 1;

    private final int id;
    private final String type;
    private final String code;
    private final String agentName;

    public ADParam(int id, String type, String code, String agentName) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.agentName = agentName;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getAgentName() {
        return agentName;
    }

    private void status(int flag, String name) {
        Log.i("ADParam", "id=" + id + " type=" + type + " " + name);
        if (ADNative.getAdResultCallback() != null) {
            ADNative.getAdResultCallback().onStatusChanged(this, flag);
        }
    }

    private void open(int result, String name) {
        Log.i("ADParam", "id=" + id + " type=" + type + " " + name);
        if (ADNative.getAdResultCallback() != null) {
            ADNative.getAdResultCallback().onOpenResult(this, result);
        }
    }

    public void setStatusLoadSuccess() {
        status(ADItemStaus_LoadSuccess, "loadSuccess");
    }

    public void setStatusLoadFail() {
        status(ADItemStaus_LoadFail, "loadFail");
    }

    public void setStatusClosed() {
        status(ADItemStaus_Closed, "closed");
    }

    public void openSuccess() {
        open(ADOpenResult_Success, "openSuccess");
    }

    public void openFail() {
        open(ADOpenResult_Fail, "openFail");
    }
}
