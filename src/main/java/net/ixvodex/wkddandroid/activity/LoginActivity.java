/*
 * Runs a two-step login screen. A tap on the login button captures the typed account and password,
 * shows the loading overlay and calls LoginSender.requestUser. loginStepTwo then sends the account
 * and password through the same LoginSender. Results are handed to the LoginHandler built with
 * this activity, and showError, loginStepTwo and rememberPassword are visible outside the class so
 * they can act on them.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.util.LoginPrefs;
import net.ixvodex.wkddandroid.wechat.LoginSender;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	public static final int MESSAGE_LOGIN_STEP_ONE_ERROR = 1;
	public static final int MESSAGE_LOGIN_STEP_ONE_SUCCESS = 0;
	public static final int MESSAGE_LOGIN_STEP_TWO_SUCCESS = 2;
	public static final int MESSAGE_LOGIN_STEP_TWO_ERROR = 3;
	private Handler loginHandler = new LoginHandler(this);

	private EditText accountInput;
	private EditText passwordInput;
	private CheckBox rememberCheckBox;
	private TextView versionText;
	private Button loginButton;
	private String account;
	private String password;

	private RelativeLayout loadingLayout;
	private LoginSender loginTask;

	/**
	 * Hides the loading overlay before showing the banner, so the form is usable again after a
	 * failure.
	 */
	final void showError(String msg) {
		loadingLayout.setVisibility(View.GONE);
		com.tapadoo.alerter.Alerter.create(this).setText(msg).setBackgroundColorInt(0xFF2C4F60).show();
	}

	private void initViews() {
		accountInput = (EditText) findViewById(R.id.edittext_username);
		passwordInput = (EditText) findViewById(R.id.edittext_password);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_area);
		loginButton = (Button) findViewById(R.id.button_login);
		versionText = (TextView) findViewById(R.id.version_text);
		versionText.setTextSize(12);
		loginButton.setOnClickListener(this);
		// Giving the overlay a click listener makes it consume taps, while onClick ignores its id.
		// This keeps touches from reaching the form underneath during a login.
		loadingLayout.setOnClickListener(this);
		rememberCheckBox = (CheckBox) findViewById(R.id.remember_check_box);
		String username = LoginPrefs.getUsername(this).trim();
		String password = LoginPrefs.getPassword(this).trim();
		if (!TextUtils.isEmpty(username)) {
			accountInput.setText(username);
		}
		if (!TextUtils.isEmpty(password)) {
			passwordInput.setText(password);
		}
		// The box starts ticked only when both a username and a password were saved.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			rememberCheckBox.setChecked(true);
		} else {
			rememberCheckBox.setChecked(false);
		}

		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText("版本号：" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void loginStepOne() {
		loginTask.requestUser(account);
	}

	/**
	 * Uses the account and password captured by the last button click, not the current input text,
	 * so it depends on onClick having run first.
	 */
	final void loginStepTwo(){
		loginTask.login(account, password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_login:
			loadingLayout.setVisibility(View.VISIBLE);
			account = accountInput.getText().toString();
			password = passwordInput.getText().toString();
			loginStepOne();
			break;
		default:
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initViews();
		// Created after initViews and before any click can reach onClick, which needs loginTask.
		loginTask = new LoginSender(this, loginHandler);
	}

	/**
	 * Stores the values captured at the last click.
	 */
	public void rememberPassword() {
		// Saved only when the box is ticked; otherwise the saved ones are cleared.
		LoginPrefs.setUsername(this, rememberCheckBox.isChecked() ? account : "");
		LoginPrefs.setPassword(this, rememberCheckBox.isChecked() ? password : "");
	}
}
