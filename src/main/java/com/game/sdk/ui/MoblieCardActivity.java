/*
 * Collects a prepaid phone or game card payment. onCreate reads the role, server, amount, product
 * and callback extras, binds the views, then fills the fixed amount list. Tapping the amount field
 * or icon toggles a drop-down list of amounts, and tapping the card-type field or icon opens a
 * chooser dialog whose listener receives the pick. The pay button needs a non-empty payChannel and
 * a non-empty card number and password, and runs the matching CardValidator format check. It then
 * shows a progress dialog and starts SubmitOrderTask with the trimmed card details.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.util.CardValidator;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.DisplayUtil;
import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机充值卡（支付型Activity）
 */
public class MoblieCardActivity extends Activity implements View.OnClickListener {
	Context appContext;
	LayoutInflater layoutInflater;
	String roleId;
	String serverId;

	EditText moneyEdit;
	EditText cardTypeEdit ;

	private EditText cardNoEdit;
	private EditText cardPwdEdit;
	PopupWindow moneyPopup;

	private ImageView moneyIcon;
	private ImageView cardTypeIcon;
	private TextView payButton;
	private MoneyListAdapter moneyAdapter;

	private boolean isPortrait;
	/**
	 * Amount choices stored as strings, filled in onCreate after initViews with eight values from
	 * 10 up to 500.
	 */
	List moneyOptions = new ArrayList();
	/**
	 * The default of 10 is overwritten in onCreate by the "money" extra before initViews shows it,
	 * and that extra falls back to 0 when missing.
	 */
	public int moneyAmount = 10;

	String productName;
	String productDesc;
	String callbackUrl;
	String attach;
	/**
	 * 充值卡类型编码
	 */
	String payChannel;

	/**
	 * 卡的类型(神州行、联通卡)
	 */
	String[] cardTypeNames = { "神州行", "联通卡", "电信卡", "盛大一卡通",
			"骏网一卡通", "Q币卡", "征途卡", "久游卡", "易宝e卡通", "网易卡", "完美卡", "搜狐卡", "纵游一卡通",
			"天下一卡通", "天宏一卡通" };

	/**
	 * 为充值窗口配置资源。
	 */
	private void initViews() {
		layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isPortrait = appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		moneyEdit = (EditText) findViewById(MResource.getIdByName(appContext,
				"id", "et_money"));

		moneyIcon = (ImageView) findViewById(MResource.getIdByName(appContext,
				"id", "iv_mobliecard_money"));

		cardTypeEdit = (EditText) findViewById(MResource.getIdByName(
				appContext, "id", "et_mobliecard_type"));

		cardTypeIcon = (ImageView) findViewById(MResource.getIdByName(
				appContext, "id", "iv_mobliecard_type"));

		// Clearing the key listener stops keyboard editing, so the card type can only change
		// through the chooser; the field still receives clicks.
		cardTypeEdit.setKeyListener(null);

		cardNoEdit = (EditText) findViewById(MResource.getIdByName(appContext,
				"id", "et_mobliecard_no"));

		cardPwdEdit = (EditText) findViewById(MResource.getIdByName(appContext,
				"id", "et_mobliecard_pwd"));

		// Shows the amount as text, so an intent with money=50 displays "50".
		moneyEdit.setText(moneyAmount+"");
		moneyEdit.setKeyListener(null);

		// 添加按钮监听事件
		moneyEdit.setOnClickListener(this);
		cardTypeEdit.setOnClickListener(this);
		cardTypeIcon.setOnClickListener(this);
		moneyIcon.setOnClickListener(this);
		payButton = (TextView) findViewById(MResource.getIdByName(appContext, "id","tv_pay"));

		payButton.setOnClickListener(this);
	}

