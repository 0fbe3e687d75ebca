/*
 * Hands the framework each channel adapter. Every method returns the shared singleton of the
 * matching adapter class, so repeated calls give the same object.
 */
package com.quicksdk.apiadapter.damaizhushou;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

/**
 * ps:API适配器工厂实现类
 *
 * 1.请不要在类中定义自己的成员变量
 * 2.请不要把代码写到API方法以外
 */
public class AdapterFactory implements IAdapterFactory {

	@Override
	public ISdkAdapter adtSdk() {
		return SdkAdapter.getInstance();
	}

	@Override
	public IUserAdapter adtUser() {
		return UserAdapter.getInstance();
	}

	@Override
	public IPayAdapter adtPay() {
		return PayAdapter.getInstance();
	}

	@Override
	public IExtendAdapter adtExtend() {
		return ExtendAdapter.getInstance();
	}

	@Override
	public IActivityAdapter adtActivity() {
		return ActivityAdapter.getInstance();
	}
}
