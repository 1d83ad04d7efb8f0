package unnamed;

/**
 * Stand-in for the game SDK's pay result (obfuscated name kept): 0 paid, 1 failed, 2 cancelled.
 */
public class cr {
    private final int payResult;
    private final int payId;
    private final int payPrice;
    private final int payType;
    private final String reason;

    public cr(int payResult, int payId, int payPrice, int payType, String reason) {
        this.payResult = payResult;
        this.payId = payId;
        this.payPrice = payPrice;
        this.payType = payType;
        this.reason = reason;
    }

    public int getPayResult() {
        return payResult;
    }

    public int getPayId() {
        return payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getReason() {
        return reason;
    }
}
