/*
 * Carries one purchase request as string fields plus a replacement-mode int and a trial flag. The
 * fields are filled through setters and read by the order-creation code when it builds its request
 * body. It is Serializable so it can be passed whole, and toString lists every field for logging.
 * The nested ReplacementMode annotation groups the int codes meant for setReplacementMode.
 */
package com.velnedor.sdk.base.Interface;

import java.io.Serializable;

public class MIDProduct implements Serializable {
	private String OrderId;
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Price is kept as text and sent unchanged as the order's charge amount; nothing here checks
	 * that it is numeric.
	 */
	private String price;
	private String currencyType;
	private String gamedDeliverUrl;
	private String serverId;
	private String coinNum;
	/**
	 * Purchase count as text. The order request uses it three ways: as the item count, as the coin
	 * amount, and to decide whether the count is put in front of the item name.
	 */
	private String buyNum;
	private String currency;
	private String rate;
	private String extension;// 透传信息
	private String webextension;// 渠道url穿透

	private String rolelv;   // 角色等级
	private String roleVipLv;    // 角色Vip等级

	/**
	 * Starts at -1, the same value as ReplacementMode.UNKNOWN, so a product whose mode was never
	 * set reads back as unknown.
	 */
	private int Replacement = -1;  //补差价模式
	private String oldSubscriptionId;  //   旧订阅的id

	/**
	 * When true, the order request adds a trial price type to its channel info; it is false unless
	 * set.
	 */
	private boolean isUserSubFree = false;    // 试订阅

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setGamedDeliverUrl(String gamedDeliverUrl) {
		this.gamedDeliverUrl = gamedDeliverUrl;
	}

	public String getGamedDeliverUrl() {
		return gamedDeliverUrl;
	}

	/**
	 * 角色等级
	 */
	public String getRolelevel() {
		return rolelv;
	}
	/**
	 * Alias of getRolelevel; both return rolelv.
	 */
	public String getRoleLv() {
		return getRolelevel();
	}

	public void setRolelevel(String rolelv) {
		this.rolelv = rolelv;
	}
	/**
	 * 角色VIP等级
	 */
	public String getViplevel() {
		return roleVipLv;
	}
	/**
	 * Alias of getViplevel; both return roleVipLv.
	 */
	public String getRoleVipLv() {
		return getViplevel();
	}

	public void setViplevel(String roleVipLv) {
		this.roleVipLv = roleVipLv;
	}

	public int getReplacementMode() {
		return Replacement;
	}

	/**
	 * Accepts any int; nothing checks it against the ReplacementMode codes.
	 */
	public void setReplacementMode(int replacement) {
		this.Replacement = replacement;
	}

	public String getOldSubscriptionId() {
		return oldSubscriptionId;
	}

	public void setOldSubscriptionId(String oldSubscriptionId) {
		this.oldSubscriptionId = oldSubscriptionId;
	}

	public void setisUserSubFree(boolean isUserSubFree) {
		this.isUserSubFree = isUserSubFree;
	}

	public boolean getisUserSubFree() {
		return isUserSubFree;
	}
    @Override
    public String toString() {
        // super.toString() here is Object's class-name-and-hash form. Every field follows it,
        // including fields with no accessor in this class, and null fields print as the text null.
        return super.toString()
                + " {"
				+ "  OrderId = " + OrderId

                + " productId =  " + productId
                + " productName = " + productName
                + " productDesc = " + productDesc
                + " price = " + price
                + " currencyType = " + currencyType
                + " gamedDeliverUrl = " + gamedDeliverUrl
                + " serverId = " + serverId
                + " coinNum = " + coinNum
                + " buyNum = " + buyNum
                + " currency = " + currency
                + " rate = " + rate
                + " extension = " + extension
				+ " webextension = " + webextension

				+" rolelv ="+ rolelv
				+" roleVipLv ="+ roleVipLv

				+" Replacement ="+ Replacement
				+" oldSubscriptionId ="+ oldSubscriptionId

				+" isUserSubFree ="+ isUserSubFree

                + " }";
    }


    /**
	 *
	 * 补差价模式 枚举类型
	 * 如果是订阅SKU，必须包含此参数。
	 * 要为替换 SKU 指定所需的按比例调整或重新开始计费周期（WITH_TIME_PRORATION 默认）：
	 * JSONObject subscriptionUpdateParams = new JSONObject();
	 * subscriptionUpdateParams.put(
	 *     "replacementMode", SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
	 * );
     */
	public @interface ReplacementMode {
		/**
		 * The codes are not sequential. UNKNOWN is -1 and matches the field default,
		 * UNKNOWN_REPLACEMENT_MODE is 0, and the rest lie between 1 and 6 with no 4.
		 */
		int CHARGE_FULL_PRICE = 5;
		int CHARGE_PRORATED_PRICE = 2;
		int DEFERRED = 6;
		int UNKNOWN = -1;
		int UNKNOWN_REPLACEMENT_MODE = 0;
		int WITHOUT_PRORATION = 3;
		int WITH_TIME_PRORATION = 1;
    }
}
