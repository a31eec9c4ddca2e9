/*
 * Click listener for the title bar's right button that opens the group selection popup.
 */
package net.ixvodex.wkddandroid.view;

import android.view.View;

class FragmentTitleClickListener implements View.OnClickListener {

    final FragmentTitleView titleView;

    FragmentTitleClickListener(FragmentTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        titleView.showGroupPopup();
    }
}
