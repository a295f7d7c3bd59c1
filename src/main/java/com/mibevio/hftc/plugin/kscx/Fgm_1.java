/*
 * Fetches a student's exam list from a remote service and shows it as a list with one card group
 * per exam date. onCreateView builds the views, then either prompts for a password, shows JSON
 * already saved under getInfo's key, or starts UpDataFromNet. That thread runs getNetData off the
 * UI thread and posts every view change through handler, so upDate and notifyDataSetChanged run on
 * the UI thread. upDate turns the JSON into rows with getKscx, and readyData groups rows sharing a
 * date into riqis and day, which MyListAdapter reads to build each card group. Error replies
 * beginning with 'E' go to error, which can clear the stored password and ask for it again.
 */
package com.mibevio.hftc.plugin.kscx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevio.hftc.R;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.Network;
import com.mibevio.hftc.plugin.LoadingProgressView;
import com.mibevio.hftc.plugin.NetWorkUtils;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.listener.NetWorkFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fgm_1 extends Fragment {

	LayoutInflater inflater;

	NetWorkFunction netWork;

	BaseAdapter adapter;
	Context context;

	RelativeLayout rootRl;

	int width;

	Handler handler;

	ListView list;

	/**
	 * Rows from getKscx, each holding subname, time, area, seat and campus in that order;
	 * readyData appends a sixth entry "la" to each row that joins the previous row's date group.
	 */
	List<List<String>> data;

	LoadingProgressView proLay;

	/**
	 * Per date group, the number of rows after the first, so group i spans day.get(i) + 1
	 * consecutive rows of data.
	 */
	List<Integer> day;

	/**
	 * Time string of the first row in each date group; the text before its first '(' is the date
	 * shown as the group title.
	 */
	List<String> riqis;

	int count;

	Calendar calendar;

	// 系统重建 Fragment 时用的无参构造，请求交给 NetWorkUtils
	public Fgm_1() {
		this(new NetWorkFunction() {
			@Override
			public String remoteServer(String url, String params) {
				return NetWorkUtils.remoteServer(url, params);
			}
		}, null);
	}

	/**
	 * The handler passed here is replaced in onCreateView. calendar keeps the creation time, which
	 * getView treats as "now" when counting the days left until each exam.
	 */
	public Fgm_1(NetWorkFunction netWorkListener, Handler h) {
		netWork = netWorkListener;
		handler = h;
		calendar = Calendar.getInstance();
		calendar.setTime(new Date());
	}

	/**
	 * Compares each row's time string, up to the first '(', with the current group's first row;
	 * only adjacent rows can share a group. Example: dates A, A, B give riqis = [row0, row2] and
	 * day = [1, 0], and row1 gets "la".
	 */
	private void readyData(List<List<String>> data) {
		int off = 0;
		int c = 0;
		day = new ArrayList<Integer>();
		riqis = new ArrayList<String>();
		// With no rows, riqis and day stay empty, so the adapter reports zero items.
		if (data.isEmpty())
			return;
		riqis.add(data.get(0).get(1));
		for (int i = 0; i < data.size() - 1; i++) {
			if (riqis.get(riqis.size() - 1).split("\\(")[0].equals(data.get(i + 1).get(1).split("\\(")[0])) {
				off++;
				data.get(i + 1).add("la");
			} else {
				day.add(off);
				riqis.add(data.get(i + 1).get(1));
				c = c + off;
				off = 0;
			}
		}
		// Closes the last group, because the loop records a group only when the next date differs.
		day.add(off);
		count = c;
	}

	/**
	 * Must only be started once handler exists; onCreateView creates it on the UI thread before
	 * any start.
	 */
	class UpDataFromNet extends Thread {
		public void run() {
			JSONObject s = null;
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Detaches proLay from any earlier parent first, since addView throws
					// IllegalStateException for a view that already has a parent.
					ViewGroup vgp = (ViewGroup) proLay.getParent();
					if (vgp != null)
						vgp.removeView(proLay);
					rootRl.addView(proLay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					proLay.beginMoving();
				}
			});

			try {
				s = getNetData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The progress view is removed even when the fetch failed; in that case s is null and
			// the list keeps its current data.
			handler.post(new Runnable() {

				@Override
				public void run() {
					proLay.stopMoving();
					ViewGroup vgp = (ViewGroup) proLay.getParent();
					if (vgp != null)
						vgp.removeView(proLay);
				}
			});
			if (s != null) {
				final JSONObject ss = s;
				handler.post(new Runnable() {
					@Override
					public void run() {
						upDate(ss);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}
	}

	private void upDate(JSONObject s) {
		try {
			data = Fgm_1.getKscx(s);
			readyData(data);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	final String PACKAGE_NAME = "com.mibevio.hftc.plugin.kcb";

	private int bkweek;

	/**
	 * Returns null when the fragment is detached, when the reply is an 'E' error code (handed to
	 * error on the UI thread), or when the reply is not valid JSON. The password goes through
	 * Network.encoding, and year and term are sent as 0.
	 */
	private JSONObject getNetData() throws Exception {
		JSONObject object = null;
		if (getActivity() != null) {
			String s = netWork.remoteServer(PluginListener.postU, "service=2&xh=" + getStuId() + "&pw=" + Network.encoding(getPassWord()) + "&xn=" + 0 + "&xq=" + 0);
			if (s.charAt(0) == 'E') {
				final String ss = s;
				handler.post(new Runnable() {
					@Override
					public void run() {
						error(ss);
					}
				});
			} else
				try {
					// The raw reply is saved before parsing, so even a reply that fails to parse
					// is stored.
					saveInfo(s);
					object = new JSONObject(s);
				} catch (JSONException e1) {
				}
		}
		return object;
	}

	private String getStuId() {
		return getActivity() == null ? "" : User.loadFunId();
	}

	/**
	 * "Epass" clears the stored password and asks for a new one once the dialog is confirmed.
	 * "Emsg" shows a service-trouble toast. Any other code, "EnetWork" and "Ejson" included, ends
	 * in the network-error toast.
	 */
	private void error(String s) {
		if (getActivity() != null)
			if (s.equals("Epass")) {
				savePassWord("");
				new AlertDialog.Builder(getActivity()).setMessage("密码错误！请再次输入密码").setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						errorOnEpassClick();
					}
				}).create().show();
			} else {
				if (s.equals("EnetWork")) {
				}
				if (s.equals("Ejson")) {
				}
				if (s.equals("Emsg")) {
					if (getActivity() != null)
						Toast.makeText(getActivity(), "教务系统好像又出问题啦~", Toast.LENGTH_LONG).show();
				} else {
					if (getActivity() != null)
						Toast.makeText(getActivity(), "网络错误！请检查网络连接", Toast.LENGTH_LONG).show();
				}
			}
	}

	/**
	 * Blank input shows a toast and opens the dialog again. Non-blank input is trimmed, saved and
	 * starts a new fetch.
	 */
	private void errorOnEpassClick() {
		final EditText edit = new EditText(getActivity());
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(getActivity()).setTitle("请输入你的教务处密码").setView(edit).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (edit.getText().toString().trim().equals("")) {
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "密码不允许为空！", Toast.LENGTH_LONG).show();
						errorOnEpassClick();
					}
				} else {
					savePassWord(edit.getText().toString().trim());
					new UpDataFromNet().start();
				}
			}
		}).create().show();
	}

	/**
	 * A missing key or a missing "info" array throws JSONException. upDate catches it before
	 * assigning data, so the previous rows stay shown.
	 */
	public static List<List<String>> getKscx(JSONObject object) throws JSONException {
		List<List<String>> list = new ArrayList<List<String>>();
		JSONArray ary = object.getJSONArray("info");
		for (int i = 0; i < ary.length(); i++) {
			list.add(new ArrayList<String>());
			JSONObject o = ary.getJSONObject(i);
			list.get(i).add(o.getString("subname"));
			list.get(i).add(o.getString("time"));
			list.get(i).add(o.getString("area"));
			list.get(i).add(o.getString("seat"));
			list.get(i).add(o.getString("campus"));
		}
		return list;

	}

	private void readyRes() {
		try {
			context = getActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int offList = 0;
	int[] colors = new int[] { -1614499, -2200658, -8875876, -7747177, -2114238, -877409, -8074039, -7563060, -609409 };

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.add(0, 100, 0, "刷新").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	/**
	 * Item 100 starts a fresh fetch. Home closes the activity with RESULT_CANCELED and a slide-out
	 * animation, then still falls through to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 100:
			UpDataFromNet net = new UpDataFromNet();
			net.start();
			return true;
		case android.R.id.home:
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needed for onCreateOptionsMenu to be called, so the refresh item appears.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			View view = null;
			// 恢复模式下同样新建视图：Fragment 的视图不随状态保存
			if (savedInstanceState != null)
				view = onCreateView(layoutInflater, container, null);
			else {
				// Must run first, because the following lines use context.
				readyRes();

				inflater = LayoutInflater.from(getActivity());

				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				// Screen width in pixels; every margin in getView is a fraction of it, e.g. 1080
				// gives a 54 px top margin for the date title.
				width = wm.getDefaultDisplay().getWidth();

				rootRl = new RelativeLayout(context);
				rootRl.setBackgroundColor(0xf2f2f2f2);

				proLay = new LoadingProgressView(context, 8);
				// Bound to the thread running onCreateView, the UI thread, so runnables posted
				// from UpDataFromNet touch views on the right thread.
				handler = new Handler();

				list = new ListView(context);
				list.setDivider(null);
				rootRl.addView(list);
				adapter = new MyListAdapter();
				list.setAdapter(adapter);

				getActivity().getActionBar().setTitle("考试查询");
				// With no stored password the user is prompted first, and a fetch starts only
				// after a non-blank entry.
				if (getPassWord() == null || getPassWord().equals("")) {
					errorOnEpassClick();
				} else {
					try {
						// Saved JSON is shown at once without a network call; a fetch runs only
						// when nothing is saved.
						String info = getInfo();
						if (info != null && !info.equals(""))
							try {
								upDate(new JSONObject(getInfo()));
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						else
							new UpDataFromNet().start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				view = rootRl;
			}
			return view;
		} catch (Exception ee) {
			ee.printStackTrace();
			DoUtil.showToast(context, "数据错误！");
		}
		// Reached only after an exception, once the "data error" toast has been shown.
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reads "STUPASS" from the "user" preferences and defaults to an empty string.
	 */
	private String getPassWord() {
		return getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("STUPASS", "");
	}

	private void saveInfo(String s) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		sp.edit().putString("kcbInfo", s).commit();
	}

	private String getInfo() {
		return SpUtil.loadString(SpKey.KSCX_JSON_LIST_STRING);
	}

	private void savePassWord(String ps) {
		SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		sp.edit().putString("STUPASS", ps).commit();
	}

	/**
	 * Draws a filled, anti-aliased rounded rectangle proViewW wide and t times proViewH tall. Both
	 * sizes must be set above zero first, because createBitmap rejects a zero width or height.
	 */
	Bitmap getBgBitmap(int color, int t) {
		Bitmap bm = Bitmap.createBitmap(proViewW, proViewH * t, Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(bm);
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		p.setAntiAlias(true);
		RectF oval3 = new RectF(0, 0, proViewW - 1, proViewH * t - 1);
		c.drawRoundRect(oval3, DensityUtil.dip2px(5.0F), DensityUtil.dip2px(5.0F), p);
		return bm;
	}

	int beginy;
	int proViewW = 0;
	int proViewH = 0;

	/**
	 * One list item per date group; getCount follows riqis, so it stays zero until readyData has
	 * run.
	 */
	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return riqis == null ? 0 : riqis.size();
		}

		@Override
		public Object getItem(int p) {
			return null;
		}

		@Override
		public long getItemId(int p) {
			return 0;
		}

		/**
		 * Inflates a new view on every call rather than reusing arg1, then adds one exam card per
		 * row in the group.
		 */
		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			View v = inflater.inflate(R.layout.tools_kscx_item, null);
			TextView t = (TextView) v.findViewById(R.id.tools_kscx_item_text1);

			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) t.getLayoutParams();
			rlp.topMargin = width / 20;
			rlp.leftMargin = width / 10;
			rlp.bottomMargin = width / 100;

			t.setText(riqis.get(position).split("\\(")[0]);

			LinearLayout ll = (LinearLayout) v.findViewById(R.id.tools_kscx_item_layout);

			RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) ll.getLayoutParams();
			rlp1.leftMargin = width / 15;
			rlp1.rightMargin = width / 25;

			// Index in data of this group's first row: the sum of (day + 1) over all earlier
			// groups. Example: day = [1, 0] and position 1 give 2.
			int offList = 0;
			for (int kk = 0; kk < position; kk++) {
				offList += day.get(kk) + 1;
			}

			// Parse the exam date ("yyyy年M月d日...") into weekday and days from today
			Calendar kscalendar = Calendar.getInstance();
			int weekd = -1;
			long d;
			try {
				String dat = data.get(offList).get(1);
				String dn[] = dat.split("年");
				String dm[] = dn[1].split("月");
				String dd[] = dm[1].split("日");
				kscalendar.set(Calendar.YEAR, Integer.valueOf(dn[0]));
				kscalendar.set(Calendar.MONTH, Integer.valueOf(dm[0]) - 1);
				kscalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dd[0]));
				// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; subtracting 1 and mapping 0 to
				// 7 gives Monday = 1 through Sunday = 7. If parsing fails, weekd stays -1 and is
				// shown as such.
				weekd = kscalendar.get(Calendar.DAY_OF_WEEK) - 1;
				if (weekd == 0)
					weekd = 7;
				// Whole days, truncated toward zero. Example: created at 10:00 and drawn at 10:05
				// for an exam the next day gives 24 h 5 min, so d = 1; an exam later today gives
				// 0.
				d = (kscalendar.getTime().getTime() - calendar.getTime().getTime()) / (1000 * 60 * 60 * 24);
			} catch (Exception e) {
				e.printStackTrace();
				// An unparseable date is treated like a past exam, so the card gets the past-exam
				// style.
				d = -1;
			}

			t.append("  星期" + weekd);

			// Runs day.get(position) + 1 times, once for each exam in the date group.
			for (int n = 0; n <= day.get(position); n++) {
				View tt = inflater.inflate(R.layout.tools_kscx_item_ks, null);
				LinearLayout llay = (LinearLayout) tt.findViewById(R.id.tools_kscx_ks_textlay);
				LinearLayout.LayoutParams lllp = (android.widget.LinearLayout.LayoutParams) llay.getLayoutParams();
				lllp.leftMargin = width / 10 - width / 15;

				TextView t1 = (TextView) tt.findViewById(R.id.tools_kscx_ks_text1);
				TextView t2 = (TextView) tt.findViewById(R.id.tools_kscx_ks_text2);
				TextView t3 = (TextView) tt.findViewById(R.id.tools_kscx_ks_text3);
				TextView t4 = (TextView) tt.findViewById(R.id.tools_kscx_ks_text4);
				TextView t5 = (TextView) tt.findViewById(R.id.tools_kscx_ks_text5);
				TextView t6 = (TextView) tt.findViewById(R.id.tools_kscx_ks_text6);
				TextView t7 = (TextView) tt.findViewById(R.id.tools_kscx_ks_text7);

				if (d >= 1) {
					t5.setText("还有");
					t6.setText("" + d);
					// Makes the count 15 px larger than the text size it has at this point.
					t6.setTextSize(TypedValue.COMPLEX_UNIT_PX, t6.getTextSize() + 15);
				} else if (d == 0) {
					t5.setText("就在");
					t6.setText("今");
					t6.setTextSize(TypedValue.COMPLEX_UNIT_PX, t6.getTextSize() + 15);
				} else {
					View lay = tt.findViewById(R.id.tools_kscx_ks_right_layout);
					lay.setBackgroundResource(R.drawable.tools_kscx_item_right_bk2);
					t5.setText("");
					t6.setText("必 过");
					t7.setText("");
				}

				t1.setText(data.get(offList + n).get(0));
				String t2t = data.get(offList + n).get(1);
				String t3t = data.get(offList + n).get(2);
				String t4t = data.get(offList + n).get(3);
				// getString never returns null here, so the placeholder is always set first. The
				// text inside the parentheses then replaces it, e.g. "date(09:00-11:00)" gives
				// "09:00-11:00". With no '(' there is no index 1, the exception is swallowed and
				// the placeholder stays.
				if (t2t != null) {
					t2t = "未发布";
					try {
						t2t = data.get(offList + n).get(1).split("\\(")[1].replace(")", "");
					} catch (Exception e) {

					}
				}
				t2.setText(t2t);
				t3.setText(t3t);
				t4.setText("座位号：" + t4t);

				ll.addView(tt);

				// The card's layout params exist only after addView, so the bottom margin is set
				// afterwards.
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tt.getLayoutParams();
				llp.bottomMargin = width / 50;
			}
			return v;
		}

	}
}
