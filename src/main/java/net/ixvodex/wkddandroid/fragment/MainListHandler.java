package net.ixvodex.wkddandroid.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs on the looper of the thread that creates it. Message types 1 and 2 are handled, and any
 * other type is ignored with the loading dialog left open.
 */
class MainListHandler extends Handler {
    final MainFragmentA fragment;

    MainListHandler(MainFragmentA fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A null list leaves the adapter unchanged. The loading dialog is dismissed on every
            // path of this case.
            case 1:
                ArrayList sessionList = (ArrayList) msg.obj;
                if (sessionList != null) {
                    fragment.adapter.setMessages(sessionList);
                }
                fragment.loadingDialog.dismiss();
                break;
            case 2:
                // Unlike case 1, a null or empty list swaps the list for the empty view.
                ArrayList sessionList2 = (ArrayList) msg.obj;
                if (sessionList2 != null && sessionList2.size() > 0) {
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.adapter.setMessages(sessionList2);
                } else {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
                fragment.loadingDialog.dismiss();
                break;
        }
    };
}
