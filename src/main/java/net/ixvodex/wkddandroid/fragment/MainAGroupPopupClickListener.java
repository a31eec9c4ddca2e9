package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class MainAGroupPopupClickListener implements View.OnClickListener {
   final MainFragmentA fragment;

   MainAGroupPopupClickListener(MainFragmentA fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Shows the group popup. Nothing is reloaded directly from this click.
      this.fragment.showGroupPopup();
   }
}
