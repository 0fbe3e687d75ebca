/*
 * Channel picker. It lists the names in SDKService.channels and shows the cached banner and the
 * balance. A tap routes by the channel's extra value to the card screen, the nowpay screen or a
 * one-key order task. The showPay extras, money among them, are copied forward to the next screen.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值渠道选择
 */
public class ChargeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Set by SDKManager.showPay and replaced on each call; CloseWindowTask and the JavaScript
	 * bridge report to it.
	 */
	public static OnPaymentListener paymentListener;

	int money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "sdk_charge"));
		// A missing money extra reads as 0.
		money = getIntent().getIntExtra("money", 0);

		List<String> names = new ArrayList<String>();
		// With no channel list yet the list stays empty, so no tap can index channels.
		if (SDKService.channels != null) {
			for (ChannelInfo channel : SDKService.channels) {
				names.add(channel.name);
			}
		}
		ListView channelList = (ListView) findViewById(MResource.getIdByName(this, "id", "lv_pay"));
		channelList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
		channelList.setOnItemClickListener(this);

		if (SDKService.bannerBitmap != null) {
			((ImageView) findViewById(MResource.getIdByName(this, "id", "iv_logo")))
					.setImageBitmap(SDKService.bannerBitmap);
		}
		((TextView) findViewById(MResource.getIdByName(this, "id", "tv_balance")))
				.setText("余额：" + SDKService.ptbAmount + SDKService.currencyName);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position matches channels because the list was built from it in order; an extra
		// value other than the three below does nothing.
		String code = SDKService.channels[position].extra;
		if ("mobilecard".equals(code)) {
			// putExtras copies every showPay extra, so the next screen gets roleid, money and the
			// rest.
			startActivity(new Intent(this, MoblieCardActivity.class).putExtras(getIntent()));
		} else if ("nowpay".equals(code)) {
			startActivity(new Intent(this, NowpayActivity.class).putExtras(getIntent()));
		} else if ("onekey".equals(code)) {
			new OnekeyOrderTask(this).execute();
		}
	}
}
