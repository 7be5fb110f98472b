/*
 * Carries one order's ids, its two prices with their currencies, whether it is a QR-code payment,
 * and its purchase count. Each is set field by field with no checks.
 */
package com.velnedor.sdk.base.bean;

/**
 * The order being paid: ids, prices (float text) and which purchase of the user it is (0 = first).
 */
public class MIDChargeInfo {

    /**
     * The ids start empty, so an unset id reads as empty text, not null.
     */
    private String orderId = "";
    private String propId = "";
    /**
     * False unless setQRCodePayment(true) is called.
     */
    private boolean QRCodePayment;
    /**
     * Prices stay as text and default to "0", so parsing an unset price as a float gives 0.0.
     */
    private String currencyPrice = "0";
    private String currencyType = "";
    private String otherPrice = "0";
    private String othercCurrencyType = "";
    /**
     * An int starting at 0, so an order never given a count reads as the user's first purchase.
     */
    private int paymentNum;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public boolean isQRCodePayment() {
        return QRCodePayment;
    }

    public void setQRCodePayment(boolean QRCodePayment) {
        this.QRCodePayment = QRCodePayment;
    }

    public String getCurrencyPrice() {
        return currencyPrice;
    }

    public void setCurrencyPrice(String currencyPrice) {
        this.currencyPrice = currencyPrice;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getOthercCurrencyType() {
        return othercCurrencyType;
    }

    public void setOthercCurrencyType(String othercCurrencyType) {
        this.othercCurrencyType = othercCurrencyType;
    }

    public int getPaymentNum() {
        return paymentNum;
    }

    public void setPaymentNum(int paymentNum) {
        this.paymentNum = paymentNum;
    }

    @Override
    public String toString() {
        // Lists every field, both prices and currencies included, for logging.
        return "MIDChargeInfo{orderId=" + orderId + ", propId=" + propId + ", QRCodePayment=" + QRCodePayment + ", currencyPrice=" + currencyPrice + ", currencyType=" + currencyType + ", otherPrice=" + otherPrice + ", othercCurrencyType=" + othercCurrencyType + ", paymentNum=" + paymentNum + "}";
    }
}
