/*
 * Tapping the collapsed search view calls setIconified(false), which opens it as an editable
 * field.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class SearchViewClickListener implements View.OnClickListener {
   final NewFriendFragment fragment;

   SearchViewClickListener(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.searchView.setIconified(false);
   }
}
