/*
 * Handles a pick from the group popup. If a result callback is set, it shows a progress indicator
 * with the default label, passes the chosen group name to the callback and shows that name on the
 * right button. The popup is dismissed either way.
 */
package net.ixvodex.wkddandroid.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

class FragmentTitleItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentTitleView titleView;
    final ListPopupWindow window;

    FragmentTitleItemClickListener(FragmentTitleView titleView, ListPopupWindow window) {
        this.titleView = titleView;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(titleView.itemSelectListener!=null){
            ProgressHudHelper.create(titleView.context).show(null);
            // position indexes groupNames, the same list handed to the popup's adapter.
            titleView.itemSelectListener.onResult(titleView.groupNames.get(position));
            titleView.setRightButtonText(titleView.groupNames.get(position) + "▼");
        }
        window.dismiss();
    }
}
