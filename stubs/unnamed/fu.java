package unnamed;

/**
 * Stand-in for the game SDK's push item (obfuscated name kept).
 */
public class fu {
}
