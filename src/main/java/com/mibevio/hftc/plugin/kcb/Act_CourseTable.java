/*
 * Shows a weekly timetable built from course JSON cached in shared preferences. On start, the
 * cached text is parsed if there is any. Otherwise the password dialog asks for the school
 * credentials and runGetCourse() fetches the data. A successful fetch saves the text with the
 * current time; then updateData() rebuilds projectList and the week numbers, and updateUI()
 * redraws the table. The week buttons change only the viewed week and redraw.
 */
package com.mibevio.hftc.plugin.kcb;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryTool;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.plugin.JiaowuPasswordDialog;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.ToolIconUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 课程表：一周七列，课按节次排开，可前后翻周。数据缓存在 TOOL_KCB_INFO_STRING，课程图标据此数今天的课
 */
public class Act_CourseTable extends BaseActivity {
	private static final String[] DAYS = { "一", "二", "三", "四", "五", "六", "日" };
	private static final int[] COLORS = { 0xff64b5f6, 0xffffb74d, 0xff81c784, 0xfff06292, 0xff9575cd, 0xff4db6ac };
	private NewActionBarLayout actionbar;
	private TextView tvWeek;
	private LinearLayout table;

	JiaowuPasswordDialog jiaowuPasswordDialog;
	List<Project> projectList = new ArrayList<Project>();
	/** 本周是第几周，正在看的是第几周 */
	int currentWeek, week;

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_coursetable);
		// The dialog must exist before the refresh button or an empty cache can call
		// showFillPasswordDialog().
		jiaowuPasswordDialog = new JiaowuPasswordDialog(this);
		actionbar = (NewActionBarLayout) findViewById(R.id.actionbar);
		tvWeek = (TextView) findViewById(R.id.tvWeek);
		table = (LinearLayout) findViewById(R.id.table);
		actionbar.setTittle("课程表");
		actionbar.setHomeBtnAsBack(this);
		actionbar.addOperateButton(R.drawable.icon_feature_refresh,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFillPasswordDialog();
					}
				});
		findViewById(R.id.tvPrevWeek).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous-week button stops at week 1. The next-week button below has no
				// upper limit, and weeks with no courses show empty days.
				if (week > 1) {
					week--;
					updateUI();
				}
			}
		});
		findViewById(R.id.tvNextWeek).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				week++;
				updateUI();
			}
		});
		String info = getInfo();
		// An empty cached text sends the user to the password dialog before any table is drawn.
		if (info.length() == 0) {
			showFillPasswordDialog();
		} else {
			updateData(info);
			updateUI();
		}
	}

	public void showFillPasswordDialog() {
		jiaowuPasswordDialog.show();
		jiaowuPasswordDialog.orginStart(new JiaowuPasswordDialog.ConfirmListener() {
			@Override
			public void onClick(String password, String captcha,
					String ext, String cookie) {
				runGetCourse(password, captcha, ext, cookie);
			}
		});
	}

	public void runGetCourse(final String password, String captcha,
			String ext, String cookie) {
		showLoading("正在拉取课程表...");
		// The funId argument comes from User.loadFunId(); the other values come straight from the
		// dialog.
		Network.post(
				RequestFactoryTool.GetCourseInfo(User.loadFunId(), password,
						captcha, ext, cookie), new Handler(),
				new Callback() {

					@Override
					public void onCommon(Response response, String tip) {
						// onCommon runs for both outcomes, so the loading view is stopped and the
						// tip is shown whether the fetch worked or not.
						stopLoading();
						showToast(tip);
					}

					@Override
					public void onError(Response response, String tip) {
						// code 1: 教务密码错误
						if (response.getCode() == 1) {
							// A code 1 reply saves an empty password over the one just tried.
							// Every failure then reopens the dialog below.
							jiaowuPasswordDialog.savePassWord("");
						}
						showFillPasswordDialog();
					}

					@Override
					public void onSuccess(Response response, String tip) {
						// The password is saved only after the server has accepted it.
						jiaowuPasswordDialog.savePassWord(password);
						// saveInfo also records the current time, which updateData() uses to move
						// the week number forward.
						saveInfo(response.getDataString());
						updateData(response.getDataString());
						updateUI();
					}
				});
	}

	void updateData(String info) {
		projectList.clear();
		try {
			JSONObject o = new JSONObject(info);
			// since is how many milliseconds have passed since the cached text was saved.
			long since = System.currentTimeMillis() - SpUtil.loadLong(SpKey.TOOL_KCB_INFO_TIME_LONG, System.currentTimeMillis());
			// Whole elapsed weeks are added to the server's week. Data saved in week 3 and read 15
			// days later gives 3 + 2 = week 5.
			currentWeek = o.getInt("week") + (int) (since / (7 * 24 * 3600 * 1000L));
			projectList.addAll(ToolIconUtil.upDate(o));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed parse leaves currentWeek unchanged (0 on first use), and the viewed week is
		// still at least 1.
		week = Math.max(1, currentWeek);
	}

	public void updateUI() {
		// Only the week equal to currentWeek gets the (本周) suffix.
		tvWeek.setText("第" + week + "周" + (week == currentWeek ? "（本周）" : ""));
		table.removeAllViews();
		int h = DensityUtil.dip2px(56);
		// 左边一列是节次
		int last = 10;
		for (Project p : projectList) {
			// There are at least 10 rows, and more if a course runs later. A course starting at
			// period 9 and lasting 3 periods ends at 11, which gives 11 rows.
			last = Math.max(last, p.kaishiJie + p.chixujijie - 1);
		}
		LinearLayout column = column("", false);
		for (int i = 1; i <= last; i++) {
			column.addView(cell(i + "", 0), LayoutParams.MATCH_PARENT, h);
		}
		// The period column is a fixed 24 dp wide. The seven day columns share the remaining width
		// equally, each with width 0 and weight 1.
		table.addView(column, DensityUtil.dip2px(24), LayoutParams.WRAP_CONTENT);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so today is 0 for Sunday through 6 for
		// Saturday. day % 7 maps column 7 (周日) to 0 so the two match.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		for (int day = 1; day <= 7; day++) {
			// A day header is highlighted only while the current week is being viewed.
			column = column("周" + DAYS[day - 1], week == currentWeek && day % 7 == today);
			int next = 1;
			for (Project p : getDayList(day)) {
				// A gap before a course becomes an empty view. next starts at 1, so a course
				// starting at period 3 gets a spacer 2 rows tall.
				if (p.kaishiJie > next) {
					column.addView(new View(this), LayoutParams.MATCH_PARENT, (p.kaishiJie - next) * h);
				}
				// The hash is masked to 16 bits so it is non-negative before %. The same course
				// name therefore always gets the same colour.
				column.addView(cell(p.name + "\n@" + p.address, COLORS[(p.name.hashCode() & 0xffff) % COLORS.length]),
						LayoutParams.MATCH_PARENT, p.chixujijie * h);
				// next moves to the first period after this course; a course starting at 3 and
				// lasting 2 sets it to 5.
				next = p.kaishiJie + p.chixujijie;
			}
			table.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * 正在看的这一周里，周day（7为周日）的课，按开始的节次排
	 */
	List<Project> getDayList(int day) {
		List<Project> list = new ArrayList<Project>();
		for (Project p : projectList) {
			if (p.zhouji == day && p.isInWeek(week)) {
				list.add(p);
			}
		}
		// Sorting by start period lets the spacer arithmetic in updateUI() walk each day's courses
		// from top to bottom.
		Collections.sort(list, new Comparator<Project>() {
			@Override
			public int compare(Project a, Project b) {
				return a.kaishiJie - b.kaishiJie;
			}
		});
		return list;
	}

	private LinearLayout column(String title, boolean today) {
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		TextView head = cell(title, 0);
		// Today's header uses actionbar_color and the other headers use fzd_black.
		head.setTextColor(getResources().getColor(today ? R.color.actionbar_color : R.color.fzd_black));
		column.addView(head, LayoutParams.MATCH_PARENT, DensityUtil.dip2px(30));
		return column;
	}

	private TextView cell(String text, int color) {
		TextView t = new TextView(this);
		t.setGravity(Gravity.CENTER);
		t.setTextSize(11);
		t.setText(text);
		// Colour 0 gives a plain cell with grey text and no background; the headers and period
		// numbers use it.
		if (color != 0) {
			t.setTextColor(0xffffffff);
			t.setBackgroundColor(color);
		} else {
			t.setTextColor(getResources().getColor(R.color.fzd_grey));
		}
		return t;
	}

	private void saveInfo(String info) {
		SpUtil.saveString(SpKey.TOOL_KCB_INFO_STRING, info);
		// The time saved next to the text is the point from which updateData() counts elapsed
		// weeks.
		SpUtil.saveLong(SpKey.TOOL_KCB_INFO_TIME_LONG, System.currentTimeMillis());
	}

	private String getInfo() {
		return SpUtil.loadString(SpKey.TOOL_KCB_INFO_STRING);
	}
}
