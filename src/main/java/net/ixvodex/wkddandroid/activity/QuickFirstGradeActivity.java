/*
 * Lists the QuickGroup entries kept in the application object and passes a choice made one level
 * down back to its own caller. onCreate sets up the list with its divider and adapter, then fills
 * it from a copy of the shared group list. When a result arrives under
 * REQUEST_CODE_START_SECOND_GRADE_QUICK with data, its "content" string is forwarded with result
 * code 0 and this page finishes too, so the choice travels back up both levels at once.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.adapter.QuickGroupAdapter;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.QuickGroup;

public class QuickFirstGradeActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult. The second-level page must be started with this
     * value for its result to be relayed.
     */
    public static final int REQUEST_CODE_START_SECOND_GRADE_QUICK = 3;

    private ImageView backButton;

    private RecyclerView recyclerView;

    private QuickGroupAdapter adapter;

    private void loadGroups() {
        ArrayList<QuickGroup> groups = getGroupList();
        adapter.setGroups(groups);
    }

    /**
     * Copies the application's list so the adapter gets a separate ArrayList. A null shared list
     * gives an empty list instead of a crash.
     */
    private ArrayList<QuickGroup> getGroupList() {
        ArrayList<QuickGroup> quickGroups = new ArrayList<QuickGroup>();
        if (WKDDApplication.getInstance().quickGroupArrayList != null) {
            quickGroups.addAll(WKDDApplication.getInstance().quickGroupArrayList);
        }
        return quickGroups;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new QuickFirstGradeCloseListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Paint dividerPaint = new Paint();
        // Stroke width 1 with the devider_line colour gives a thin rule between rows, inset by the
        // left and right margin dimensions.
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setColor(getResources().getColor(R.color.devider_line));
        dividerPaint.setAntiAlias(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(this).paint(dividerPaint).marginResId(R.dimen.devider_paddingleft, R.dimen.devider_paddingright).build());
        adapter = new QuickGroupAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_START_SECOND_GRADE_QUICK: {
                // A null Intent, as when the child closes without setting a result, leaves this
                // page open. Other request codes fall through untouched.
                if (data != null) {
                    String content = data.getStringExtra("content");
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    setResult(0, intent);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_first_grade);
        // Views come first because loadGroups hands the data to the adapter that initViews
        // creates.
        initViews();
        loadGroups();
    }
}
