package com.norneVio;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's agent base: keeps the activity, and declares what the SDK asks of each
 * agent.
 */
public abstract class BaseADAgent {

    /**
     * An agent's record of its ads, kept under its own preferences name.
     */
    public static class ADAgentRecord {
        public ADAgentRecord(Activity activity, String prefsName) {
        }
    }

    protected Activity mActivity;

    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    public void onInitFinish() {
        Log.i("BaseADAgent", getAgentName() + " init finish");
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    public abstract void loadIntersitial(ADParam adParam);

    public abstract void openIntersitial(ADParam adParam);

    public abstract void closeIntersitial(ADParam adParam);

    public abstract void loadBanner(ADParam adParam);

    public abstract void openBanner(ADParam adParam);

    public abstract void closeBanner(ADParam adParam);

    public abstract void loadVideo(ADParam adParam);

    public abstract void openVideo(ADParam adParam);

    public abstract void closeVideo(ADParam adParam);

    public abstract void loadSplash(ADParam adParam);

    public abstract void openSplash(ADParam adParam);

    public abstract void loadOfferWall(ADParam adParam);

    public abstract void openOfferWall(ADParam adParam);
}
