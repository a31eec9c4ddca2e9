/*
 * Restyles the main activity's tabs when the selection changes, using its tabLayout,
 * tabIconsNormal and tabIconsSelected. On selection every tab first gets the normal text colour
 * and normal icon. The chosen tab then gets a selected icon, picked by its title, and white text.
 * Reselect and unselect do nothing, because the next selection resets all tabs anyway.
 */
package net.ixvodex.wkddandroid.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;

class MainTabSelectedListener implements TabLayout.OnTabSelectedListener
{
    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onTabReselected(TabLayout.Tab tab)
    {
    }

    public void onTabSelected(TabLayout.Tab tab)
    {
        // Reset every tab to its normal look, then highlight the selected one
        for (int i = 0; i < activity.sectionsPagerAdapter.getCount(); i++)
        {
            // Assumes that each tab up to the adapter's count has a custom view containing
            // tab_title and item_icon, and that tabIconsNormal has at least that many entries.
            TabLayout.Tab tabAt = activity.tabLayout.getTabAt(i);
            ((TextView)tabAt.getCustomView().findViewById(R.id.tab_title)).setTextColor(activity.getResources().getColor(R.color.tab_text_normal));
            ((ImageView)tabAt.getCustomView().findViewById(R.id.item_icon)).setImageResource(activity.tabIconsNormal[i]);
        }
        // The selected icon is chosen by comparing the tab text with four fixed titles, which map
        // to indices 0 to 3. A tab whose text matches none of them keeps its normal icon but still
        // turns white.
        if ("\u6D88\u606F".equals(tab.getText()))
        {
            ((ImageView)tab.getCustomView().findViewById(R.id.item_icon)).setImageResource(activity.tabIconsSelected[0]);
        } else
        if ("\u7FA4\u804A".equals(tab.getText()))
        {
            ((ImageView)tab.getCustomView().findViewById(R.id.item_icon)).setImageResource(activity.tabIconsSelected[1]);
        } else
        if ("\u901A\u8BAF\u5F55".equals(tab.getText()))
        {
            ((ImageView)tab.getCustomView().findViewById(R.id.item_icon)).setImageResource(activity.tabIconsSelected[2]);
        } else
        if ("\u4FE1\u606F".equals(tab.getText()))
        {
            ((ImageView)tab.getCustomView().findViewById(R.id.item_icon)).setImageResource(activity.tabIconsSelected[3]);
        }
        ((TextView)tab.getCustomView().findViewById(R.id.tab_title)).setTextColor(Color.WHITE);
    }

    public void onTabUnselected(TabLayout.Tab tab)
    {
    }
}
