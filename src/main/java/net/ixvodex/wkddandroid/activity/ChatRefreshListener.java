/*
 * Starting a pull-to-refresh on the chat loads older history for chatActive.friend through
 * msgSender.
 */
package net.ixvodex.wkddandroid.activity;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

class ChatRefreshListener extends PtrDefaultHandler {
    final ChatActivity chatActive;

    ChatRefreshListener(ChatActivity c) {
        chatActive = c;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        chatActive.msgSender.loadHistory(chatActive.friend);
    }
}
