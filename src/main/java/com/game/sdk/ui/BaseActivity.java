/*
 * Base for SDK screens that keeps ActivityStack in step with their lifetime: a screen is added on
 * create and removed on destroy before the superclass runs.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.game.sdk.util.ActivityStack;

/**
 * SDK界面基类：创建时入栈，销毁时出栈
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}
}
