/*
 * Focus listener for MainFragmentC's search field that switches searchHintText between GONE and
 * VISIBLE. The hint is out of the way while typing and comes back once focus leaves.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class MainCFocusVisibilityListener implements View.OnFocusChangeListener {
   final MainFragmentC fragment;

   MainCFocusVisibilityListener(MainFragmentC fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      // The hint hides while the search field has focus.
      if(hasFocus) {
         this.fragment.searchHintText.setVisibility(View.GONE);
      } else {
         this.fragment.searchHintText.setVisibility(View.VISIBLE);
      }

   }
}
