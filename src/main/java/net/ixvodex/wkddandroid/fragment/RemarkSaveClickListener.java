/*
 * Save button of the remark popup for a single message. Empty input shows a warning toast and
 * keeps the popup open; otherwise the message's account key, username, new text and pid go to
 * editRemarkName.
 */
package net.ixvodex.wkddandroid.fragment;

import android.text.TextUtils;
import android.view.View;

import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;
import net.ixvodex.wkddandroid.util.ToastUtil;
import net.ixvodex.wkddandroid.view.InputPopupWindow;
import net.ixvodex.wkddandroid.wechat.WechatApi;

class RemarkSaveClickListener implements View.OnClickListener {
   final InputPopupWindow dialog;
   final MessageBeanUsedInUI message;
   final MainFragmentA fragment;

   RemarkSaveClickListener(MainFragmentA fragment, InputPopupWindow dialog, MessageBeanUsedInUI message) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.message = message;
   }

   @Override
   public void onClick(View view) {
      // TextUtils.isEmpty treats null and "" alike, so input made only of spaces still counts as
      // filled.
      if(TextUtils.isEmpty(this.dialog.getInputText())) {
         (new ToastUtil(this.fragment.getActivity())).showToast("备注不能为空！");
      } else {
         (new WechatApi(this.fragment.getActivity(), null)).editRemarkName(this.message.getWechatkey(), this.message.getUsername(), this.dialog.getInputText(), this.message.getPid());
         // No handler was given to WechatApi, and the popup closes right after sending without
         // waiting for any result.
         this.dialog.dismiss();
      }

   }
}
