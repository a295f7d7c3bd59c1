/*
 * Shows a student's grades: a ring and label for overall GPA, and a swipeable pager with one page
 * per semester listing that semester's courses. Data comes from the cached JSON string in shared
 * preferences when it is non-empty, or from a network request sent after the password dialog is
 * confirmed. Both paths go through updateData, which fills the shared maxGPA, allGPA and xueqiList
 * fields, and then updateUI, which reads those fields to redraw, so updateData must run first. The
 * refresh button and any failed request reopen the dialog.
 */
package com.mibevio.hftc.plugin.grade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.widget.DotGroup2;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryTool;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.plugin.JiaowuPasswordDialog;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class Act_Grade extends BaseActivity {
	private NewActionBarLayout actionbar;
	private Activity context;
	private ViewPager viewpager;
	private CircleProgress circleProgress;
	private TextView tvAllGPA;
	private DotGroup2 dotGroup;
	private TextView tvXueQi;

	double allGPA;
	JiaowuPasswordDialog jiaowuPasswordDialog;
	/**
	 * Top of the GPA scale, read from "zdjd" with 4 as the fallback; both the overall ring and
	 * each course bar divide by it.
	 */
	double maxGPA;
	/**
	 * One entry per semester in response order; it also supplies the pager's pages and the dot
	 * count.
	 */
	List<Xueqi> xueqiList = new ArrayList<Xueqi>();

	@Override
	protected void initData() {
		context = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_grade);
		jiaowuPasswordDialog = new JiaowuPasswordDialog(this);
		actionbar = (NewActionBarLayout) findViewById(R.id.actionbar);
		circleProgress = (CircleProgress) findViewById(R.id.circleProgress);
		tvAllGPA = (TextView) findViewById(R.id.tvAllGPA);
		dotGroup = (DotGroup2) findViewById(R.id.dotGroup);
		tvXueQi = (TextView) findViewById(R.id.tvXueQi);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setOffscreenPageLimit(4);
		viewpager.setId("vp".hashCode());
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				dotGroup.setCurrentItem(position);
				// Guards against an index with no semester; the exception is only printed and the
				// old label text stays.
				try {
					tvXueQi.setText(xueqiList.get(position).getXn() + "学年 第"
							+ xueqiList.get(position).getXq() + "学期");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		actionbar = (NewActionBarLayout) findViewById(R.id.actionbar);
		actionbar.setTittle("成绩单");
		actionbar.setHomeBtnAsBack(this);
		actionbar.addOperateButton(R.drawable.icon_feature_refresh,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFillPasswordDialog();
					}
				});
		// An empty cache means no grades have been fetched yet, so the user is asked for the
		// password instead of being shown empty data.
		String info = getInfo();
		if (info.length() == 0) {
			showFillPasswordDialog();
		} else {
			JSONObject jobj = JsonUtil.string2JsonObject(info);
			updateData(jobj);
			updateUI();
		}
	}

	public void showFillPasswordDialog() {
		jiaowuPasswordDialog.show();
		jiaowuPasswordDialog.orginStart(new JiaowuPasswordDialog.ConfirmListener() {
			@Override
			public void onClick(String password, String captcha,
					String ext, String cookie) {
				runGetGrade(password, captcha, ext, cookie);
			}
		});
	}

	/**
	 * Posts the grade request with a Handler made on the calling thread, so the callbacks below
	 * run there. On success the password and result are stored; an error with code 1 clears the
	 * stored password, and every error reopens the dialog for another try.
	 */
	public void runGetGrade(final String password, String captcha,
			String ext, String cookie) {
		showLoading("正在刷新");
		Network.post(
				RequestFactoryTool.GetGradeInfo(User.loadFunId(), password,
						captcha, ext, cookie), new Handler(),
				new Callback() {

					@Override
					public void onCommon(Response response, String msg) {
						stopLoading();
						showToast(msg);
					}

					@Override
					public void onError(Response response, String msg) {
						if (response.getCode() == 1) {
							jiaowuPasswordDialog.savePassWord("");
						}
						showFillPasswordDialog();
					}

					@Override
					public void onSuccess(Response response, String msg) {
						jiaowuPasswordDialog.savePassWord(password);
						// This check runs before saveInfo below, so the tip about tapping courses
						// appears only on the first successful load; swapping the two would hide
						// the tip every time.
						if (getInfo().length() == 0) {
							new AlertDialog.Builder(Act_Grade.this).setTitle("温馨提示")
									.setMessage("点击每门课，可以查看详细信息哟").create()
									.show();
						}
						saveInfo(response.getDataString());
						updateData(response.getDataJobj());
						updateUI();
					}
				});
	}

	void updateData(JSONObject jobj) {
		try {
			// If reading "zdjd" throws, for example because the key is absent, the scale falls
			// back to 4.
			maxGPA = jobj.getDouble("zdjd");
		} catch (Exception e) {
			e.printStackTrace();
			maxGPA = 4;
		}
		allGPA = jobj.getDoubleValue("pjjd");
		List<Grade> allGradeList = JsonUtil.string2List(
				jobj.getString("cj_info"), Grade.class);
		// The list is cleared before it is refilled, so a refresh replaces the pages instead of
		// appending a second copy.
		xueqiList.clear();
		xueqiList.addAll(JsonUtil.string2List(jobj.getString("pm_info"),
				Xueqi.class));
		// Attaches each grade to every semester with equal xn and xq; a grade that matches no
		// semester is not shown.
		for (Grade grade : allGradeList) {
			for (Xueqi xueqi : xueqiList) {
				if (grade.getXn().equals(xueqi.getXn())
						&& grade.getXq().equals(xueqi.getXq())) {
					xueqi.getGradeList().add(grade);
				}
			}
		}
	}

	public void updateUI() {
		circleProgress.setRadius(DensityUtil.dip2px(78));
		// The ring shows a truncated percent of the scale: allGPA 3.2 on maxGPA 4 gives 3.2*100/4
		// = 80, animated over 1500 ms.
		circleProgress.setProgressWithAnim((int) (allGPA * 100 / maxGPA), 1500);
		tvAllGPA.setText("" + allGPA);
		dotGroup.init(xueqiList.size(), 0, DensityUtil.dip2px(6),
				R.drawable.img_dotgroup_unchoose,
				R.drawable.img_dotgroup_choosed);
		// An empty semester list makes get(0) throw; the exception is printed and the label is
		// left unchanged.
		try {
			tvXueQi.setText(xueqiList.get(0).getXn() + "学年 第"
					+ xueqiList.get(0).getXq() + "学期");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new adapter on each call makes the pager rebuild every page from the current
		// xueqiList.
		viewpager.setAdapter(new PagerAdapter() {
			@SuppressWarnings("deprecation")
			@Override
			public View instantiateItem(ViewGroup container, int position) {
				// Each page is a ScrollView holding a vertical column: the semester header first,
				// then one row per course.
				ScrollView scrollview = new ScrollView(context);
				LinearLayout listLayout = new LinearLayout(context);
				scrollview.addView(listLayout);
				listLayout.setOrientation(LinearLayout.VERTICAL);
				Xueqi xueqi = xueqiList.get(position);
				Item_GradeHeader head = new Item_GradeHeader(Act_Grade.this);
				head.updateUI(xueqi);
				listLayout.addView(head);
				for (int i = 0; i < xueqi.getGradeList().size(); i++) {
					Item_Grade item = new Item_Grade(Act_Grade.this);
					// The first course row sits directly under the header, so it gets no divider.
					boolean showDivide = true;
					if (i == 0) {
						showDivide = false;
					}
					// 只有第一页的前8项执行动画
					boolean runAnim = false;
					// Rows that do not animate show a filled bar at once.
					if (position == 0 && i < 8) {
						runAnim = true;
					}
					item.updateUI(xueqi.getGradeList().get(i), showDivide,
							maxGPA, i, runAnim);
					listLayout.addView(item);
				}
				container.addView(scrollview);
				return scrollview;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// The object is the ScrollView returned by instantiateItem, which is why
				// isViewFromObject below compares by identity.
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return xueqiList.size();

			}
		});
	}

	/**
	 * Holds the last successful response; getInfo reads it at startup and before each save.
	 */
	private void saveInfo(String info) {
		SpUtil.saveString(SpKey.TOOL_SCORE_INFO_STRING, info);
	}

	private String getInfo() {
		return SpUtil.loadString(SpKey.TOOL_SCORE_INFO_STRING);
	}

	private void savePassWord(String ps) {
		SpUtil.saveString(SpKey.TOOL_STU_PASSWORD_STRING, ps);
	}

	private String getPassWord() {
		return SpUtil.loadString(SpKey.TOOL_STU_PASSWORD_STRING);
	}

}
