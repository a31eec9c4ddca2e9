/*
 * Handles a pick in MainFragmentA's group popup. With a listener set, it shows the loading dialog,
 * reports the chosen group name and shows that name plus "▼" as the filter text. The popup closes
 * in every case.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
   final ListPopupWindow popup;
   final MainFragmentA fragment;

   PopupItemClickListener(MainFragmentA fragment, ListPopupWindow popup) {
      this.fragment = fragment;
      this.popup = popup;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      if(this.fragment.listener != null) {
         this.fragment.loadingDialog.show(null);
         // position indexes groupNames directly, so the popup's adapter must list the groups in
         // the same order.
         this.fragment.listener.onResult(this.fragment.groupNames.get(position));
         this.fragment.setFilterText(this.fragment.groupNames.get(position) + "▼");
      }

      this.popup.dismiss();
   }
}
