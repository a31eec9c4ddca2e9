/*
 * Applies ChatActivity's message-list updates by Message code: a resend moves a message to the end
 * and sends it again, loaded history is prepended, recall requests go to msgSender and their
 * results update the list and the stored copy, and load errors end the refresh with a toast.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.bean.MsgInfo;

class ChatMessageHandler extends Handler {
    final ChatActivity chatActive;

    ChatMessageHandler(ChatActivity c)
    {
        chatActive = c;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ChatActivity.MSG_SEND_PROCESS_DONE_REFRESH_SHOW:
                chatActive.refreshShow();
                break;
            case ChatActivity.MSG_SEND_RESEND_REFRESH_SHOW: {
                Msg m = (Msg) msg.obj;
                // Removing then adding moves the message to the end of msgs, so it shows as newest
                // before sending starts.
                chatActive.msgs.remove(m);
                chatActive.msgs.add(m);
                chatActive.refreshShow();
                chatActive.msgSender.sendMessage(m);
                break;
            }
            case ChatActivity.MSG_LOAD_OLD_MSG_COMPLETE:
                ArrayList<Msg> ms = (ArrayList<Msg>) msg.obj;
                chatActive.adapter.prependMsgs(ms);
                if (ms.size() > 0) {
                    // ms.size() - 1 is the last of the prepended older messages, just above what
                    // was shown before; an empty batch leaves the views as they were, but
                    // refreshComplete still ends the pull.
                    chatActive.recyclerView.scrollToPosition(ms.size() - 1);
                    chatActive.emptyView.setVisibility(View.GONE);
                    chatActive.recyclerView.setVisibility(View.VISIBLE);
                }
                chatActive.refreshLayout.refreshComplete();
                break;
            case ChatActivity.MSG_SEND_BACK_MSG:
                Msg m2 = (Msg) msg.obj;
                chatActive.msgSender.sendBack(m2);
                break;
            case ChatActivity.MSG_SEND_BACK_MSG_COMPLETE: {
                Msg m3 = (Msg) msg.obj;
                // arg1 0 means the recall succeeded; any other value shows a failure toast with
                // arg2 appended.
                if (msg.arg1 == 0) {
                    chatActive.msgs.remove(m3);
                    // The stored copy (a synced or echoed message) goes as well, or it would show again.
                    MsgInfo info = WKDDApplication.customerServiceInfo.getMsgMap().get(chatActive.params.get("pid"));
                    // The loop walks backwards so removing at index i shifts no entry still to be
                    // checked; a null info starts i at -1 and skips the loop.
                    for (int i = info == null ? -1 : info.getMsgList().size() - 1; i >= 0; i--)
                        if (info.getMsgList().get(i).getMsgid().equals(m3.getMsgid())) info.getMsgList().remove(i);
                    chatActive.refreshShow();
                } else
                    Toast.makeText(chatActive, "撤回失败" + msg.arg2, Toast.LENGTH_LONG).show();
                break;
            }
            case ChatActivity.MSG_LOAD_OLD_MSG_COMPLETE_ERROR:
                if (chatActive.swipeRefresh != null)
                    chatActive.swipeRefresh.setRefreshing(false);
                Toast.makeText(chatActive, "加载失败" + msg.arg1, Toast.LENGTH_LONG).show();
                chatActive.refreshLayout.refreshComplete();
                break;
            default:
                break;
        }
    }
}
