/*
 * Click handler that closes the card result screen's service dialog.
 */
package com.game.sdk.ui;

import android.view.View;

class ServiceDialogClickListener implements View.OnClickListener {

	final MoblieCardNextDealActivity activity;

	ServiceDialogClickListener(MoblieCardNextDealActivity moblieCardNextDealActivity) {
		activity = moblieCardNextDealActivity;
	}

	@Override
	public void onClick(View v) {
		activity.serviceDialog.dismiss();
	}
}
