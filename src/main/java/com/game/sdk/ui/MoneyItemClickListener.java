/*
 * Money list handler: it parses the chosen option as an int into moneyAmount, puts it in the money
 * field and closes the popup, so "10" gives 10, while a non-integer text throws.
 */
package com.game.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中充值金额
 */
class MoneyItemClickListener implements AdapterView.OnItemClickListener {

	final MoblieCardActivity activity;

	MoneyItemClickListener(MoblieCardActivity moblieCardActivity) {
		activity = moblieCardActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.moneyAmount = Integer.parseInt(activity.moneyOptions.get(position).toString());
		activity.moneyEdit.setText(activity.moneyAmount + "");
		activity.moneyPopup.dismiss();
	}
}
