/*
 * Offers a back button and two entries, one for WeChat statistics and one for combined statistics.
 * Each of the three clicks goes to its own listener class, and each listener is built with this
 * activity as its only argument.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;

public class StatisticsSelectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_select);
        LinearLayout backView = (LinearLayout) this.findViewById(R.id.base_side_back);//返回
        backView.setOnClickListener(new StatisticsSelectCloseClickListener(this));
        TextView wechatBtn=(TextView)this.findViewById(R.id.statistics_select_wechat);//微信统计
        wechatBtn.setOnClickListener(new StatisticsSelectWechatClickListener(this));
        TextView statisticsBtn=(TextView)this.findViewById(R.id.statistics_select_statistics);//综合统计
        statisticsBtn.setOnClickListener(new StatisticsSelectStatisticsClickListener(this));
    }
}
