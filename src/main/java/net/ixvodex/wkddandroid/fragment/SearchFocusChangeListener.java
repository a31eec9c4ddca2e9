/*
 * Registered through setOnQueryTextFocusChangeListener, so it follows the query text field inside
 * NewFriendFragment's SearchView, not the SearchView itself.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
   final NewFriendFragment fragment;

   SearchFocusChangeListener(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      // The overlay hint hides while typing.
      if(hasFocus) {
         this.fragment.searchHintView.setVisibility(View.GONE);
      } else {
         this.fragment.searchHintView.setVisibility(View.VISIBLE);
      }

   }
}
