/*
 * Adapter over the card screen's moneyOptions list, read on every call, that draws each option as
 * a padded TextView with a 元 suffix.
 */
package com.game.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 充值金额下拉列表
 */
class MoneyListAdapter extends BaseAdapter {

	final MoblieCardActivity activity;

	MoneyListAdapter(MoblieCardActivity moblieCardActivity) {
		activity = moblieCardActivity;
	}

	@Override
	public int getCount() {
		return activity.moneyOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.moneyOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused, and text and padding are set on every call, so 10 always
		// shows as 10元.
		TextView textView = convertView == null ? new TextView(activity)
				: (TextView) convertView;
		textView.setPadding(20, 20, 20, 20);
		textView.setText(getItem(position) + "元");
		return textView;
	}
}
