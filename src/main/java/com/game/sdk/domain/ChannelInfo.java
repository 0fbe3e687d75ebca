package com.game.sdk.domain;

/**
 * 支付渠道：名称a、比例b、编码c、备注d（同ConfigEntry）
 */
public class ChannelInfo extends ConfigEntry {
}
