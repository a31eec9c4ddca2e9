/*
 * When the batch chat input gains focus, the emoji and more panels are hidden; losing focus
 * changes nothing.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class BatchChatFocusListener implements View.OnFocusChangeListener {
    final BatchChatActivity bChatActive;
    BatchChatFocusListener(BatchChatActivity b)
    {
        bChatActive = b;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            bChatActive.emojiPanel.setVisibility(View.GONE);
            bChatActive.morePanel.setVisibility(View.GONE);
        }
    }
}
