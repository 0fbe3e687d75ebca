/*
 * Login screen. It requires both trimmed fields to be non-empty, shows a progress dialog and
 * starts LoginTask, which reports to the static loginListener and finishes this screen on success.
 * The cancelable extra, true by default, decides whether back reports a -1 cancel error and closes
 * the screen.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Set by SDKManager.showLogin; it must be set before back or LoginTask can report.
	 */
	public static OnLoginListener loginListener;

	EditText userNameEdit;
	EditText passwordEdit;
	private View loginButton;
	private boolean cancelable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "sdk_login"));
		cancelable = getIntent().getBooleanExtra("cancelable", true);
		userNameEdit = (EditText) findViewById(MResource.getIdByName(this, "id", "et_username"));
		passwordEdit = (EditText) findViewById(MResource.getIdByName(this, "id", "et_pwd"));
		loginButton = findViewById(MResource.getIdByName(this, "id", "btn_login"));
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the login button has this listener, and the id check ignores any other view.
		if (v.getId() == loginButton.getId()) {
			String userName = userNameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Trimming comes first, so "  " counts as empty and gets the toast with no request.
			if ("".equals(userName) || "".equals(password)) {
				Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			DialogUtil.showDialog(this, "正在登录...");
			new LoginTask(this, userName, password).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// When not cancelable, back does nothing and the screen stays, because super.onBackPressed
		// is never called.
		if (cancelable) {
			loginListener.loginError(new LoginErrorMsg(-1, "取消登录"));
			finish();
		}
	}
}
