/*
 * Settings page that mirrors the application-wide sound and vibration flags into two switches and
 * saves changes to the default SharedPreferences. Each switch drives a pair of flags, the geren
 * one and the qun one, and this page sets both from the same value. onCreate also shows the app
 * version and the logged-in user's name and mobile number. It wires logout, about and the
 * clear_cache row, which opens MyBrowserActivity.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {

		case R.id.voice_switch: {
			// Both flags take the switch value and both keys are written, so the stored qunsound
			// and gerensound values stay equal. commit writes synchronously before returning.
			WKDDApplication.getInstance().gerenSound = isChecked;
			WKDDApplication.getInstance().qunSound = isChecked;

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("qunsound", WKDDApplication.getInstance().qunSound);
			editor.putBoolean("gerensound", WKDDApplication.getInstance().gerenSound);
			editor.commit();

			break;
		}
		case R.id.vibration_switch: {
			// Same pairing for vibration, saved under qunvib and gerenvib.
			WKDDApplication.getInstance().gerenVib = isChecked;
			WKDDApplication.getInstance().qunVib = isChecked;

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("qunvib", WKDDApplication.getInstance().qunVib);
			editor.putBoolean("gerenvib", WKDDApplication.getInstance().gerenVib);
			editor.commit();

			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.logout_btn: {

			// The page finishes first, then message 99 is sent to the application's
			// UIRefreshHandler, which acts on it elsewhere.
			finish();
			WKDDApplication.getInstance().UIRefreshHandler.obtainMessage(99)
					.sendToTarget();
			break;
		}
		case R.id.clear_cache: {
			Intent intent=new Intent(this,MyBrowserActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.about_layout: {
			Intent intent = new Intent(SettingActivity.this,
					AboutActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		TextView version = (TextView) findViewById(R.id.version_text);
		TextView logoutButton = (TextView) findViewById(R.id.logout_btn);
		TextView nameText = (TextView) findViewById(R.id.my_name_text);
		TextView accountText = (TextView) findViewById(R.id.my_account_text);
		Switch gerenSoundSwitch = (Switch) findViewById(R.id.voice_switch);
		Switch gerenVibSwitch = (Switch) findViewById(R.id.vibration_switch);
		LinearLayout clearCache = (LinearLayout) findViewById(R.id.clear_cache);
		LinearLayout aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
		View backBtn=findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new SettingCloseListener(this));
		logoutButton.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		clearCache.setOnClickListener(this);
		// The switches reflect only the geren flags; this page always writes the qun flags
		// together with them.
		if (WKDDApplication.getInstance().gerenSound) {
			gerenSoundSwitch.setChecked(true);
		} else {
			gerenSoundSwitch.setChecked(false);
		}
		if (WKDDApplication.getInstance().gerenVib) {
			gerenVibSwitch.setChecked(true);
		} else {
			gerenVibSwitch.setChecked(false);
		}
		// If the package lookup fails, the trace is printed and the version text keeps its layout
		// value.
		try {
			version.setText("" + this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Name and account are filled only when user info exists. Otherwise the layout's texts
		// remain.
		if (WKDDApplication.getInstance().loginInfo.getUserInfo() != null) {
			nameText.setText(WKDDApplication.getInstance().loginInfo.getUserInfo().getName());
			accountText.setText("账号："
					+ WKDDApplication.getInstance().loginInfo.getUserInfo()
							.getMobile());
		}
		// Listeners are attached after the initial setChecked calls, so loading the current state
		// does not write back to preferences.
		gerenSoundSwitch.setOnCheckedChangeListener(this);
		gerenVibSwitch.setOnCheckedChangeListener(this);
	}
}
