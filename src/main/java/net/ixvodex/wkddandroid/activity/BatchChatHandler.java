/*
 * Runs on the handler's looper and turns messages from the batch-chat send path into updates of
 * the activity's pending list and screen. A resend moves the message to the end of the pending
 * list, refreshes the screen and sends the message again. A recall request is passed to the
 * sender. When the recall completes, the message is either removed locally or a toast is shown.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.BatchMsg;
import net.ixvodex.wkddandroid.bean.BatchMsgInfo;

class BatchChatHandler extends Handler {
    final BatchChatActivity activity;

    BatchChatHandler(BatchChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BatchChatActivity.BATCHMSG_SEND_PROCESS_DONE_REFRESH_SHOW:
                activity.refreshShow();
                break;
            case BatchChatActivity.MSG_SEND_RESEND_REFRESH_SHOW:
                BatchMsg message = (BatchMsg) msg.obj;
                // Removing and then re-adding puts a resent message at the end of the list, so it
                // shows as the newest pending message. This relies on remove matching the message
                // by equals.
                activity.pendingMsgs.remove(message);
                activity.pendingMsgs.add(message);
                activity.refreshShow();
                activity.msgSender.send(message);
                break;
            case BatchChatActivity.MSG_SEND_BACK_MSG:
                message = (BatchMsg) msg.obj;
                activity.msgSender.sendBack(message);
                break;
            case BatchChatActivity.MSG_SEND_BACK_MSG_COMPLETE:
                message = (BatchMsg) msg.obj;
                // An arg1 of 0 marks a successful recall. Any other value keeps the message and
                // appends arg2 to the toast text as the failure detail.
                if (msg.arg1 == 0) {
                    activity.pendingMsgs.remove(message);
                    // The stored copy (a synced or echoed message) goes as well, or it would show again.
                    BatchMsgInfo info = WKDDApplication.customerServiceInfo.getBatchMsgInfoMap().get(activity.params.get("username"));
                    // The loop walks backwards so that removing an entry does not shift indexes it
                    // has yet to visit. Starting at -1 skips the loop when there is no info for
                    // this user.
                    for (int i = info == null ? -1 : info.getMsgList().size() - 1; i >= 0; i--)
                        if (info.getMsgList().get(i).getMsgid().equals(message.getMsgid())) info.getMsgList().remove(i);
                    activity.refreshShow();
                } else {
                    Toast.makeText(activity, "撤回失败" + msg.arg2, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
