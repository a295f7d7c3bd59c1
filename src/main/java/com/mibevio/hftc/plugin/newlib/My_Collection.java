/*
 * Shows the signed-in user's saved books. onCreate draws a 2-pixel divider bitmap, adds the list
 * layout to mParent and starts CollectionAsyncTask. The task shows a non-cancelable progress
 * dialog, requests the collection for the current user's id off the UI thread, parses the reply's
 * "info" array into list and refreshes mAdapter. Each list entry holds the book name at index 0
 * and the ISBN at index 1; the adapter shows only the name.
 */
package com.mibevio.hftc.plugin.newlib;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.plugin.NetWorkUtils;
import com.mibevio.hftc.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class My_Collection extends Act_Common_Linear {

	private ListView listview;
	private mAdapter adapter;
	/**
	 * One entry per saved book as built in parseJson: index 0 book name, index 1 ISBN.
	 */
	private List<List<String>> list = new ArrayList<List<String>>();
	
	private Bitmap bm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBarM().setTittle("我的收藏");
		getActionBarM().setHomeBtnAsBack(this);
		// Divider is screen-wide and 2 px high: white across, with a grey bar inset by dip2px(22)
		// from each side; on a 1080 px screen where that returns 66, grey runs from x=66 to
		// x=1014.
		bm = Bitmap.createBitmap(DensityUtil.getWidth(), 2, Bitmap.Config.ARGB_4444);
		
		Canvas c = new Canvas(bm);
		
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		
		c.drawRect(0, 0, DensityUtil.getWidth(), 2, p);
		
		p.setColor(0xffbdbdbd);
		c.drawRect(DensityUtil.dip2px(22), 0, DensityUtil.getWidth()-DensityUtil.dip2px(22), 2, p);
		
		View view = getLayoutInflater().inflate(R.layout.library_my_collection,null);
		mParent.addView(view);
		
		listview = (ListView) view.findViewById(R.id.my_collection_listview);
		listview.setDivider(new BitmapDrawable(getResources(), bm));
		adapter = new mAdapter();
		listview.setAdapter(adapter);
		
		CollectionAsyncTask cas = new CollectionAsyncTask();
		// The collection is fetched here only; nothing in this class starts the task again.
		cas.execute("");
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
			}
		});
	}
	
	@Override
	protected void initData() {
		
	}
	
	class CollectionAsyncTask extends AsyncTask<String, Integer, String> {

		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(My_Collection.this);
			progressDialog.setMessage("正在获取您的收藏记录...");
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread; the request carries the current user's id from
			// User.getSelf().getFunId().
			String json = NetWorkUtils
					.remoteServer(
							"http://library-api.example/lib/service.php",
							"service=9&jyorgh=1&xh="
									+ User.getSelf().getFunId());
			System.out.println("查看收藏 -->" + json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before anything else, so it closes whatever the result.
			progressDialog.dismiss();
			super.onPostExecute(result);
			
			// A null reply is shown as "no saved books" in a toast and list is left as it was.
			if (result == null) {
				Toast.makeText(My_Collection.this,"您暂无收藏记录",3000).show();
			}else {
				parseJson(result);
				adapter.notifyDataSetChanged();
			}
		}

		/**
		 * 解析获取到的收藏信息，并写入到结果集中
		 * 
		 * @param json
		 *            JSON信息
		 */
		private void parseJson(String json) {
			try {
				// Expects an object with an "info" array whose items have book_name and isbn; a
				// missing key or bad text throws into the catch, keeping the entries added before
				// the failure.
				JSONArray jsonArray = new JSONObject(json).getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					List<String> t = new ArrayList<String>();
					t.add(jsonObj.getString("book_name"));
					t.add(jsonObj.getString("isbn"));

					// Appended, not replacing, so earlier entries stay.
					list.add(t);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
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
			
			View view = getLayoutInflater().inflate(R.layout.library_my_collection_list, null);
			TextView bookname = (TextView) view.findViewById(R.id.my_collection_book_name);
			
			// Only the name at index 0 is shown; the ISBN is kept but not displayed.
			bookname.setText(list.get(position).get(0));
			
			return view;
		}
		
	}
	
}
