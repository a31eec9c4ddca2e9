package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
   final NewFriendFragment fragment;

   SearchFocusChangeListener(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      // 8 is View.GONE and 0 is View.VISIBLE. The overlay hint hides while typing.
      if(hasFocus) {
         this.fragment.searchHintView.setVisibility(8);
      } else {
         this.fragment.searchHintView.setVisibility(0);
      }

   }
}
