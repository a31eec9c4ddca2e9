/*
 * Focus entering the chat input hides the more and face panels so they close when typing starts;
 * losing focus leaves them as they are.
 */
package net.ixvodex.wkddandroid.activity;

import android.view.View;

class ChatFocusListener implements View.OnFocusChangeListener {
    final ChatActivity chatActive;

    ChatFocusListener(ChatActivity c)
    {
        chatActive = c;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            chatActive.morePanel.setVisibility(View.GONE);
            chatActive.facePanel.setVisibility(View.GONE);
        }
    }
}
