/*
 * Shows conversation statistics for one chosen WeChat account, either as a line chart or as a
 * table, with a time-range filter and a department, user and WeChat wheel picker. onCreate starts
 * loading the WeChat list through MessageSender, then wires each view to its listener.
 * buildDeptInfos turns the application-wide department, user and WeChat lists into the tree that
 * the pickers walk. requestStatistics sends the query for the selected account with the current
 * queryType. drawChart and refreshTable render the static point lists and mAxisXValues, and those
 * lists line up by index.
 */
package net.ixvodex.wkddandroid.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Dept;
import net.ixvodex.wkddandroid.bean.DeptInfo;
import net.ixvodex.wkddandroid.bean.StatisticBean;
import net.ixvodex.wkddandroid.bean.User;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.view.MyTableTextView;
import net.ixvodex.wkddandroid.view.ProgressHudHelper;
import net.ixvodex.wkddandroid.wechat.MessageSender;

public class StatisticsActivity extends BaseActivity {
	public static ArrayList<StatisticBean> statisticBeans;
	/**
	 * Distinct integer codes from 0 through 9, public so that other classes can compare against
	 * them.
	 */
	public static final int MESSAGE_GET_ALL_SUCCESS = 0;
	public static final int MESSAGE_GET_ALL_PARAMS_ERROR = 1;
	public static final int MESSAGE_GET_ALL_CONNECTION_ERROR = 2;
	public static final int MESSAGE_GET_ALL_RETURN_ERROR = 3;
	public static final int MESSAGE_BIND_SUCCESS = 4;
	public static final int MESSAGE_BIND_PARAMS_ERROR = 5;
	public static final int MESSAGE_BIND_CONNECTION_ERROR = 6;
	public static final int MESSAGE_BIND_RETURN_ERROR = 7;
	public static final int SHOW_OFF_LINE_WECHAT = 8;
	public static final int OFF_AND_START_LINE_WECHAT = 9;
	/**
	 * Created during field initialisation, so it already exists when onCreate and
	 * requestStatistics hand it to each MessageSender.
	 */
	private Handler handler = new StatisticsHandler(this);
	boolean ready = true;
	/**
	 * Stays null until buildDeptInfos has produced a list, and requestStatistics does nothing
	 * while it is null; entry i matches deptNames entry i.
	 */
	List<DeptInfo> deptInfos = null;
	WheelPicker deptPicker;
	WheelPicker userPicker;
	WheelPicker wechatPicker;
	LinearLayout pickerLayout;
	/**
	 * Gates buildDeptInfos: while this is false, that method returns null instead of a list.
	 */
	boolean hasUserData = false;
	/**
	 * Holds the department names in the same order as the list buildDeptInfos returns, with the
	 * self entry first.
	 */
	ArrayList<String> deptNames = null;
	//查询的时间范围类型
	private int queryType = 1;
	private TextView tabChart;
	private TextView tabTable;
	//时间范围选项
	private TextView tabRange1;
	private TextView tabRange2;
	private TextView tabRange3;
	private TextView tabRange4;
	private TextView infoText;
	private LineChartView chartView;
	private LinearLayout tableLayout;
	private RelativeLayout rowView;
	/**
	 * Header texts for the eight table columns; entry k goes into row_column_k, and the data
	 * columns after the time follow refreshTable's series order: total, phone, then the five grade
	 * series.
	 */
	private String[] columnTitles = {"时间", "对话数量", "留电量", "极佳数", "较好数", "一般数", "错误数", "无效数"};
	ProgressHudHelper loadingDialog;
	private ProgressHudHelper progressDialog;
	/**
	 * Seven static series plus the x-axis labels, shared by drawChart and refreshTable; point i of
	 * each series belongs to label i. Being static, they outlive any single activity instance.
	 */
	public static List<PointValue> mPointTotalcall = new ArrayList<PointValue>(); //总数据的点
	public static List<PointValue> mPointPhonecall = new ArrayList<PointValue>(); //留电的点
	public static List<PointValue> mPointJjcall = new ArrayList<PointValue>(); //极佳的点
	public static List<PointValue> mPointYbcall = new ArrayList<PointValue>(); //一般的点
	public static List<PointValue> mPointCscall = new ArrayList<PointValue>(); //错误的点
	public static List<PointValue> mPointJhcall = new ArrayList<PointValue>(); //较好的点
	public static List<PointValue> mPointSxcall = new ArrayList<PointValue>(); //无效的点
	public static List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();     //表头数据

