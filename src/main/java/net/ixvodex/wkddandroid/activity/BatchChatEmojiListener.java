/*
 * Puts a chosen emoji into the batch chat input as its text code shown by an image: the code goes
 * in at the cursor, the whole input text is copied into a SpannableStringBuilder, an ImageSpan
 * sized to the drawable's own bounds covers the code, and this text replaces the input.
 */
package net.ixvodex.wkddandroid.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import net.ixvodex.wkddandroid.adapter.OnGridItemSelectListener;

class BatchChatEmojiListener implements OnGridItemSelectListener {
    final BatchChatActivity bChatActive;

    BatchChatEmojiListener(BatchChatActivity b)
    {
        bChatActive = b;
    }


    @Override
    public void onItemSelected(int rid, String text) {
        int position = bChatActive.inputEdit.getSelectionStart();
        Editable edit = bChatActive.inputEdit.getText();// 获取EditText的文字
        edit.insert(position, text);// 光标所在位置插入文字
        SpannableStringBuilder ssb = new SpannableStringBuilder(bChatActive.inputEdit.getText());
        Drawable drawable = bChatActive.getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // For example, cursor 3 and a 7-character code give a span from 3 to 10, and 10 also
        // becomes the new cursor.
        ssb.setSpan(imageSpan, position, position + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bChatActive.inputEdit.setText(ssb);
        // 设置edittext内容
        bChatActive.inputEdit.setSelection(position+text.length());
        // 设置光标位置
    }
}
