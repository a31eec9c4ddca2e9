/*
 * Clears the batch chat input area when the message list is dragged: the soft keyboard is hidden
 * and the emoji and more panels are set GONE.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BatchChatScrollListener extends RecyclerView.OnScrollListener {
    final BatchChatActivity bChatActive;

    BatchChatScrollListener(BatchChatActivity b)
    {
        bChatActive = b;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The keyboard and both panels close only when the user starts dragging the list, not on
        // settling or fling.
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
            // The window token comes from the decor view, so the keyboard is hidden whichever view
            // holds focus; a null service skips only that step and the panels still close.
            InputMethodManager imm = (InputMethodManager)  bChatActive.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(bChatActive.getWindow().getDecorView().getWindowToken(), 0);
            }
            bChatActive.emojiPanel.setVisibility(View.GONE);
            bChatActive.morePanel.setVisibility(View.GONE);
        }
    }
}
