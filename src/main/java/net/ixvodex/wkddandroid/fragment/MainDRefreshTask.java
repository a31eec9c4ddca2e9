/*
 * Asks MainFragmentD to reload its statistics, and prints any exception so that it does not
 * propagate to the running thread.
 */
package net.ixvodex.wkddandroid.fragment;

class MainDRefreshTask implements Runnable {
   final MainFragmentD fragment;

   MainDRefreshTask(MainFragmentD fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      try {
         this.fragment.getStatistics();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
