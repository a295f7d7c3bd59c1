package com.mibevio.hftc.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkYiqi;
import com.mibevio.hftc.plugin.NetWorkUtils;
import com.mibevio.hftc.plugin.kcb.Project;
import com.mibevio.hftc.plugin.lib.Fgm_4;
import com.mibevio.hftc.plugin.lib.PluginListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.rentario.mjson.MJSONObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理显示在icon上面的额外信息
 */
public class ToolIconUtil {
	/**
	 * Posts the on-loan count twice: first from the cache, then from the server. Only a server
	 * reply that parses is cached. -1 marks a failure, and nothing is sent for it.
	 */
	public static Runnable doLibrary(final Handler handler, final String url,
			final Context context) {
		return new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle b = new Bundle();
				msg.setData(b);
				int num = -1;
				try {
					// 先用本地缓存的借阅信息显示
					JSONObject o = new JSONObject(SpUtil
							.loadString(SpKey.TOOL_LIB_MYBOOK_ONBORROW_INFO_STRING));
					num = Fgm_4.getMyBook(o).size();
				} catch (Exception e) {
					num = -1;
					e.printStackTrace();
				}
				if (num != -1) {
					// Zero books gives empty content, but the message is still sent.
					b.putString("content", libNum2String(num));
					handler.sendMessage(msg);
				}

				// A separate Message is needed because a Message cannot be sent twice.
				Message msg1 = new Message();
				Bundle b1 = new Bundle();
				msg1.setData(b1);
				String js = NetWorkUtils.remoteServer(PluginListener.postU,
						"service=3" + "&jyorgh=1" + "&xh="
								+ User.loadFunId() + "&pw="
								+ User.loadFunId().toLowerCase());
				try {
					JSONObject o = new JSONObject(js);
					num = Fgm_4.getMyBook(o).size();
				} catch (Exception e) {
					num = -1;
					e.printStackTrace();
				}
				if (num != -1) {
					b1.putString("content", libNum2String(num));
					handler.sendMessage(msg1);
					SpUtil.saveString(SpKey.TOOL_LIB_MYBOOK_ONBORROW_INFO_STRING, js);
				}
			}
		};
	}

	public static Runnable doYiqi(final Handler handler, final String url,
			final Context context) {
		return new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle b = new Bundle();
				msg.setData(b);
				MJSONObject jresult = NetworkYiqi.YiqiNowCountGet();
				// A code of 0 is the only case that sends a message.
				if (jresult.getInt("code") == 0) {
					b.putString("content",
							jresult.getString("data") + "个活动ing");
					handler.sendMessage(msg);
				}
			}
		};
	}

	private static String libNum2String(int num) {
		if (num > 0) {
			return num + "本在借";
		} else {
			return "";
		}
	}

	public static Runnable doClass(final Handler handler, final String url,
			final Context context) {
		return new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle b = new Bundle();
				msg.setData(b);
				int prosNum = -1;
				try {
					String js = SpUtil.loadString(SpKey.TOOL_KCB_INFO_STRING);
					JSONObject o = new JSONObject(js);
					prosNum = getTodayProNum(o);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Nothing is sent when the cache is missing or can't be parsed.
				if (prosNum != -1) {
					b.putString("content", courseNum2String(prosNum));
					handler.sendMessage(msg);
				}
				Message msg1 = new Message();
				Bundle b1 = new Bundle();
				msg1.setData(b1);
			}
		};
	}

	private static String courseNum2String(int num) {
		if (num > 0) {
			return "今天" + num + "节课";
		} else {
			// Zero courses and a count that can't be read as positive both show this text.
			return "今天没课哟";
		}
	}

	public static Runnable doScore(final Handler handler, final String url,
			final Context context) {
		return new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle b = new Bundle();
				msg.setData(b);
				String score = "";
				try {
					String js = SpUtil.loadString(SpKey.TOOL_SCORE_INFO_STRING);
					Log.v("js=" + js, "uuuu");
					JSONObject o = new JSONObject(js);
					score = getScore(o);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty or missing "pjjd" sends nothing.
				if (score.length() > 0) {
					b.putString("content", "绩点" + score);
					handler.sendMessage(msg);
				}
				Message msg1 = new Message();
				Bundle b1 = new Bundle();
				msg1.setData(b1);
			}
		};
	}

	private static String getScore(JSONObject o) {
		String pjjd = "";
		try {
			pjjd = o.getString("pjjd");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pjjd;
	}

	/**
	 * Returns -1 when any step throws, including when upDate returns null.
	 */
	private static int getTodayProNum(JSONObject o) {
		int prosNum = -1;
		try {
			List kcbList = upDate(o);
			int weekth = getWeek(o);
			prosNum = getTodayProNum(kcbList, weekth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prosNum;
	}

	/**
	 * Counts the entries held today in week weekth. A negative week gives -1.
	 */
	private static int getTodayProNum(List<Project> projList, int weekth) {
		Calendar calendar = Calendar.getInstance();
		if (weekth < 0) {
			return -1;
		}
		int n = 0;
		for (int i = 0; i < projList.size(); i++) {
			Project project = projList.get(i);
			if ((weekth >= project.fromWeek && weekth <= project.toWeek)
					|| weekth == -1) {
				int ds = project.danshuangzhou;
				// A danshuangzhou of 1 skips even weeks and 2 skips odd weeks. Any other value
				// matches every week. For example, week 4 with 1 is skipped.
				if ((ds != 1 || weekth % 2 != 0 || weekth == -1)
						&& (ds != 2 || weekth % 2 != 1 || weekth == -1)) {
					int courseDay = project.zhouji;
					// zhouji uses 7 for Sunday. It is mapped to 0 to match DAY_OF_WEEK - 1, where
					// Sunday (1) becomes 0.
					if (courseDay == 7) {
						courseDay = 0;
					}
					int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;
					if (today == courseDay) {
						n++;
					}
				}
			}
		}
		return n;
	}

	private static int getWeek(JSONObject o) {
		List classList = new ArrayList();

		int weekth = -1;
		try {
			weekth = o.getInt("week");
		} catch (Exception e) {
			weekth = -1;
			e.printStackTrace();
		}
		return weekth;
	}

	/**
	 * Each "jc" entry gives a start and a length. For [3,4], the start is 3 and the length is 4 +
	 * 1 - 3 = 2. A JSON error anywhere returns null.
	 */
	public static List upDate(JSONObject jso) {
		List projList = new ArrayList();
		try {
			jso.getInt("week");

			JSONArray ary = jso.getJSONArray("kb");

			for (int i = 0; i < ary.length(); i++) {
				JSONObject jso0 = ary.getJSONObject(i);
				JSONObject info = jso0.getJSONObject("info");
				if (info != null) {
					List listt = new ArrayList();
					for (int j = 0; j < info.getInt("times"); j++) {
						Project p = new Project(
								0,
								info.getJSONArray("week").getJSONArray(j)
										.getInt(0),
								info.getJSONArray("week").getJSONArray(j)
										.getInt(1),
								info.getJSONArray("jc").getJSONArray(j)
										.getInt(0),
								info.getJSONArray("jc").getJSONArray(j)
										.getInt(info.getJSONArray("jc")
												.getJSONArray(j).length() - 1)
										+ 1
										- info.getJSONArray("jc")
												.getJSONArray(j).getInt(0),
								info.getJSONArray("weekday").getInt(j), jso0
										.getString("subname"), info
										.getJSONArray("area").getString(j), jso0
										.getString("teacher"),
								info.getJSONArray("ds_week").getInt(j));
						listt.add(p);
					}
					combine(listt);
					projList.addAll(listt);
				}
			}
		} catch (JSONException e) {
			projList = null;
			e.printStackTrace();
		}
		return projList;
	}

	/**
	 * 合并课程
	 * 
	 * @param list
	 */
	private static void combine(List<Project> list) {
		// Pairs that match by eqProject are merged: lengths add, the start takes the smaller
		// value, and the later entry is set to null. fromWeek and the start are not compared.
		for (int i = 0; i < list.size(); i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (eqProject(list.get(i), list.get(j))) {
					Project project = list.get(i);
					project.chixujijie = project.chixujijie
							+ list.get(j).chixujijie;
					list.get(i).kaishiJie = list.get(i).kaishiJie < list
							.get(j).kaishiJie ? list.get(i).kaishiJie : list
							.get(j).kaishiJie;
					list.set(j, null);
				}
			}
		}
		int k = list.size();
		// i and k step back after each removal so the shifted element is not skipped.
		for (int i = 0; i < k; i++) {
			if (list.get(i) == null) {
				list.remove(i);
				i--;
				k--;
			}
		}
	}

	private static boolean eqProject(Project a, Project b) {
		if (a != null && b != null && a.address.equals(b.address)
				&& a.danshuangzhou == b.danshuangzhou
				&& a.name.equals(b.name) && a.zhouji == b.zhouji
				&& a.teacherName.equals(b.teacherName) && a.toWeek == b.toWeek) {
			return true;
		} else {
			return false;
		}

	}

}
