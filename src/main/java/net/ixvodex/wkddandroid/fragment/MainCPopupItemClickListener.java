package net.ixvodex.wkddandroid.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

/**
 * The position indexes groupNames, so that list must match the popup's rows.
 */
class MainCPopupItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragmentC fragment;
    final ListPopupWindow popup;

    MainCPopupItemClickListener(MainFragmentC fragment, ListPopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // With no groupSelectCallback nothing is filtered. The popup is still dismissed.
        if (fragment.groupSelectCallback != null) {
            fragment.progressDialog.show(null);
            fragment.groupSelectCallback.onResult(fragment.groupNames.get(position));
            // The label gets a trailing ▼ after the group name.
            fragment.setFilterText(fragment.groupNames.get(position) + "▼");
        }
        popup.dismiss();
    }
}