	@SuppressWarnings("deprecation")
	final void selectTab(int clickId) {
		tabChart.setBackground(getResources().getDrawable(R.drawable.background_filter_left));
		tabChart.setTextColor(getResources().getColor(R.color.color_blue));
		tabTable.setBackground(getResources().getDrawable(R.drawable.background_filter_right));
		tabTable.setTextColor(getResources().getColor(R.color.color_blue));
		switch (clickId) {
			case R.id.statistics_tab_chart://聊天统计
				tabChart.setBackground(getResources().getDrawable(R.drawable.background_filter_left_checked));//设置本页统计的背景
				tabChart.setTextColor(getResources().getColor(R.color.color_white));//设置本页统计的背景文字颜色
				chartView.setVisibility(View.VISIBLE);//曲线显示
				tableLayout.setVisibility(View.GONE);//表格隐藏
				break;
			case R.id.statistics_tab_table://聊天排行
				tabTable.setBackground(getResources().getDrawable(R.drawable.background_filter_right_checked));//聊天排行背景换掉
				tabTable.setTextColor(getResources().getColor(R.color.color_white));//将聊天排行的字体设置成白色
				chartView.setVisibility(View.GONE);//统计的这条曲线隐藏
				tableLayout.setVisibility(View.VISIBLE);//表格显示
				break;
		}
	}

