package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the game SDK's fee info (obfuscated name kept): the channel's price and description
 * for each pay id, from a small table.
 */
public class co {
    private final HashMap<Integer, FeeItem> items = new HashMap<Integer, FeeItem>();

    public co() {
        items.put(1, new FeeItem(600, "60 gems"));
        items.put(2, new FeeItem(3000, "300 gems"));
        items.put(3, new FeeItem(600, "no ads"));
    }

    public FeeItem getFeeItem(int id) {
        return items.get(id);
    }
}