	/**
	 * Toggles the amount list: a popup that is showing is dismissed, otherwise the popup is built
	 * once and reused on later openings.
	 */
	private void showMoneyPopup(View v) {
		if (moneyPopup != null && moneyPopup.isShowing())
			moneyPopup.dismiss();
		else {
			if (moneyAdapter == null)
				moneyAdapter = new MoneyListAdapter(this);
			// Popup width in pixels. In portrait it is the screen width less 30dp. In landscape it
			// is the screen height plus 75dp, because a negative dp value is subtracted. For
			// example, a 1080px-wide portrait screen where dip2px(30) gives 90 yields 990.
			int pwidth = isPortrait ? DisplayUtil.getScreenWidth(appContext)
					- DisplayUtil.dip2px(appContext, 30)
					: DisplayUtil.getScreenHeight(appContext)
							- DisplayUtil.dip2px(appContext, -75);
			Logger.log("kadaj+++++++pwidth==="
					+ DisplayUtil.getScreenWidth(appContext));

			if (moneyPopup == null) {
				View moneyListLayout = layoutInflater.inflate(MResource
						.getIdByName(this, "layout", "sdk_money_list"), null);
				ListView lv = (ListView) moneyListLayout.findViewById(MResource
						.getIdByName(appContext, "id", "lv_money"));

				lv.setCacheColorHint(Color.TRANSPARENT);
				lv.setAdapter(moneyAdapter);
				lv.setOnItemClickListener(new MoneyItemClickListener(this));

				// Height is a fixed 280 pixels. The focusable flag, together with the background
				// drawable set next, lets the popup take focus and close on an outside touch or
				// the back key.
				moneyPopup = new PopupWindow(moneyListLayout, pwidth, 280, true);
				moneyPopup.setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT));
				moneyPopup.setContentView(moneyListLayout);

			} else {
				// Reopening refreshes the list from the adapter instead of rebuilding the popup.
				moneyAdapter.notifyDataSetChanged();
			}
			
			
			// The negative x offset shifts the list left so its right edge sits 24dp right of the
			// anchor's left edge. With pwidth 990 and dip2px(24) of 72, the offset is -918.
			moneyPopup.showAsDropDown(v, -pwidth + DisplayUtil.dip2px(appContext, 24), 0);
		}
	}

	/**
	 * The progress dialog is shown before the task starts; SubmitOrderTask receives this activity
	 * and the card details.
	 */
	private void submitOrder(String cardNo, String cardPwd) {
		DialogUtil.showDialog(this, "正在生成订单号...");

		new SubmitOrderTask(this, cardNo, cardPwd).execute();
	}

	/**
	 * 验证卡号密码是否为空
	 * 
	 * @param cardNo
	 * @param cardPwd
	 * @return
	 */
	public boolean isCardInfoEmpty(String cardNo, String cardPwd) {
		// TextUtils.isEmpty treats null and "" alike, so a missing or blank number or password
		// returns true.
		if (TextUtils.isEmpty(cardNo)
				|| TextUtils.isEmpty(cardPwd)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 点击"金额，卡类型，充值"
	 */
	@Override
	public void onClick(View v) {
		// Both amount controls anchor the popup on moneyIcon, so the list drops in the same place
		// whichever one was tapped.
		if (v.getId() == moneyIcon.getId() || v.getId() == moneyEdit.getId()) {
			showMoneyPopup(moneyIcon);

		} else if (cardTypeEdit.getId() == v.getId()
				|| cardTypeIcon.getId() == v.getId()) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);

			ab.setTitle("请选择充值卡类型");
			// The chooser lists cardTypeNames in array order, and CardTypeItemClickListener
			// receives the tapped position.
			ab.setItems(cardTypeNames, new CardTypeItemClickListener(this))
					.create().show();

		} else if (v.getId() == payButton.getId()) {
			Logger.log("点击了充值按钮：");
			// A card type must be chosen first; a null or empty payChannel stops here before the
			// card fields are read.
			if (TextUtils.isEmpty(payChannel)) {
				Toast.makeText(appContext, "请选择充值卡类型", Toast.LENGTH_SHORT).show();
				return;
			}

			// Because of the trim, input made only of spaces counts as empty in the check below.
			String cardNoStr = cardNoEdit.getText().toString().trim();
			String cardPwdStr = cardPwdEdit.getText().toString().trim();

			if (isCardInfoEmpty(cardNoStr, cardPwdStr)) {
				Toast.makeText(appContext, "充值卡卡号与密码不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// At most one check below can match payChannel, and a failing check returns without
			// submitting. A code that matches none of them skips format checking and goes straight
			// to submitOrder.
			Logger.log("——————"+payChannel);

			// 神州行
			if (payChannel.equals("SZX")
					&& !CardValidator.checkSzxCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}
			// 联通卡
			if (payChannel.equals("UNICOM")
					&& !CardValidator.checkUnicomCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 电信卡
			if (payChannel.equals("TELECOM")
					&& !CardValidator.checkTelecomCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 骏网一卡通
			if (payChannel.equals("JUNNET")
					&& !CardValidator.checkJunnetCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 盛大一卡通
			if (payChannel.equals("SNDACARD")
					&& !CardValidator.checkSndaCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 征途卡
			if (payChannel.equals("ZHENGTU")
					&& !CardValidator.checkZhengtuCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// Q币卡
			if (payChannel.equals("QQCARD")
					&& !CardValidator.checkQqCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 久游卡
			if (payChannel.equals("JIUYOU")
					&& !CardValidator.checkJiuyouCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 网易卡
			if (payChannel.equals("NETEASE")
					&& !CardValidator.checkNeteaseCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 完美卡
			if (payChannel.equals("WANMEI")
					&& !CardValidator.checkWanmeiCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 搜狐卡
			if (payChannel.equals("SOHU")
					&& !CardValidator.checkSohuCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 纵游一卡通
			if (payChannel.equals("ZONGYOU")
					&& !CardValidator.checkZongyouCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 天下一卡通
			if (payChannel.equals("TIANXIA")
					&& !CardValidator.checkTianxiaCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// 天宏一卡通
			if (payChannel.equals("TIANHONG")
					&& !CardValidator.checkTianhongCard(appContext, cardNoStr,
							cardPwdStr)) {
				return;
			}

			// Reached only after the type check, the emptiness check and any matching format check
			// all pass.
			submitOrder(cardNoStr, cardPwdStr);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(MResource.getIdByName(this, "layout",
				"sdk_moblie_card"));
		appContext = getApplicationContext();
		Intent intent = getIntent();
		// Missing string extras leave these fields null.
		roleId = intent.getStringExtra("roleid");
		serverId = intent.getStringExtra("serverid");
		moneyAmount = intent.getIntExtra("money", 0);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		callbackUrl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");

		initViews();

		// Filled after initViews. The adapter is only created when the popup first opens, so by
		// then all eight values are present.
		moneyOptions.add("10");
		moneyOptions.add("20");
		moneyOptions.add("30");
		moneyOptions.add("50");
		moneyOptions.add("100");
		moneyOptions.add("200");
		moneyOptions.add("300");
		moneyOptions.add("500");
		super.onCreate(savedInstanceState);
	}
	
}
