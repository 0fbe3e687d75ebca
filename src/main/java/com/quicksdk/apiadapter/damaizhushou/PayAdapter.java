/*
 * Starts a channel payment through SDKManager.showPay and passes its outcome to the QuickSDK pay
 * notifier. Role and server IDs come from CheckGameRoleInfo, and the order id is the QuickSDK
 * charge id or else the game's own order id. The amount is sent as a whole-number string. A
 * missing order, a thrown exception or an error callback reaches the notifier's onFailed when a
 * notifier is set, and is otherwise only logged.
 */
package com.quicksdk.apiadapter.damaizhushou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.SDKManager;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

/**
 * ps:API适配器实现类
 * 1.请不要在类中定义自己的成员变量
 * 2.请不要把代码写到API方法以外
 */
public class PayAdapter implements IPayAdapter {

    private final String channelName = "channel pay damaizhushou";

    //保持单例
    static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();

        private AdapterHolder() {
        }
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }


    @Override
    public void pay(Activity activity, final String quickSdkCharge, String channelCharge, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(channelName, "pay");

        // Without an order there is no order id, so the failure is reported with an empty one.
        if (orderInfo == null) {
            if (QuickSDK.getInstance().getPayNotifier() != null) {
                QuickSDK.getInstance().getPayNotifier().onFailed("", "支付失败", "没有订单信息");
            } else {
                Log.e(channelName, "支付失败，没有订单信息");
            }
        } else {
            try {
                Log.d("serverid :", CheckGameRoleInfo.getServerID());
                Log.d("roldid :",CheckGameRoleInfo.getGameRoleID());

                // The QuickSDK charge id takes priority; the game's order id is used only when
                // that charge id is null or empty.
                String cpOrderId = TextUtils.isEmpty(quickSdkCharge) ? orderInfo.getCpOrderID() : quickSdkCharge;
                // The count is prefixed unless it is 1: count 10 of "Gems" gives "10Gems", while
                // count 1 gives "Gems".
                String productDes = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount() + "") + orderInfo.getGoodsName();
                //说明：发起支付
                SDKManager sdkManager = SDKManager.getInstance(activity);
                // The amount is cast to int, dropping any fraction, so 6.99 is sent as "6".
                sdkManager.showPay(
                        activity,
                        CheckGameRoleInfo.getGameRoleID(),
                        String.valueOf((int)orderInfo.getAmount()),
                        CheckGameRoleInfo.getServerID(),
                        orderInfo.getGoodsName(),
                        productDes,
                        cpOrderId,
                        new OnPaymentListener() {
                            @Override
                            public void paymentError(PaymentErrorMsg errorMsg) {
                                Log.d(channelName, "pay error " + errorMsg.msg);
                                if (QuickSDK.getInstance().getPayNotifier() != null) {
                                    // The failure is reported with the game's order id, not the id
                                    // that was passed to showPay.
                                    QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "支付失败", "");
                                }
                            }

                            @Override
                            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                                Log.d(channelName, "pay success");
                                if (QuickSDK.getInstance().getPayNotifier() != null) {
                                    // Success reports the QuickSDK charge id as given, even when
                                    // it was empty and the game's order id was sent instead.
                                    QuickSDK.getInstance().getPayNotifier().onSuccess(quickSdkCharge, orderInfo.getCpOrderID(),orderInfo.getExtrasParams());
                                }
                            }
                        });

            } catch (Exception e) {
                // Errors thrown while starting the payment are logged, sent to ExCollector under
                // the PAY node, and reported with the exception message and stack trace.
                Log.d(channelName, "pay Exception ");
                SdkAdapter.printThrowableInfo(e);
                ExCollector.reportError(e, ExNode.PAY);
                if (QuickSDK.getInstance().getPayNotifier() != null) {
                    QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), Log.getStackTraceString(e));
                } else {
                    Log.e(channelName, "支付失败:" + e.getMessage());
                    Log.e(channelName, Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {


    }

    @Override
    public String getPayParams() {
        return null;
    }
}
