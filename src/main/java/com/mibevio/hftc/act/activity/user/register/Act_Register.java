/*
 * Runs a three-step registration screen: step one picks a verification system and checks school
 * credentials, with a captcha when that system asks for one; step two sets a login password; step
 * three sets a nickname, department and major, and for some user types an enrollment year. Button
 * handlers pass input to the Presenter, which calls back through the IView methods to move pages,
 * change the title and tips, show the captcha image, open the department picker or finish. All
 * three page views are inflated once in initUI and kept in pageList, which both the pager adapter
 * and the field lookups read. initUI and the system-info request both read presenter, so initData
 * must already have created it when onCreate reaches them.
 */
package com.mibevio.hftc.act.activity.user.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.widget.DotGroup2;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.act.widget.NoScrollViewPager;
import com.mibevio.hftc.act.widget.StandardSpinner;
import com.mibevio.hftc.component.x5web.WebAcitivity;
import com.mibevio.hftc.dao.dominother.DepartMajor;
import com.mibevio.hftc.dao.dominother.SchoolSystem;
import com.mibevio.hftc.util.ImageDisplayUtil;

import java.util.Calendar;
import java.util.List;

public class Act_Register extends BaseActivity implements IView {

	Presenter presenter;
	Activity thisAct;
	NewActionBarLayout actionbar;
	NoScrollViewPager viewpager;
	/**
	 * Holds the three step pages in order. The index is both the ViewPager position and the step
	 * number minus one.
	 */
	View[] pageList;
	EditText etAccountS1, etPasswordS1, etPassword1S2, etPassword2S2,
			etNickS3, etCaptchaS1;
	Button btNextS1, btNextS2, btEnterS3, btnDepart, btnSetEnrDate;
	StandardSpinner btSystemS1;
	TextView tvTipS1, tvTipS2;
	ImageView ivCaptchaS1;
	DotGroup2 dotGroup;
	PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Normally initUI has already filled pageList, so these checks pass and the same views
			// whose children were looked up in initUI are the ones shown.
			if (pageList == null || pageList.length != 3) {
				LayoutInflater mInflater = LayoutInflater
						.from(Act_Register.this);
				pageList = new View[3];
				pageList[0] = mInflater.inflate(R.layout.act_register_step1,
						null);
				pageList[1] = mInflater.inflate(R.layout.act_register_step2,
						null);
				pageList[2] = mInflater.inflate(R.layout.act_register_step3,
						null);
			}
			View view = pageList[position];
			// Adds the page at its own index, so the container's children follow the step order.
			container.addView(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == (object);
		}

