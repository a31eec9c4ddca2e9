/*
 * Common base for the app's activities: it locks portrait orientation, pairs the com.b.a.b pause
 * and resume calls, and mirrors the login state held on WKDDApplication into the "Tmp"
 * SharedPreferences. onSaveInstanceState writes company, user and workmate (as Gson JSON) plus
 * companyId and loginStepTwo_part. onRestoreInstanceState reads the same five keys back, but only
 * in MainActivity; any other subclass finishes itself instead. After restoring, MainActivity
 * starts a one-off heartbeat thread that posts to messageHandler, then calls the onHistoryStarted
 * hook.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.CompanyInfo;
import net.ixvodex.wkddandroid.bean.CustomerServiceInfo;
import net.ixvodex.wkddandroid.bean.UserInfo;
import net.ixvodex.wkddandroid.bean.Workmate;
import net.ixvodex.wkddandroid.heartbeat.OnceHeartBeatThread;
import net.ixvodex.wkddandroid.service.HeartService;
import net.ixvodex.wkddandroid.wechat.WakeupSender;

public class BaseActivity extends AppCompatActivity {

    /**
     * Handler passed to the heartbeat thread started on restore, so that thread's messages are
     * delivered to this activity.
     */
    Handler messageHandler = new BaseActivityHandler(this);

    WakeupSender historyLoader;

    String lastKey;

    public static final int MSG_GET_HISTORY_MSG = 0;

    public static final int MSG_GET_HISTORY_MSG_OVER = 1;

    public static final int START_GET_HISTORY_MSG = 3;

    /**
     * Hook run at the end of a MainActivity state restore, after the heartbeat thread has started;
     * it is empty here so subclasses can override it.
     */
    protected void onHistoryStarted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only MainActivity's destruction stops HeartService; closing any other screen leaves the
        // service running.
        if (this instanceof MainActivity) {
            stopService(new Intent(this, HeartService.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with com.b.a.b.onResume in onResume. Keep both calls in step.
        com.b.a.b.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        System.out.println("----------------------onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Only MainActivity rebuilds the shared login state; any other activity that is restored
        // finishes at once instead.
        if (this instanceof MainActivity) {
            // Restore the login state saved in onSaveInstanceState
            SharedPreferences settings = getSharedPreferences("Tmp", MODE_PRIVATE);
            // These keys must match the ones written in onSaveInstanceState; a key that is absent
            // reads as an empty string.
            String companyInfo = settings.getString("companyInfo", "");
            String userInfo = settings.getString("userInfo", "");
            String companyId = settings.getString("companyId", "");
            String loginStepTwoPart = settings.getString("loginStepTwo_part", "");
            String workmate = settings.getString("workmate", "");
            Gson g = new Gson();

            WKDDApplication.getInstance().loginInfo.setCompanyInfo(g.fromJson(companyInfo, CompanyInfo.class));
            WKDDApplication.getInstance().loginInfo.setUserInfo(g.fromJson(userInfo, UserInfo.class));
            WKDDApplication.getInstance().companyId = companyId;
            WKDDApplication.getInstance().loginStepTwo_part = loginStepTwoPart;
            // customerServiceInfo can be unset when a restore happens, so a
            // CustomerServiceInfo.getInstanse() object is installed before the workmate is set on
            // it.
            if (WKDDApplication.getInstance().customerServiceInfo == null) {
                WKDDApplication.getInstance().customerServiceInfo = CustomerServiceInfo.getInstanse();
            }
            WKDDApplication.getInstance().customerServiceInfo.setWorkmate(g.fromJson(workmate, Workmate.class));
            // Gives customerServiceInfo an empty WeChat list when it holds none, because the list
            // itself is neither saved nor restored.
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChats() == null) {
                WKDDApplication.getInstance().customerServiceInfo.setWeChats(new ArrayList<>());
            }
            new OnceHeartBeatThread(this, messageHandler).start();

            onHistoryStarted();

        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is written to SharedPreferences rather than outState, so it outlives the Bundle;
        // commit writes synchronously, so the data is stored before this method returns.
        Gson g = new Gson();
        String companyInfo = g.toJson(WKDDApplication.getInstance().loginInfo.getCompanyInfo());
        String userInfo = g.toJson(WKDDApplication.getInstance().loginInfo.getUserInfo());
        String workmate = g.toJson(WKDDApplication.getInstance().customerServiceInfo.getWorkmate());
        SharedPreferences settings = getSharedPreferences("Tmp", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("companyInfo", companyInfo);
        editor.putString("userInfo", userInfo);
        editor.putString("companyId", WKDDApplication.getInstance().companyId);
        editor.putString("loginStepTwo_part", WKDDApplication.getInstance().loginStepTwo_part);
        editor.putString("workmate", workmate);
        editor.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
