/*
 * Payment record that doPay hands to OnlineReported. Every value is final, set once in the
 * constructor and only read through getters.
 */
package com.belrilor.android.gamedata.sdk.bean;

/**
 * A payment request, as reported by doPay.
 */
public class JSGAPay {

    private final String gameOrderId;
    private final String productDescription;
    /**
     * Kept as a double, while virturalAmount is an int count.
     */
    private final double amount;
    private final String currencyType;
    private final int virturalAmount;
    /**
     * Passed on as given; nothing here checks its value.
     */
    private final String payType;
    private final String virturalType;

    /**
     * @param amount         金额, 单位分
     * @param virturalAmount 游戏币数量
     * @param virturalType   游戏币名称
     */
    public JSGAPay(String gameOrderId, String productDescription, double amount, String currencyType,
                   int virturalAmount, String payType, String virturalType) {
        // Fields are final, so one instance describes one request; make a new JSGAPay for each
        // order.
        this.gameOrderId = gameOrderId;
        this.productDescription = productDescription;
        this.amount = amount;
        this.currencyType = currencyType;
        this.virturalAmount = virturalAmount;
        this.payType = payType;
        this.virturalType = virturalType;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public int getVirturalAmount() {
        return virturalAmount;
    }

    public String getPayType() {
        return payType;
    }

    public String getVirturalType() {
        return virturalType;
    }
}
