/*
 * Dialog handler that sets the card screen's payChannel to the code at the chosen index and shows
 * the matching name in the card type field.
 */
package com.game.sdk.ui;

import android.content.DialogInterface;

/**
 * 选中充值卡类型
 */
class CardTypeItemClickListener implements DialogInterface.OnClickListener {
	/** 与cardTypeNames一一对应的卡类型编码 */
	static final String[] CARD_CODES = { "SZX", "UNICOM", "TELECOM", "SNDACARD",
			"JUNNET", "QQCARD", "ZHENGTU", "JIUYOU", "YPCARD", "NETEASE", "WANMEI",
			"SOHU", "ZONGYOU", "TIANXIA", "TIANHONG" };

	final MoblieCardActivity activity;

	CardTypeItemClickListener(MoblieCardActivity moblieCardActivity) {
		activity = moblieCardActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes both arrays, so cardTypeNames must follow the order of CARD_CODES, and
		// which must be below 15.
		activity.payChannel = CARD_CODES[which];
		activity.cardTypeEdit.setText(activity.cardTypeNames[which]);
	}
}
