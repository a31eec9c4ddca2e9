package net.ixvodex.wkddandroid.fragment;

import net.ixvodex.wkddandroid.wechat.callback.ResultCallback;

class MainAGroupSelectCallback implements ResultCallback {
   final MainFragmentA fragment;

   MainAGroupSelectCallback(MainFragmentA fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(String result) {
      // Forwards the group name picked in the popup unchanged.
      this.fragment.filterByGroup(result);
   }
}
