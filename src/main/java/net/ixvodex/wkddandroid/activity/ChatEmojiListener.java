/*
 * Puts a chosen emoji into the ChatActivity input: the code is inserted at the cursor, the text is
 * copied into a SpannableStringBuilder, an ImageSpan covers the inserted code, and this text
 * replaces the input.
 */
package net.ixvodex.wkddandroid.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import net.ixvodex.wkddandroid.adapter.OnGridItemSelectListener;

class ChatEmojiListener implements OnGridItemSelectListener {
    final ChatActivity chatActive;

    ChatEmojiListener(ChatActivity c)
    {
        chatActive = c;
    }


    @Override
    public void onItemSelected(int rid, String text) {
        int position = chatActive.inputEdit.getSelectionStart();
        Editable edit = chatActive.inputEdit.getText();// 获取EditText的文字
        edit.insert(position, text);// 光标所在位置插入文字
        SpannableStringBuilder ssb = new SpannableStringBuilder(chatActive.inputEdit.getText());
        Drawable drawable = chatActive.getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        ssb.setSpan(imageSpan, position, position + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText resets the cursor, so the selection is set after it, just past the inserted
        // code; with cursor 5 and a 4-character code it lands at 9.
        chatActive.inputEdit.setText(ssb);
        // 设置edittext内容
        chatActive.inputEdit.setSelection(position+text.length());
        // 设置光标位置
    }
}
