/*
 * Shows the Quick entries of one group, chosen by the "groupid" extra, with the "name" extra as
 * the page title. It reuses the first-level layout and looks up its title, empty view and list
 * there. Entries come from the application's quickMap. When the group has none, the empty text is
 * shown and the list hidden.
 */
package net.ixvodex.wkddandroid.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.adapter.QuickAdapter;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Quick;

public class QuickSecondGradeActivity extends BaseActivity {

    private ImageView backButton;

    TextView emptyText;

    private RecyclerView recyclerView;

    private String groupId;
    private String groupName;

    private QuickAdapter adapter;

    private void loadQuicks() {
        ArrayList<Quick> quicks = getQuickList();
        // After this, exactly one of emptyText and recyclerView is visible. The adapter is fed
        // only when there is something to show.
        if (quicks.size() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setQuicks(quicks);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns a fresh list either way. A null map, or no entry for groupId, yields an empty list,
     * which loadQuicks treats as the empty state.
     */
    private ArrayList<Quick> getQuickList() {
        ArrayList<Quick> quicks = new ArrayList<Quick>();
        if (WKDDApplication.getInstance().quickMap != null && WKDDApplication.getInstance().quickMap.get(groupId) != null) {
            quicks.addAll(WKDDApplication.getInstance().quickMap.get(groupId));
        }
        return quicks;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);

        // With no name extra, the layout's own title text stays.
        if (!TextUtils.isEmpty(groupName)) {
            TextView title = (TextView) findViewById(R.id.title_txt);
            title.setText(groupName);
        }

        emptyText = (TextView) findViewById(R.id.empty_view);

        backButton.setOnClickListener(new QuickSecondGradeCloseListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Paint dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setColor(getResources().getColor(R.color.devider_line));
        dividerPaint.setAntiAlias(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(this).paint(dividerPaint).marginResId(R.dimen.devider_paddingleft, R.dimen.devider_paddingright).build());
        adapter = new QuickAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_first_grade);
        // Both extras are read before initViews, which uses groupName for the title, and before
        // loadQuicks, which looks up groupId.
        groupId = getIntent().getStringExtra("groupid");
        groupName = getIntent().getStringExtra("name");
        initViews();
        loadQuicks();
    }

}
