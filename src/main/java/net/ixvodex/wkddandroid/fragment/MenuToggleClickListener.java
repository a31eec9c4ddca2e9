/*
 * Opens MainActivity's side menu when it is closed and closes it when it is open. The host
 * activity is cast, so this fragment must live inside MainActivity.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;

import net.ixvodex.wkddandroid.activity.MainActivity;

class MenuToggleClickListener implements View.OnClickListener {
   final MainFragmentA fragment;

   MenuToggleClickListener(MainFragmentA fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      if(((MainActivity)this.fragment.getActivity()).isMenuShowing()) {
         ((MainActivity)this.fragment.getActivity()).closeMenu();
      } else {
         ((MainActivity)this.fragment.getActivity()).showMenu();
      }

   }
}
