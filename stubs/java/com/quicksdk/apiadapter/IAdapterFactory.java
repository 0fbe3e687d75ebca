// Stand-in for the QuickSDK host: the factory a channel adapter provides.
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
    ISdkAdapter adtSdk();

    IUserAdapter adtUser();

    IPayAdapter adtPay();

    IExtendAdapter adtExtend();

    IActivityAdapter adtActivity();
}
