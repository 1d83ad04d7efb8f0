package com.libPay;

/**
 * Stand-in for the game SDK's pay agent: its pay type.
 */
public class BasePayAgent {
    private final int payType;

    public BasePayAgent(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }
}
