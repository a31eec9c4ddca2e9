/*
 * Back-icon listener of NewFriendFragment; it finishes the whole host activity rather than just
 * removing the fragment.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
   final NewFriendFragment fragment;

   FinishActivityClickListener(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.getActivity().finish();
   }
}
