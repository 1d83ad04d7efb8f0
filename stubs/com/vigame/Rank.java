package com.vigame;

import android.util.Log;

/**
 * Stand-in for the game SDK's ranking: logs what it is given.
 */
public class Rank {
    public static void submit(int index, int value, int subindex, int weightingType) {
        Log.i("Rank", "submit index=" + index + " value=" + value + " subindex=" + subindex + " weightingType=" + weightingType);
    }

    public static void open() {
        Log.i("Rank", "open");
    }
}
