/*
 * Shows departure times in a three-page pager, one page per day group in names. Each page holds
 * two side-by-side lists, one per campus key. All six list adapters read the shared data object.
 * It is filled from the SharedPreferences cache, or from a NetThread download when the cache is
 * empty, and the refresh button starts a new download. Downloads post their result through
 * handler, so data is replaced and the adapters are notified on the UI thread.
 */
package com.mibevio.hftc.act.activity.tool.banche;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.widget.SlidingTab;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.network.NetworkTool;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.SpUtil;

import org.rentario.mjson.MJSONObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBanche extends Act_Common_Linear {

	@Override
	protected void initData() {
	}

	/**
	 * Holds the activity itself, used to build views inside the anonymous adapters.
	 */
	Context context = this;
	Handler handler;
	SlidingTab mSlidingTab;
	ViewPager vp;
	LinearLayout[] pages = new LinearLayout[3];
	/**
	 * lists[2*p] and lists[2*p+1] belong to page p. Even indexes read the first campus key and odd
	 * indexes the second.
	 */
	ListView[] lists = new ListView[6];
	String[] names = { "周一到周五", "周六", "周日" };
	/**
	 * Replaced on the UI thread, where the adapters read it, only by the cache or a successful
	 * download; it stays null until one of them fills it.
	 */
	MJSONObject data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 数据列表
		initList();
		// Must exist before any NetThread starts, since the thread posts through it. It is built
		// here on the UI thread, so those posts run there.
		handler = new Handler();
		// 标签标题栏
		mSlidingTab = new SlidingTab(this);
		// 翻页视图
		vp = new ViewPager(context);

		// 翻页视图的配置
		vp.setAdapter(new PagerAdapter() {
			@Override
			public View instantiateItem(ViewGroup container, int position) {
				// Pages are built once in initList and reused. Each view is added at its position
				// and returned as its own key, which isViewFromObject compares by identity.
				View view = pages[position];
				if (view == null) {
					view = null;
				} else {
					container.addView(view, position);
				}
				return view;
			}
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
			public CharSequence getPageTitle(int position) {
				return names[position];
			}
			public int getCount() {
				// Fixed to the three day groups in names and pages.
				return 3;
			}
		});
		// 页面配置
		mParent.addView(mSlidingTab, LinearLayout.LayoutParams.MATCH_PARENT, dip2px(40));
		mSlidingTab.setViewPager(vp, new MyOnPageChangeListener());
		mParent.addView(vp, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mActionbar.setHomeBtnAsBack(this);
		mActionbar.addTextButton("刷新", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Either way a new NetThread starts and the field points at it. An existing thread
				// is interrupted first.
				if (netThread != null) {
					netThread.interrupt();
					netThread = new NetThread();
					netThread.start();

				} else {
					netThread = new NetThread();
					netThread.start();
				}
			}
		});
		// 获取本地缓存
		String info = SpUtil.loadString(SpKey.BANCHE_INFO_STRING);
		// The cache holds the whole response (see NetThread), as the adapters read
		// data.getJSONObject("data").
		if (info != null && !info.equals("")) {
			try {
				data = new MJSONObject(info);
				// Notifies all six lists so they recount their rows from the loaded data.
				for (int i = 0; i < 6; i++) {
					((BaseAdapter) lists[i].getAdapter()).notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing the unparsable cache makes the next launch take the download branch.
				SpUtil.saveString(SpKey.BANCHE_INFO_STRING, "");
			}
		} else {
			netThread = new NetThread();
			netThread.start();
		}
	}

	private void initList() {
		for (int i = 0; i < 6; i++) {
			int listIndex = i;
			lists[i] = new ListView(context);
			lists[i].setDividerHeight(-1);
			lists[i].setAdapter(new BaseAdapter() {

				@Override
				public int getCount() {
					// The row count is the campus's departure count plus one header row. For
					// example, listIndex 3 gives group 3/2 = 1 ("6") and is odd, so it uses the
					// second campus; 4 departures give 5 rows. While data is null or a key is
					// missing, the lookup throws, the exception is caught, and the count stays 0.
					int count = 0;
					Log.i("TTTEEESSS", "" + listIndex);
					try {
						JSONObject obj = null;
						switch (listIndex / 2) {
						case 0:
							obj = data.getJSONObject("data").getJSONObject("1-5");
							break;
						case 1:
							obj = data.getJSONObject("data").getJSONObject("6");
							break;
						case 2:
							obj = data.getJSONObject("data").getJSONObject("7");
							break;
						default:
							return 0;
						}
						if (listIndex % 2 == 0)
							count = obj.getJSONArray("碧苑校区").length() + 1;
						else
							count = obj.getJSONArray("龙河校区").length() + 1;
					} catch (Exception e) {
						e.printStackTrace();
					}

					return count;
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A new TextView is built on every call, and convertView is not reused.
					TextView t = new TextView(context);
					t.setGravity(Gravity.CENTER);
					// Row 0 is the header showing the campus name. Every other row maps to array
					// entry position - 1.
					if (position == 0) {
						t.setTextSize(18);
						t.setPadding(0, 0, 0, 0);
						if (listIndex % 2 == 0)
							t.setText("碧苑校区");
						else
							t.setText("龙河校区");
					} else {
						JSONArray ary = getData(listIndex);
						t.setTextSize(12);
						t.setPadding(0, dip2px(8), 0, 0);
						try {
							// A failed lookup, including a null array, is caught and leaves the
							// row text empty.
							t.setText(ary.getJSONObject(position - 1).getString("departuretime") + "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return t;
				}

				private JSONArray getData(int listIndex) {
					// Uses the same day-group and campus selection as getCount. Returns null when
					// data or a key is missing.
					JSONArray array = null;
					try {
						JSONObject obj = null;
						switch (listIndex / 2) {
						case 0:
							obj = data.getJSONObject("data").getJSONObject("1-5");
							break;
						case 1:
							obj = data.getJSONObject("data").getJSONObject("6");
							break;
						case 2:
							obj = data.getJSONObject("data").getJSONObject("7");
							break;
						}
						if (listIndex % 2 == 0)
							array = obj.getJSONArray("碧苑校区");
						else
							array = obj.getJSONArray("龙河校区");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return array;
				}
			});
		}
		for (int i = 0; i < 3; i++) {
			pages[i] = new LinearLayout(context);
			pages[i].setGravity(Gravity.CENTER_HORIZONTAL);
			// With the default horizontal orientation and weight 1 on both lists, the two campuses
			// split the page width evenly.
			pages[i].addView(lists[i * 2], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			pages[i].addView(lists[i * 2 + 1], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			((LinearLayout.LayoutParams) lists[i * 2 + 1].getLayoutParams()).weight = 1;
			((LinearLayout.LayoutParams) lists[i * 2].getLayoutParams()).weight = 1;
		}
	}

	private int dip2px(int dp) {
		return DensityUtil.dip2px(dp);
	}

	/**
	 * All three callbacks are empty, so page changes cause no extra work here.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

		}

	}

	NetThread netThread;

	class NetThread extends Thread {
		@Override
		public void run() {
			final MJSONObject answer = NetworkTool.GetBancheInfo();
			// If GetBancheInfo returns null this throws on the worker thread; any nonzero code is
			// treated as a failed download and keeps the data shown.
			if (answer.getInt("code") != 0) {
				// A Toast has to be shown from the UI thread, so it is posted through handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "下载数据失败！", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				try {
					// Stores the whole response, the shape a cached load reads back.
					SpUtil.saveString(SpKey.BANCHE_INFO_STRING, answer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Adapters must see the new data and be notified on the UI thread, so both are posted
				// through the handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						data = answer;
						for (int i = 0; i < 6; i++) {
							((BaseAdapter) lists[i].getAdapter()).notifyDataSetChanged();
						}
					}
				});
			}

		}
	}
}
