/*
 * Shared flag set by NextDealHandler when a card order's poll ends.
 */
package com.game.sdk.config;

public class PayConfig {
	/** 最近一次充值卡订单是否支付成功 */
	public static boolean isPaySuccess = false;
}
