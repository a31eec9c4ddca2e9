/*
 * Reports the emoji under a clicked grid cell to the adapter's listener, mapping the cell's
 * page-local position to an index into the full icon and name arrays.
 */
package net.ixvodex.wkddandroid.adapter;

import android.view.View;

class GridItemClickListener implements android.view.View.OnClickListener {
    final EmojiGridAdapter owner;

    final int position;

    GridItemClickListener(EmojiGridAdapter emojiGridAdapter, int position) {
        this.owner = emojiGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until a listener is set; for example, position 5 on pageIndex 2 reads
        // index 5 + 2 * 21 = 47 in both arrays.
        if (this.owner.listener != null) {
            // each page holds 7 * 3 items
            this.owner.listener.onItemSelected(this.owner.mIcons[this.position + (this.owner.pageIndex * 7) * 3], this.owner.mNames[this.position + (this.owner.pageIndex * 7) * 3]);
        }
    }
}
