package unnamed;

/**
 * Stand-in for the game SDK's fee item, which the code uses without naming: a price in cents and a
 * description.
 */
public class FeeItem {
    private final int price;
    private final String desc;

    public FeeItem(int price, String desc) {
        this.price = price;
        this.desc = desc;
    }

    public int getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }
}
