package com.norneVio;

/**
 * Stand-in for the ad SDK's native settings: no online config, so no click limit.
 */
public class ADManagerNative {
    public static int getClickLimitNum() {
        return 0;
    }
}