		@Override
		public int getCount() {
			// Relies on pageList being set before the adapter is attached; initUI fills it before
			// calling setAdapter.
			return pageList.length;
		}
	};
	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Keeps the dot indicator on the same step as the pager.
			dotGroup.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	protected void initData() {
		presenter = new Presenter(this, getIntent());
		thisAct = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		presenter.getSystemInfo(thisAct);
	}

	private void initUI() {
		setContentView(R.layout.act_register);

		actionbar = (NewActionBarLayout) findViewById(R.id.actionbar);
		viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);

		// 设置ActionBar的初始效果
		actionbar.setTittle("身份认证");
		actionbar.setHomeBtnVisibility(View.VISIBLE);
		actionbar.setHomeBtnDrawable(R.drawable.icon_topbar_xiaopang_back);
		actionbar.setHomeBtnClickLisener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		// ViewPager相关设置
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Pages are inflated here without a parent so that their child views can be found before
		// the adapter adds them to the pager.
		pageList = new View[3];
		pageList[0] = mInflater.inflate(R.layout.act_register_step1, null);
		pageList[1] = mInflater.inflate(R.layout.act_register_step2, null);
		pageList[2] = mInflater.inflate(R.layout.act_register_step3, null);
		viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
		// A limit of 4 is more than the other two pages on either side, so every page stays
		// attached and keeps its typed input while moving between steps.
		viewpager.setOffscreenPageLimit(4);
		// Replaces the layout id with a fixed id taken from the hash of the string.
		viewpager.setId("vp".hashCode());
		viewpager.setAdapter(mPagerAdapter);
		// 下面的圆点相关设置
		dotGroup = (DotGroup2) findViewById(R.id.dotGroup);
		// Creates one dot per page, so the count follows pageList's length.
		dotGroup.init(pageList.length);
		viewpager.setOnPageChangeListener(mPageChangeListener);

		// 寻找下面三个不同页面的项目
		etAccountS1 = (EditText) pageList[0].findViewById(R.id.etAccountS1);
		etPasswordS1 = (EditText) pageList[0].findViewById(R.id.etPasswordS1);
		etCaptchaS1 = (EditText) pageList[0].findViewById(R.id.etCaptchaS1);
		etPassword1S2 = (EditText) pageList[1]
				.findViewById(R.id.etPassword1S2);
		etPassword2S2 = (EditText) pageList[1]
				.findViewById(R.id.etPassword2S2);
		etNickS3 = (EditText) pageList[2].findViewById(R.id.etNickS3);
		btNextS1 = (Button) pageList[0].findViewById(R.id.btNextS1);
		btNextS2 = (Button) pageList[1].findViewById(R.id.btNextS2);
		btEnterS3 = (Button) pageList[2].findViewById(R.id.btEnterS3);
		btnDepart = (Button) pageList[2].findViewById(R.id.btnSetNickAndDepart);
		btnSetEnrDate = (Button) pageList[2].findViewById(R.id.btnSetEnrDate);
		tvTipS1 = (TextView) pageList[0].findViewById(R.id.tvTipS1);
		tvTipS2 = (TextView) pageList[1].findViewById(R.id.tvTipS2);
		btSystemS1 = (StandardSpinner) pageList[0]
				.findViewById(R.id.btSystemS1);
		ivCaptchaS1 = (ImageView) pageList[0].findViewById(R.id.ivCaptchaS1);

		// 提示文字与按钮文字的设置
		tvTipS1.setText("这是合肥师范学院专属的校园移动平台\n请输入您的真实信息以验证身份");
		btSystemS1.getTextView().setHint("请选择验证系统");

		// Only user types 1 and 4 see the enrollment-year button and the faculty wording; every
		// other type has the year button hidden and sees the department wording.
		if (presenter.userType != 1 && presenter.userType != 4) {
			btnSetEnrDate.setVisibility(View.GONE);
			btnDepart.setText("点击设置部门");
		} else {
			btnDepart.setText("点击设置院系");
		}

	}

	// 选择验证系统的点击响应
	public void onSystemChooseClick(View v) {
		// Names are copied in list order, so the tapped index maps straight back to an entry in
		// typeSystemList for onChooseSystem.
		final List<SchoolSystem> list = presenter.typeSystemList;
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			items[i] = list.get(i).getSystemName();
		new AlertDialog.Builder(thisAct).setItems(items,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						presenter.onChooseSystem(which);
					}
				}).create().show();
	}

	public void onCaptchaImageClick(View v) {
		showLoading("正在拉取验证码");
		presenter.regetCaptcha();
	}

	@Override
	public void setTvTipS2(String name) {
		// User type 3 gets the teacher form of the greeting; every other type gets the student
		// form.
		if (presenter.userType == 3) {
			tvTipS2.setText("恭喜你，" + name + "老师！\n现在你可以设置一个用于登陆的密码咯~");
		} else {
			tvTipS2.setText("恭喜你，" + name + "童鞋！\n现在你可以设置一个用于登陆的密码咯~");
		}

	}

	// 以下是点击事件
	public void onNextS1Click(View v) {
		// The account is upper-cased before the check, so "ab12" is sent as "AB12". The password
		// and captcha are sent as typed.
		presenter.checkIdentify(etAccountS1.getText().toString().toUpperCase(),
				etPasswordS1.getText().toString(), etCaptchaS1.getText()
						.toString());

	}

	public void onNextS2Click(View v) {
		presenter.setPassword(etPassword1S2.getText().toString(),
				etPassword2S2.getText().toString());
	}

	public void onS1TipClick(View v) {
		new AlertDialog.Builder(this)
				.setMessage(
						"校园组织、社团和研究生想要入驻，可以联系我们的客服。经过简单认证即可加入社区。")
				.setNegativeButton("关闭", null)
				.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = WebAcitivity.createIntent(
								Act_Register.this, AppConfig.getAboutUsUrl());
						startActivity(intent);
					}
				}).create().show();
	}

	public void onNickAndDepartClick(View v) {
		presenter.runShowDepartDialog(presenter.userType);
	}
	
	public void onEnrDateClick(View v){
		// Offers the current year and the 29 years before it, newest first. If the current year is
		// Y, the list runs Y, Y-1 … Y-29, and the tapped index picks the year directly.
		final String[] yearList=new String[30];
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i=0;i<yearList.length;i++)
			yearList[i]=(year-i)+"";
		new AlertDialog.Builder(this).setItems(yearList, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String enterYear=yearList[which];
				presenter.setEnrDate(enterYear);
				// Shows the chosen year on the button so the user can see it was recorded.
				btnSetEnrDate.setText(enterYear);
			}
		}).create().show();
		
	}

	public void onEnterClick(View v) {
		presenter.runRegister(etNickS3.getText().toString());
	}

	// 以下是系统UI相关的回调
	public void onBackClick() {
		// Confirms before leaving. Only the negative button ends the screen, passing
		// RESULT_CANCELED; the positive button just closes the dialog.
		new AlertDialog.Builder(this).setTitle("亲，你不注册了嘛？")
				.setNegativeButton("下次再注册", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish(Activity.RESULT_CANCELED);
					}
				}).setPositiveButton("继续注册", null).create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 按下键盘时调用此方法
		// Routes the hardware back key to the same confirmation as the toolbar back button and
		// consumes it, so back never closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackClick();
			return true;
		}
		return false;
	}

	@Override
	public void changeTitle(String title) {
		actionbar.setTittle(title);
	}

	@Override
	public void changePage(int page) {
		viewpager.setCurrentItem(page, true);
	}

	@Override
	public void myFinish() {
		// RESULT_OK tells the caller that registration finished, in contrast to the
		// RESULT_CANCELED sent from onBackClick.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void showDepartDialog(final List<DepartMajor> departMajorList) {
		// Works as a two-level picker: choosing a department opens a second list of that
		// department's majors. depId, majId and the button text change only once a major is
		// tapped, so dismissing either dialog keeps the earlier choice.
		String[] dList = new String[departMajorList.size()];
		for (int i = 0; i < departMajorList.size(); i++)
			dList[i] = departMajorList.get(i).getName();
		new AlertDialog.Builder(this).setItems(dList,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						final DepartMajor depart = departMajorList.get(which);
						final List<DepartMajor.Major> majorList = departMajorList
								.get(which).getMajor();
						String[] mList = new String[majorList.size()];
						for (int i = 0; i < majorList.size(); i++)
							mList[i] = majorList.get(i).getName();
						new AlertDialog.Builder(Act_Register.this).setItems(
								mList, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										DepartMajor.Major major = majorList.get(which);
										presenter.setDepId(depart.getId());
										presenter.setMajId(major.getId());
										btnDepart.setText(depart.getName() + " "
												+ major.getName());
									}
								}).create().show();
					}
				}).create().show();

	}

	@Override
	public void showRegetSystemInfo() {
		// The dialog cannot be cancelled, so the user must either retry the request or close the
		// screen. Registration needs the system list.
		new AlertDialog.Builder(this).setMessage("获取信息失败，是否重试")
				.setCancelable(false)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setPositiveButton("重试", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						presenter.getSystemInfo(thisAct);
					}
				}).create().show();
	}

	@Override
	public void onSystemChoosed(SchoolSystem schoolSystem) {
		// 更改布局，输入信息的提示
		btSystemS1.getTextView().setText(schoolSystem.getSystemName());
		// Clears the entered credentials whenever the system changes, so nothing typed for one
		// system is sent to another. The input hints then come from the chosen system.
		etAccountS1.setText("");
		etPasswordS1.setText("");
		etAccountS1.setHint(schoolSystem.getTipA());
		etPasswordS1.setHint(schoolSystem.getTipB());
		// A getNeedCaptcha value of 0 hides both captcha views. Any other value shows them, clears
		// the old entry and asks the presenter for a fresh image.
		if (schoolSystem.getNeedCaptcha() == 0) {
			etCaptchaS1.setVisibility(View.GONE);
			ivCaptchaS1.setVisibility(View.GONE);
		} else {
			etCaptchaS1.setVisibility(View.VISIBLE);
			etCaptchaS1.setText("");
			ivCaptchaS1.setVisibility(View.VISIBLE);
			presenter.regetCaptcha();
		}
	}

	@Override
	public void setCaptchaImageUrl(String imageUrl) {
		// The captcha arrives as a URL that is shown through displayLocal.
		ImageDisplayUtil.displayLocal(ivCaptchaS1, imageUrl);
	}

}
