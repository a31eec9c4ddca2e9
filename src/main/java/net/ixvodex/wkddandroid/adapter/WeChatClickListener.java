/*
 * Handles a click on an account row. When its login state is "8", it stores the row's account in
 * the application-wide service info, closes the menu and posts a refresh 400 ms later; otherwise
 * it closes the menu and opens the QR code screen.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import net.ixvodex.wkddandroid.activity.QRCodeActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.WeChat;

class WeChatClickListener implements android.view.View.OnClickListener {
    final WechatAdapter adapter;
    final WeChat chat;
    final int position;

    WeChatClickListener(WechatAdapter adapter, WeChat chat, int position) {
        this.adapter = adapter;
        this.chat = chat;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if ("8".equals(chat.getLoginstate())) {
            WKDDApplication.getInstance();
            // Takes the account from the adapter's list at the saved position, so that list must
            // still hold that position when the click arrives.
            WKDDApplication.customerServiceInfo.setWeChat(this.adapter.chats.get(this.position));
            this.adapter.activity.closeMenu();
            new Handler().postDelayed(new RefreshThread(this), 400L);
        } else {
            this.adapter.activity.closeMenu();
            this.adapter.activity.startActivity(new Intent(this.adapter.activity, QRCodeActivity.class));
        }
    }
}
