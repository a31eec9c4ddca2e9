package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class MainCFocusVisibilityListener implements View.OnFocusChangeListener {
   final MainFragmentC fragment;

   MainCFocusVisibilityListener(MainFragmentC fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      // 8 is View.GONE and 0 is View.VISIBLE. The hint hides while the search field has focus.
      if(hasFocus) {
         this.fragment.searchHintText.setVisibility(8);
      } else {
         this.fragment.searchHintText.setVisibility(0);
      }

   }
}
