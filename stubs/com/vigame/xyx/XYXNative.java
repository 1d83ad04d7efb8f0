package com.vigame.xyx;

import unnamed.ft;

/**
 * Stand-in for the game SDK's cross-promotion: no online config, so a push config with no items.
 */
public class XYXNative {
    private static final ft config = new ft();

    public static ft getConfig() {
        return config;
    }
}
