/*
 * Offers a pick list in one of two modes, chosen by the "selectType" extra: "group" picks a single
 * friend group, and anything else picks business states with a confirm button. getData turns the
 * matching configuration value in the application's paraInfoArrayList into row maps. Each map
 * holds "modelName" and an "isSelect" flag of "1" or "0", with the entries named in the "data"
 * extra pre-marked. onCreate refills the static mData with these rows before building the adapter,
 * and the confirm branch of onClick joins every row flagged "1" with ">>" and returns the result
 * as "val".
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.ParaInfo;

public class SelectGroupActivity extends BaseActivity implements View.OnClickListener {

	private ProgressBar progressBar;
	private ListView listView;
	private LinearLayout backLayout;

	SelectGroupAdapter adapter;

	private String initialData;

	private TextView businessStateButton;

	/**
	 * Set in onCreate from the selectType extra before getData runs, since it decides which
	 * configuration key is read.
	 */
	boolean groupMode = false;

	/**
	 * The breaks mean only the first entry whose key fits the mode is used. Its value is stripped
	 * of brackets and split on CRLF, and each piece is trimmed with quotes and quote-comma pairs
	 * removed. For example, the value ["A",\r\n"B"] gives the rows A and B. Blank pieces are
	 * skipped.
	 */
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (ParaInfo paraInfo : WKDDApplication.getInstance().paraInfoArrayList) {
            if (groupMode && "friendgroup".equals(paraInfo.getKey())) {
                String groupString = paraInfo.getVal().replaceAll("\\[", "").replaceAll("]", "");
                String[] groups = groupString.split("\r\n");
                for (String groupName : groups) {
                    groupName = groupName.trim().replaceAll("\",", "").replaceAll("\"", "").trim();
                    if (!TextUtils.isEmpty(groupName)) {
                        Map<String, Object> group = new HashMap<String, Object>();
                        group.put("modelName", groupName);
                        // Group mode marks at most the rows equal to the whole initial value, so a
                        // single choice.
                        if (!TextUtils.isEmpty(initialData) && initialData.equals(groupName)) {
                            group.put("isSelect", "1");
                        } else {
                            group.put("isSelect", "0");
                        }
                        data.add(group);
                    }
                }
                break;
            } else if (!groupMode && "g_business_state".equals(paraInfo.getKey())) {
                // Business-state mode allows several selections, so the initial value is split on
                // ">>", the same separator the confirm branch writes. "A>>B" marks both A and B.
                String[] selectData = initialData.split(">>");
                String groupString = paraInfo.getVal().replaceAll("\\[", "").replaceAll("]", "");
                String[] groups = groupString.split("\r\n");
                for (String groupName : groups) {
                    groupName = groupName.trim().replaceAll("\",", "").replaceAll("\"", "").trim();
                    if (!TextUtils.isEmpty(groupName)) {
                        Map<String, Object> group = new HashMap<String, Object>();
                        group.put("modelName", groupName);
                        boolean select = false;
                        for (String s : selectData) {
                            if (!TextUtils.isEmpty(s) && s.equals(groupName)) {
                                select = true;
                                break;
                            }
                        }
                        if (select) {
                            group.put("isSelect", "1");
                        } else {
                            group.put("isSelect", "0");
                        }
                        data.add(group);
                    }
                }
                break;
            }
        }
		return data;
	}

	/**
	 * Static, so every instance of this page shares it. onCreate clears it before refilling, and
	 * the confirm branch reads the current flags from it.
	 */
	public static List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout: {
			finish();
			break;
		}
		case R.id.confirm_button: {
			String val = "";
			// Selected rows are joined in list order, not in the order they were picked.
			for (Map<String, Object> map : mData) {
				if ("1".equals(map.get("isSelect"))) {
					val = val + map.get("modelName") + ">>";
				}
			}
			// Drops the trailing ">>", so "A>>B>>" becomes "A>>B"; with nothing selected "val" stays
			// empty.
			if (val.length() > 0) {
				val = val.substring(0, val.length() - 2);
			}
			Intent intent = new Intent();
			intent.putExtra("val", val);
			// The joined string travels in the "val" extra under the result code
			// FriendInfoActivity.SET_STATUS.
			setResult(FriendInfoActivity.SET_STATUS, intent);
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_group);

		TextView titleTextView = (TextView) findViewById(R.id.title_txt);

		// 确认按钮
		businessStateButton = (TextView) findViewById(R.id.confirm_button);

		initialData = getIntent().getStringExtra("data");

		String type = getIntent().getStringExtra("selectType");
		// In group mode the confirm button is hidden and given no listener. Only business-state
		// mode shows and wires it.
		if ("group".equals(type)) {
			groupMode = true;
			titleTextView.setText("选择分组");
			businessStateButton.setVisibility(View.GONE);
		} else {
			titleTextView.setText("业务状态");
			groupMode = false;
			businessStateButton.setVisibility(View.VISIBLE);
			businessStateButton.setOnClickListener(new SelectGroupConfirmListener(this));
		}

		// Clearing first keeps rows from an earlier instance out of the shared static list.
		mData.clear();
		mData.addAll(getData());

		progressBar = (ProgressBar) findViewById(R.id.loading_progressBar);
		listView = (ListView) findViewById(R.id.select_group_list);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);

		backLayout.setOnClickListener(this);

		adapter = new SelectGroupAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectGroupItemClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
