/*
 * Opens the second-level screen for a clicked group, passing its id as "groupid" and its name as
 * "name".
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Intent;
import android.view.View;

import net.ixvodex.wkddandroid.activity.QuickSecondGradeActivity;
import net.ixvodex.wkddandroid.bean.QuickGroup;

class QuickGroupClickListener implements android.view.View.OnClickListener {
    final QuickGroupAdapter adapter;
    final QuickGroup group;

    QuickGroupClickListener(QuickGroupAdapter adapter, QuickGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, QuickSecondGradeActivity.class);
        intent.putExtra("groupid", this.group.getQgid());
        intent.putExtra("name", this.group.getQgname());
        // Request code 3 identifies this launch when the result comes back to the adapter's
        // activity in onActivityResult.
        this.adapter.activity.startActivityForResult(intent, 3);
    }
}
