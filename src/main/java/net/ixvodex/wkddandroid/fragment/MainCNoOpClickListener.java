/*
 * Click listener for MainFragmentC with an empty onClick; registering it still makes the target
 * view clickable.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class MainCNoOpClickListener implements View.OnClickListener {
   final MainFragmentC fragment;

   MainCNoOpClickListener(MainFragmentC fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
   }
}
