/*
 * Starts a new filtered load on every keystroke and on submit, and saves the query in searchText
 * so that index-bar reloads keep it.
 */
package net.ixvodex.wkddandroid.fragment;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
   final NewFriendFragment fragment;

   SearchQueryListener(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onQueryTextChange(String query) {
      this.fragment.searchText = query;
      this.fragment.refreshList(query);
      // false leaves text changes to SearchView's default handling; true on submit marks the
      // submit as handled, so SearchView runs no search of its own.
      return false;
   }

   @Override
   public boolean onQueryTextSubmit(String query) {
      this.fragment.searchText = query;
      this.fragment.refreshList(query);
      return true;
   }
}
