/*
 * Links the index bar to NewFriendFragment. A press shows the letter in indexTipView, and a
 * release hides it and reloads. The reload works because filterFriends reads the letter back from
 * indexTipView's text.
 */
package net.ixvodex.wkddandroid.fragment;

import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.widget.OnIndexPressedListener;

class IndexBarListener implements OnIndexPressedListener {
   final NewFriendFragment fragment;

   IndexBarListener(NewFriendFragment fragment) {
      this.fragment = fragment;
   }

   // 松开索引栏时隐藏提示并按所选字母重新加载
   @Override
   public void onMotionEventEnd() {
      if(this.fragment.indexTipView != null) {
         this.fragment.indexTipView.setVisibility(View.GONE);
      }

      // Hiding the view does not clear its text, so the letter keeps filtering until another
      // letter or "全" is pressed.
      this.fragment.reloadFriends();
   }

   // 按下索引栏时显示所选字母
   @Override
   public void onIndexPressed(int index, String text) {
      if(this.fragment.indexTipView != null) {
         this.fragment.indexTipView.setVisibility(View.VISIBLE);
         this.fragment.indexTipView.setText(text);
      }

   }
}
