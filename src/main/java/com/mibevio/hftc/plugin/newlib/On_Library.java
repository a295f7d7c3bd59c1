/*
 * Lists entries fetched from the library service, each with its name, a horizontal bar and an
 * "n/z" figure. onCreate adds the list layout to mParent and starts mAsyncTask. The task shows a
 * non-cancelable progress dialog, fetches the data on a worker thread, fills list through
 * parseJson and refreshes mAdapter. The adapter sizes each bar from the entry's now and empty
 * counts, scaled by the screen width from getWidth.
 */
package com.mibevio.hftc.plugin.newlib;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.plugin.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class On_Library extends Act_Common_Linear {

	/**
	 * Entries built in parseJson: 0 name, 1 entered, 2 now, 3 empty, all kept as strings and
	 * parsed to int in getView.
	 */
	private List<List<String>> list = new ArrayList<List<String>>();
	private mAdapter adapter;

	private ListView listview;

	private Bitmap bm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBarM().setTittle("读者在馆情况");
		getActionBarM().setHomeBtnAsBack(this);

		View view = getLayoutInflater().inflate(R.layout.library_on_library,
				null);
		mParent.addView(view);

		listview = (ListView) view.findViewById(R.id.listview);
		adapter = new mAdapter();
		listview.setAdapter(adapter);

		mAsyncTask asyncTask = new mAsyncTask();
		// The data is fetched here only; nothing in this class starts the task again.
		asyncTask.execute("");
	}

	@Override
	protected void initData() {
	}

	class mAsyncTask extends AsyncTask<String, Integer, String> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(On_Library.this);
			progressDialog.setMessage("正在获取数据...");
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String json = NetWorkUtils
					.remoteServer(
							"http://library-api.example/lib/service.php",
							"service=4");
			System.out.println("读者在馆情况 -->" + json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed first, so it closes whatever the result.
			progressDialog.dismiss();
			super.onPostExecute(result);

			// A reply that cannot be parsed throws inside parseJson's try, so list keeps only what
			// was added before and the refresh shows that.
			parseJson(result);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 解析Json文档
	 * 
	 * @param json
	 */
	private void parseJson(String json) {
		try {
			// Expects info.list to be an array of objects with name, entered, now and empty.
			JSONArray jsonArray = new JSONObject(json).getJSONObject("info")
					.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				List<String> t = new ArrayList<String>();
				t.add(jsonArray.getJSONObject(i).getString("name"));
				// entered is stored at index 1 but getView does not use it.
				t.add(jsonArray.getJSONObject(i).getString("entered"));
				t.add(jsonArray.getJSONObject(i).getString("now"));
				t.add(jsonArray.getJSONObject(i).getString("empty"));
				list.add(t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					R.layout.library_on_library_list, null);

			TextView name = (TextView) view.findViewById(R.id.on_library_name);
			ImageView jindu = (ImageView) view
					.findViewById(R.id.on_library_jindu);
			TextView rate = (TextView) view.findViewById(R.id.on_library_rate);
			// now is held as a double so that now / zong below divides in floating point; the
			// total is now plus empty.
			double now = Integer.parseInt(list.get(position).get(2));
			int nowCount = Integer.parseInt(list.get(position).get(2));
			double zong = Integer.parseInt(list.get(position).get(3)) + nowCount;

			int n = (int) now;
			int z = (int) zong;

			// Bar width is now's share of now+empty, times 70% of the screen width, e.g. now 30,
			// empty 70 on a 1080 px screen gives 30/100*1080*0.7 = 226.8, cast to 226 px.
			double width = now / zong * getWidth() * 0.7;
			System.out.println(width);
			name.setText(list.get(position).get(0));

			ViewGroup.LayoutParams para = jindu.getLayoutParams();
			para.width = (int) width;
			// LayoutParams sizes are pixels, so the bar is 10 px high on any density.
			para.height = 10;

			jindu.setLayoutParams(para);

			// Shows e.g. "30/100" for now 30 and empty 70.
			rate.setText(n + "/" + z);

			return view;
		}
	}

	@Override
	public int getWidth() {
		// Reads the default display's metrics anew on each call; getView calls this once per row.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素）
	}

	@Override
	public int getHeight() {
		// Same as getWidth, but returns the height in pixels.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels; // 屏幕高度（像素）
	}

}
