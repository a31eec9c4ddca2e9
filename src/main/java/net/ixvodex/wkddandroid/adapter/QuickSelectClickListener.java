/*
 * Returns the clicked entry's content under the "content" extra to whichever activity started the
 * adapter's activity, then closes it.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import net.ixvodex.wkddandroid.bean.Quick;

class QuickSelectClickListener implements android.view.View.OnClickListener {
    final QuickAdapter adapter;
    final Quick quick;

    QuickSelectClickListener(QuickAdapter adapter, Quick quick) {
        this.adapter = adapter;
        this.quick = quick;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("content", this.quick.getQcontent());
        // The result must be set before finish so that it is delivered, here with result code 0.
        this.adapter.activity.setResult(0, intent);
        this.adapter.activity.finish();
    }
}