	//刷新表格
	final void refreshTable() {
		tableLayout.removeAllViews();
		rowView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.row_statistics_table, null);
		MyTableTextView titleView0 = (MyTableTextView) rowView.findViewById(R.id.row_column_0);
		titleView0.setText(columnTitles[0]);
		titleView0.setTextColor(Color.BLUE);
		MyTableTextView titleView1 = (MyTableTextView) rowView.findViewById(R.id.row_column_1);
		titleView1.setText(columnTitles[1]);
		titleView1.setTextColor(Color.BLUE);
		MyTableTextView titleView2 = (MyTableTextView) rowView.findViewById(R.id.row_column_2);
		titleView2.setText(columnTitles[2]);
		titleView2.setTextColor(Color.BLUE);
		MyTableTextView titleView3 = (MyTableTextView) rowView.findViewById(R.id.row_column_3);
		titleView3.setText(columnTitles[3]);
		titleView3.setTextColor(Color.BLUE);
		MyTableTextView titleView4 = (MyTableTextView) rowView.findViewById(R.id.row_column_4);
		titleView4.setText(columnTitles[4]);
		titleView4.setTextColor(Color.BLUE);
		MyTableTextView titleView5 = (MyTableTextView) rowView.findViewById(R.id.row_column_5);
		titleView5.setText(columnTitles[5]);
		titleView5.setTextColor(Color.BLUE);
		MyTableTextView titleView6 = (MyTableTextView) rowView.findViewById(R.id.row_column_6);
		titleView6.setText(columnTitles[6]);
		titleView6.setTextColor(Color.BLUE);
		MyTableTextView titleView7 = (MyTableTextView) rowView.findViewById(R.id.row_column_7);
		titleView7.setText(columnTitles[7]);
		titleView7.setTextColor(Color.BLUE);
		tableLayout.addView(rowView);
		for (int i = 0; i < mAxisXValues.size(); i++) {
			rowView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.row_statistics_table, null);
			MyTableTextView rowView0 = (MyTableTextView) rowView.findViewById(R.id.row_column_0);
			rowView0.setText(String.valueOf(mAxisXValues.get(i).getLabelAsChars()));
			MyTableTextView rowView1 = (MyTableTextView) rowView.findViewById(R.id.row_column_1);
			// Counts are stored as float y values, and the int cast drops any fraction, so 12.0
			// shows as 12.
			rowView1.setText((int) mPointTotalcall.get(i).getY() + "");
			MyTableTextView rowView2 = (MyTableTextView) rowView.findViewById(R.id.row_column_2);
			rowView2.setText((int) mPointPhonecall.get(i).getY() + "");
			MyTableTextView rowView3 = (MyTableTextView) rowView.findViewById(R.id.row_column_3);
			rowView3.setText((int) mPointJjcall.get(i).getY() + "");
			MyTableTextView rowView4 = (MyTableTextView) rowView.findViewById(R.id.row_column_4);
			rowView4.setText((int) mPointJhcall.get(i).getY() + "");
			MyTableTextView rowView5 = (MyTableTextView) rowView.findViewById(R.id.row_column_5);
			rowView5.setText((int) mPointYbcall.get(i).getY() + "");
			MyTableTextView rowView6 = (MyTableTextView) rowView.findViewById(R.id.row_column_6);
			rowView6.setText((int) mPointCscall.get(i).getY() + "");
			MyTableTextView rowView7 = (MyTableTextView) rowView.findViewById(R.id.row_column_7);
			rowView7.setText((int) mPointSxcall.get(i).getY() + "");
			tableLayout.addView(rowView);
		}
	}

	@SuppressWarnings("deprecation")
	final void selectRange(int clickId) {
		tabRange1.setBackground(getResources().getDrawable(R.drawable.background_time_filter));
		tabRange1.setTextColor(getResources().getColor(R.color.color_black));

		tabRange2.setBackground(getResources().getDrawable(R.drawable.background_time_filter));
		tabRange2.setTextColor(getResources().getColor(R.color.color_black));

		tabRange3.setBackground(getResources().getDrawable(R.drawable.background_time_filter));
		tabRange3.setTextColor(getResources().getColor(R.color.color_black));

		tabRange4.setBackground(getResources().getDrawable(R.drawable.background_time_filter));
		tabRange4.setTextColor(getResources().getColor(R.color.color_black));
		//判断点击的是哪个按钮，并且做出响应
		switch (clickId) {
			case R.id.statistics_tab_range_2:
				queryType = 2;
				tabRange2.setBackground(getResources().getDrawable(R.drawable.background_time_filter_checked));
				tabRange2.setTextColor(getResources().getColor(R.color.color_white));
				requestStatistics();
				refreshTable();//刷新表格
				break;
			case R.id.statistics_tab_range_1:
				queryType = 1;
				tabRange1.setBackground(getResources().getDrawable(R.drawable.background_time_filter_checked));
				tabRange1.setTextColor(getResources().getColor(R.color.color_white));
				requestStatistics();
				refreshTable();//刷新表格
				break;
			case R.id.statistics_tab_range_3:
				queryType = 3;
				tabRange3.setBackground(getResources().getDrawable(R.drawable.background_time_filter_checked));
				tabRange3.setTextColor(getResources().getColor(R.color.color_white));
				requestStatistics();
				refreshTable();//刷新表格
				break;
			case R.id.statistics_tab_range_4:
				queryType = 4;
				tabRange4.setBackground(getResources().getDrawable(R.drawable.background_time_filter_checked));
				tabRange4.setTextColor(getResources().getColor(R.color.color_white));
				requestStatistics();
				refreshTable();//刷新表格
				break;
		}
	}

	/**
	 * Looks up the department, user and WeChat by picker position and starts the statistics query.
	 * Nothing is sent when deptInfos is null, when the department's user list is null, or when the
	 * WeChat position is past the user's list, for example for a user with zero WeChats. In that
	 * last case infoText still shows department-user. The user position must fall inside the user
	 * list, or get throws.
	 */
	final void requestStatistics() {
		if (deptInfos != null) {
			//当前选中的部门有用户时才查询
			if (deptInfos.get(deptPicker.getCurrentItemPosition()).getUserList() != null) {
				progressDialog = ProgressHudHelper.create(this);
				ArrayList<WeChat> wechats = deptInfos.get(deptPicker.getCurrentItemPosition()).getUserList().get(userPicker.getCurrentItemPosition()).getWeChats();
				String name = deptInfos.get(deptPicker.getCurrentItemPosition()).getDeptName() + "-" + deptInfos.get(deptPicker.getCurrentItemPosition()).getUserList().get(userPicker.getCurrentItemPosition()).getName();
				infoText.setText(name);
				if (wechatPicker.getCurrentItemPosition() < wechats.size()) {
					// The loading dialog is shown only on the branch where a query is actually
					// sent.
					loadingDialog.show(null);
					String uin = wechats.get(wechatPicker.getCurrentItemPosition()).getUin();
					HashMap<String, String> params = new HashMap<String, String>();
					// Credentials come from the global login info; unlike in onCreate there is no
					// null check, so getUserInfo and getCompanyInfo must be non-null here.
					params.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
					params.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
					params.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
					params.put("companyid", WKDDApplication.loginInfo.getCompanyInfo().getCid());
					// cususerid carries the logged-in user's id, not the id of the user chosen in
					// userPicker.
					params.put("cususerid", WKDDApplication.loginInfo.getUserInfo().getUserid());
					params.put("uin", uin);
					params.put("type", queryType + "");
					MessageSender sender = new MessageSender(this, handler, params);
					sender.loadTalkAnalysis();
					// Once a request has been sent, the department-user label set above is
					// replaced with department-user-nickname.
					String string = deptInfos.get(deptPicker.getCurrentItemPosition()).getDeptName() + "-" + deptInfos.get(deptPicker.getCurrentItemPosition()).getUserList().get(userPicker.getCurrentItemPosition()).getName() + "-" + wechats.get(wechatPicker.getCurrentItemPosition()).getNickname();
					infoText.setText(string);
				}
			}
		}
	}

	/**
	 * Plots four of the seven series (mPointTotalcall, mPointPhonecall, mPointJjcall and
	 * mPointYbcall) as straight, unfilled lines with labelled circle points over the shared x
	 * labels; the table shows all seven.
	 */
	final void drawChart() {
		List<Line> lines = new ArrayList<Line>();
		Line line = new Line(mPointTotalcall).setColor(Color.parseColor("#61BCE8"));//总数据线
		line.setShape(ValueShape.CIRCLE);
		line.setCubic(false);
		line.setFilled(false);
		line.setHasLabels(true);
		line.setHasLines(true);
		line.setHasPoints(true);
		lines.add(line);
		Line line1 = new Line(mPointPhonecall).setColor(Color.parseColor("#A020F0"));//留电线
		line1.setShape(ValueShape.CIRCLE);
		line1.setCubic(false);
		line1.setFilled(false);
		line1.setHasLabels(true);
		line1.setHasLines(true);
		line1.setHasPoints(true);
		lines.add(line1);
		Line line2 = new Line(mPointJjcall).setColor(Color.parseColor("#EE3B3B"));//极佳线
		line2.setShape(ValueShape.CIRCLE);
		line2.setCubic(false);
		line2.setFilled(false);
		line2.setHasLabels(true);
		line2.setHasLines(true);
		line2.setHasPoints(true);
		lines.add(line2);
		Line line3 = new Line(mPointYbcall).setColor(Color.parseColor("#CD950C"));//一般线
		line3.setShape(ValueShape.CIRCLE);
		line3.setCubic(false);
		line3.setFilled(false);
		line3.setHasLabels(true);
		line3.setHasLines(true);
		line3.setHasPoints(true);
		lines.add(line3);
		/**
		 * 上面的是曲线对象
		 */
		LineChartData data = new LineChartData();
		data.setLines(lines);

		/**
		 * 坐标轴
		 */
		Axis axisX = new Axis();
		axisX.setHasTiltedLabels(true);
		axisX.setTextColor(Color.parseColor("#D6D6D9"));    //X轴灰色
		axisX.setTextSize(11);
		axisX.setMaxLabelChars(7);
		/**
		 * 表头数据
		 */
		axisX.setValues(mAxisXValues);        //表头数据
		data.setAxisXBottom(axisX);
		axisX.setHasLines(true);
		Axis axisY = new Axis();
		axisY.setName("");
		axisY.setTextSize(11);
		data.setAxisYLeft(axisY);
		chartView.setInteractive(true);
		chartView.setZoomType(ZoomType.HORIZONTAL);
		// The user can zoom along the x axis only, up to three times.
		chartView.setMaxZoom(3f);
		chartView.setLineChartData(data);
		// Starts from the chart's full range and narrows the x axis to the window from 0 to 7, so
		// only that stretch is visible until the user scrolls; the y range is left unchanged.
		Viewport v = new Viewport(chartView.getMaximumViewport());
		v.left = 0;
		v.right = 7;
		chartView.setCurrentViewport(v);
	}

	/**
	 * Returns null when there is no user data. Otherwise it returns a self entry followed by the
	 * departments the login may see, each holding its users and each user holding their WeChats,
	 * and it refills deptNames in step.
	 */
	final List<DeptInfo> buildDeptInfos() {
		//没有用户数据时直接返回
		if (!hasUserData) {
			return null;
		} else {
			deptNames = new ArrayList<String>();
			List<DeptInfo> result = new ArrayList<DeptInfo>();
			DeptInfo selfDeptInfo = new DeptInfo();
			selfDeptInfo.setDeptId(WKDDApplication.loginInfo.getUserInfo().getDeptid());
			selfDeptInfo.setDeptName("本人");
			ArrayList<User> selfUserInfoList = new ArrayList<User>();
			User selfUser = new User();
			selfUser.setName(WKDDApplication.loginInfo.getUserInfo().getName());
			selfUser.setUserid(WKDDApplication.loginInfo.getUserInfo().getUserid());
			ArrayList<WeChat> weChats = new ArrayList<WeChat>();
			// The self entry collects every WeChat whose cususerid equals the logged-in user id.
			// Because equals is called on the user id, a WeChat with a null cususerid is simply
			// skipped.
			for (WeChat weChat : WKDDApplication.weChatArrayList.getList()) {
				//判断这个微信号是否属于本人
				if (selfUser.getUserid().equals(weChat.getCususerid())) {
					//如果相等，则添加至weChats列表中
					weChats.add(weChat);
				}
			}
			selfUser.setWeChats(weChats);
			selfUserInfoList.add(selfUser);
			selfDeptInfo.setUserList(selfUserInfoList);
			result.add(selfDeptInfo);//把自己的部门信息加上
			deptNames.add(selfDeptInfo.getDeptName());
			// An authval of "-1" lists every department; any other value limits the list to the
			// department ids in grantval.
			if ("-1".equals(WKDDApplication.loginInfo.getUserInfo().getAuthval())) {
				for (Dept dept : WKDDApplication.deptArrayList) {
					//权限为全部的列出所有部门
					DeptInfo deptInfo = new DeptInfo();
					deptInfo.setDeptId(dept.getDgid());
					deptInfo.setDeptName(dept.getDgname());
					ArrayList<User> userInfoList = new ArrayList<User>();
					// These users are the shared application objects: setWeChats changes them in
					// place, so their WeChat lists are replaced each time this runs.
					for (User user : WKDDApplication.userArrayList) {
						//如果这个用户属于这个部门
						if (dept.getDgid().equals(user.getDeptid())) {
							ArrayList<WeChat> weChatList = new ArrayList<WeChat>();
							//遍历所有的微信列表
							for (WeChat weChat : WKDDApplication.weChatArrayList.getList()) {
								//判断这个微信号是否属于该用户
								if (weChat.getCususerid().equals(user.getUserid())) {
									weChatList.add(weChat);
								}
							}
							user.setWeChats(weChatList);
							userInfoList.add(user);
							// setUserList is reached only when some user matches, so a department
							// without users keeps a null user list, which requestStatistics
							// checks; such a department is still added to result and deptNames.
							deptInfo.setUserList(userInfoList);
						}
					}
					result.add(deptInfo);
					deptNames.add(deptInfo.getDeptName());
				}
			} else {
				JsonParser parser = new JsonParser();
				// grantval must parse as a JSON array, or getAsJsonArray throws.
				JsonArray array = parser.parse(WKDDApplication.loginInfo.getUserInfo().getGrantval()).getAsJsonArray();
				for (Dept dept : WKDDApplication.deptArrayList) {
					Iterator<JsonElement> it = array.iterator();
					boolean hasDept = false;
					while (it.hasNext()) {
						JsonElement e = it.next();
						// Quotes are stripped from each element's JSON text, so string and number
						// ids compare alike. For example, ["3", 5] yields "3" and "5", matching
						// departments whose dgid is "3" or "5".
						String grantId = e.toString().replaceAll("\"", "");
						if (grantId.equals(dept.getDgid())) {
							hasDept = true;
						}
					}
					// Departments keep the order of deptArrayList, whatever order grantval lists
					// them in, and an id repeated in grantval still adds its department only once.
					if (hasDept) {
						DeptInfo deptInfo = new DeptInfo();
						deptInfo.setDeptId(dept.getDgid());
						deptInfo.setDeptName(dept.getDgname());
						ArrayList<User> userInfoList = new ArrayList<User>();
						for (User user : WKDDApplication.userArrayList) {
							if (dept.getDgid().equals(user.getDeptid())) {
								ArrayList<WeChat> weChatList = new ArrayList<WeChat>();
								for (WeChat weChat : WKDDApplication.weChatArrayList.getList()) {
									if (weChat.getCususerid().equals(user.getUserid())) {
										weChatList.add(weChat);
									}
								}
								user.setWeChats(weChatList);
								userInfoList.add(user);
								deptInfo.setUserList(userInfoList);
							}
						}
						result.add(deptInfo);
						deptNames.add(deptInfo.getDeptName());
					}
				}
			}
			return result;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		loadingDialog = ProgressHudHelper.create(this);
		loadingDialog.show(null);
		HashMap<String, String> params = new HashMap<String, String>();
		// Login fields are added only when present, so the request may go out with fewer
		// parameters.
		if (WKDDApplication.loginInfo.getUserInfo() != null) {
			params.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
			params.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
			params.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
		}
		if (WKDDApplication.loginInfo.getCompanyInfo() != null) {
			params.put("companyid", WKDDApplication.loginInfo.getCompanyInfo().getCid());
		}
		MessageSender sender = new MessageSender(this, handler, params);
		sender.loadWeChatList();
		tabRange2 = (TextView) this.findViewById(R.id.statistics_tab_range_2);
		tabRange2.setOnClickListener(new StatisticsRange2ClickListener(this));
		tabRange1 = (TextView) this.findViewById(R.id.statistics_tab_range_1);
		tabRange1.setOnClickListener(new StatisticsRange1ClickListener(this));
		tabRange3 = (TextView) this.findViewById(R.id.statistics_tab_range_3);
		tabRange3.setOnClickListener(new StatisticsRange3ClickListener(this));
		tabRange4 = (TextView) this.findViewById(R.id.statistics_tab_range_4);
		tabRange4.setOnClickListener(new StatisticsRange4ClickListener(this));
		infoText = (TextView) this.findViewById(R.id.statistics_info_text);//部门名称
		infoText.setOnClickListener(new StatisticsShowPanelClickListener(this));
		tabChart = (TextView) this.findViewById(R.id.statistics_tab_chart);//聊天统计
		tabChart.setOnClickListener(new StatisticsChartTabClickListener(this));
		tabTable = (TextView) this.findViewById(R.id.statistics_tab_table);//聊天排行
		tabTable.setOnClickListener(new StatisticsTableTabClickListener(this));
		deptPicker = (WheelPicker) this.findViewById(R.id.statistics_picker_dept);
		userPicker = (WheelPicker) this.findViewById(R.id.statistics_picker_user);
		wechatPicker = (WheelPicker) this.findViewById(R.id.statistics_picker_wechat);
		//滑动部门
		deptPicker.setOnItemSelectedListener(new StatisticsDeptPickerListener(this));
		//滑动用户
		userPicker.setOnItemSelectedListener(new StatisticsUserPickerListener(this));
		pickerLayout = (LinearLayout) this.findViewById(R.id.statistics_picker_panel);//选择面板
		TextView cancelBtn = (TextView) this.findViewById(R.id.statistics_picker_btn_cancel);
		cancelBtn.setOnClickListener(new StatisticsHidePanelClickListener(this));
		TextView selectBtn = (TextView) this.findViewById(R.id.statistics_picker_btn_select);
		selectBtn.setOnClickListener(new StatisticsRefreshClickListener(this));
		LinearLayout backView = (LinearLayout) this.findViewById(R.id.base_side_back);//返回
		backView.setOnClickListener(new StatisticsCloseListener(this));
		chartView = (LineChartView) this.findViewById(R.id.statistics_view_chart);
		// drawChart and refreshTable run only after chartView and tableLayout are assigned,
		// because both dereference them; at this point they render whatever the static series
		// already hold.
		drawChart();//下面为表格
		tableLayout = (LinearLayout) this.findViewById(R.id.statistics_view_table);
		refreshTable();
	}
}
