/*
 * Shows the activity_xieyi layout and closes when click is called.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.view.View;

import net.ixvodex.wkddandroid.R;

public class XieyiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_xieyi);

    }
    /**
     * Takes a View argument, so it can serve as a click callback for any view, which closes the
     * screen.
     */
    public void click(View view){
        finish();
    }

}
