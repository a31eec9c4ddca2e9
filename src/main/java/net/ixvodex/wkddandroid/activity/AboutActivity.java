/*
 * Shows the about layout; the back view closes through AboutCloseListener, and click, which takes
 * a View like a click listener, opens XieyiActivity.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.ixvodex.wkddandroid.R;

public class AboutActivity extends BaseActivity {

    public void click(View v) {
        Intent i = new Intent(this, XieyiActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.back).setOnClickListener(new AboutCloseListener(this));
    }

}
