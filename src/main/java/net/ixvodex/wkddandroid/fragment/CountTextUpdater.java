/*
 * Writes four counts into MainFragmentD's text views. Indexes 0 to 3 go to onlineCountText,
 * offlineCountText, accountCountText and friendCountText in that order, so counts needs at least
 * four entries, and the run must happen on the UI thread.
 */
package net.ixvodex.wkddandroid.fragment;

class CountTextUpdater implements Runnable {
   final MainFragmentD fragment;
   final int[] counts;

   CountTextUpdater(MainFragmentD fragment, int[] counts) {
      this.fragment = fragment;
      this.counts = counts;
   }

   @Override
   public void run() {
      this.fragment.onlineCountText.setText("" + this.counts[0]);
      this.fragment.offlineCountText.setText("" + this.counts[1]);
      this.fragment.accountCountText.setText("" + this.counts[2]);
      this.fragment.friendCountText.setText("" + this.counts[3]);
   }
}
