/*
 * Search-button listener of NewFriendFragment with an empty onClick; expanding the field is left
 * to SearchView itself.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class SearchNoOpClickListener implements View.OnClickListener {
   final NewFriendFragment fragment;

   SearchNoOpClickListener(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
   }
}
