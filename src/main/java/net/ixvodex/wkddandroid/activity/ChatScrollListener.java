/*
 * On a drag start in the ChatActivity message list, the keyboard is hidden through
 * InputMethodManager and the more and face panels are set GONE, while settling and idle states
 * change nothing.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Same as the batch chat version. Starting a drag hides the keyboard and both panels.
 */
class ChatScrollListener extends RecyclerView.OnScrollListener {
    final ChatActivity chatActive;

    ChatScrollListener(ChatActivity c)
    {
        chatActive = c;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
            // A null InputMethodManager skips only the keyboard step; both panels are still
            // hidden.
            InputMethodManager imm = (InputMethodManager)  chatActive.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(chatActive.getWindow().getDecorView().getWindowToken(), 0);
            }
            chatActive.morePanel.setVisibility(View.GONE);
            chatActive.facePanel.setVisibility(View.GONE);
        }
    }
}
