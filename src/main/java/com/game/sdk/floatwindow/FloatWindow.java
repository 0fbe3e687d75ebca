/*
 * Float menu drawn inside the current activity's window. The constructor inflates float_layout for
 * one context and attaches the shared FloatClickListener to each named child. show adds the view
 * at the top start of that activity's content, and remove takes it out. A static field remembers
 * the window shown last, so collapse can hide its menu from anywhere. The context must be an
 * Activity, because show casts it.
 */
package com.game.sdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.game.sdk.util.MResource;

/**
 * 悬浮窗：加在当前Activity的窗口内（无需悬浮窗权限）
 */
public class FloatWindow {
	/**
	 * Cleared by remove only while it still points to this window, so removing an old window
	 * leaves a newer one registered.
	 */
	private static FloatWindow shown;

	/**
	 * SDKManager compares this with its latest context to decide whether to build a new window.
	 */
	public final Context context;
	final View rootView;
	private final FloatClickListener clickListener = new FloatClickListener(this);
	ImageView iconView;
	View menuLayout;
	View closeView;
	View userCenterView;
	View giftView;
	View serviceView;
	View hideButton;

	public FloatWindow(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				MResource.getIdByName(context, "layout", "float_layout"), null);
		iconView = (ImageView) findView("iv_float");
		menuLayout = findView("float_item_id");
		closeView = findView("float_item_close_lay");
		userCenterView = findView("float_item_user_lay");
		giftView = findView("float_item_gift_lay");
		serviceView = findView("float_item_server_lay");
		hideButton = findView("iv_cancel");
	}

	private View findView(String name) {
		View view = rootView.findViewById(MResource.getIdByName(context, "id", name));
		// Every view found here shares one listener, which was built with this window.
		view.setOnClickListener(clickListener);
		return view;
	}

	public void show() {
		// The parent check lets show be called again without adding the view twice.
		if (rootView.getParent() == null) {
			((Activity) context).addContentView(rootView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		}
		shown = this;
	}

	public void remove() {
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		if (shown == this) {
			shown = null;
		}
	}

	/**
	 * 收起当前悬浮窗的菜单
	 */
	public static void collapse() {
		if (shown != null) {
			shown.menuLayout.setVisibility(View.GONE);
		}
	}

	void openWeb(String title, String url) {
		Intent intent = new Intent(context, FloatWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
