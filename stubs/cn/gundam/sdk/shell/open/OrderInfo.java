// Stand-in for the UC game SDK (cn.gundam.sdk.shell, outside code): an order that its cashier created.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    private final String orderId;
    private final float orderAmount;
    private final int payWay;

    public OrderInfo(String orderId, float orderAmount, int payWay) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.payWay = payWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    /** 0 while the player has chosen no way to pay. */
    public int getPayWay() {
        return payWay;
    }

    @Override
    public String toString() {
        return orderId + " " + orderAmount;
    }
}
