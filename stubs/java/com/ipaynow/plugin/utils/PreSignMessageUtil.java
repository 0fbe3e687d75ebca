// Stand-in for the payment plug-in: builds the order text to be signed.
package com.ipaynow.plugin.utils;

import java.util.Map;
import java.util.TreeMap;

public class PreSignMessageUtil {
    public String appId;
    public String mhtCharset;
    public String mhtCurrencyType;
    public String mhtOrderAmt;
    public String mhtOrderDetail;
    public String mhtOrderName;
    public String mhtOrderStartTime;
    public String mhtOrderTimeOut;
    public String mhtOrderType;
    public String mhtReserved;
    public String notifyUrl;
    public String mhtOrderNo;
    public String payChannelType;

    public String generatePreSignMessage() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("mhtCharset", mhtCharset);
        map.put("mhtCurrencyType", mhtCurrencyType);
        map.put("mhtOrderAmt", mhtOrderAmt);
        map.put("mhtOrderDetail", mhtOrderDetail);
        map.put("mhtOrderName", mhtOrderName);
        map.put("mhtOrderStartTime", mhtOrderStartTime);
        map.put("mhtOrderTimeOut", mhtOrderTimeOut);
        map.put("mhtOrderType", mhtOrderType);
        map.put("mhtReserved", mhtReserved);
        map.put("notifyUrl", notifyUrl);
        map.put("mhtOrderNo", mhtOrderNo);
        map.put("payChannelType", payChannelType);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
