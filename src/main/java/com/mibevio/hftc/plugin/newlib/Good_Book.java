/*
 * Shows a paged list of recommended book titles fetched from the library service and opens a
 * search for a tapped title. Each GoodBookAsyncTask requests the range from start to end, appends
 * the parsed rows to the shared list that mAdapter draws, and then moves the range forward by 24.
 * Pull-down and scroll-to-load both run the same task, so each fetches the next range and does not
 * reload the first one. Loading more stops being offered once end reaches 249 or more.
 */
package com.mibevio.hftc.plugin.newlib;

import android.content.Intent;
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

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.plugin.NetWorkUtils;
import com.mibevio.hftc.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Good_Book extends Act_Common_Linear {
	private mAdapter adapter;
	private PullToRefreshListView listview;
	private Bitmap bm;
	/**
	 * Request window sent as start and end; it moves forward only after a non-error reply.
	 */
	private int start=0;
	private int end=24;
	/**
	 * Rows of [book_name, detail_link]; the click handler and the adapter read index 0.
	 */
	private List<List<String>> list=new ArrayList<List<String>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBarM().setTittle("好书推荐");
		getActionBarM().setHomeBtnAsBack(this);
		
		// list divider: white strip with a grey line inset 22dp on both sides
		bm = Bitmap.createBitmap(DensityUtil.getWidth(), 2, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bm);
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        c.drawRect(0, 0, DensityUtil.getWidth(), 2, p);
        p.setColor(0xffbdbdbd);
        c.drawRect(DensityUtil.dip2px(22), 0, DensityUtil.getWidth() - DensityUtil.dip2px(22), 2, p);
		
		View view = getLayoutInflater().inflate(R.layout.library_good_book, null);
		mParent.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		
		listview=(PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		listview.getRefreshableView().setDivider(new BitmapDrawable(getResources(), bm));
		// More rows load when the list is scrolled to the bottom, not when it is pulled up.
		listview.setScrollLoadEnabled(true);
		listview.setPullLoadEnabled(false);
		
		adapter=new mAdapter();
		ListView actualListView = listview.getRefreshableView();
		actualListView.setAdapter(adapter);
		
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GoodBookAsyncTask().execute("");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GoodBookAsyncTask().execute("");
			}
		});
		// Starts a pull-down refresh in code, so the refresh listener above sends the first page
		// request.
		listview.doPullRefreshing(true, 300);
		
		listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(Good_Book.this, New_Search.class);
				Bundle bundle=new Bundle();
				// The tapped title is passed to the search as its word, with position used
				// directly as the index into list.
				bundle.putString("word", list.get(position).get(0));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	@Override
	protected void initData() {
		
	}
	class mAdapter extends BaseAdapter{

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
			View view=getLayoutInflater().inflate(R.layout.library_good_book_list, null);
			TextView book_name=(TextView) view.findViewById(R.id.good_book_name);
			
			book_name.setText(list.get(position).get(0));
			
			return view;
		}
	}
	class GoodBookAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String json = NetWorkUtils.remoteServer("http://library-service.example/beta3.0/android/tools/AHU/native/ahulib.service.php","service=10&start="+start+"&end="+end);
			System.out.println("好书推荐 -->" + json);
			return json;
		}
		@Override
		protected void onPostExecute(String result){
			super.onPostExecute(result);

			// Both refresh indicators are ended before the reply is checked, so a failed request
			// also stops them.
			listview.onPullDownRefreshComplete();
			listview.onPullUpRefreshComplete();
			if(result.length()>0&&result.charAt(0)!='E'){
				// Example: after the first reply the window 0–24 becomes 25–48; after ten
				// successful replies end is 264, the first value at or above 249, so no more loads
				// are offered.
				start=end+1;
				end+=24;
				if(end>=249)
				{
					listview.setHasMoreData(false);
				}
				parseJson(result);
				adapter.notifyDataSetChanged();
			}
		}

		private void parseJson(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Each info entry needs book_name and detail_link; a missing key stops the loop,
				// and the rows added before it are kept.
				JSONArray jsonArray = jsonObject.getJSONArray("info");
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject json=jsonArray.getJSONObject(i);
					
					List<String> t=new ArrayList<String>();
					t.add(json.getString("book_name"));
					t.add(json.getString("detail_link"));
					
					list.add(t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
