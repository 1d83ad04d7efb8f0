package unnamed;

/**
 * Stand-in for the TuiA interstitial's close callback (obfuscated name kept).
 */
public interface fg {
    void close();
}
