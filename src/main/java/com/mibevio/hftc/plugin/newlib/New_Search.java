/*
 * Shows paged title-search results for the word passed in the "word" intent extra. Pulling down or
 * scrolling to the end runs SearchAsyncTask, which requests page nowPage, appends each returned
 * book to list and then advances nowPage or sets it to -1 when the reply reports no next page.
 * Once nowPage is -1, further refreshes only close the refresh indicator. Tapping a row opens
 * Book_Detail with that book's fields in a Bundle.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.plugin.NetWorkUtils;
import com.mibevio.hftc.util.DensityUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class New_Search extends Act_Common_Linear {

	private PullToRefreshListView listview;
	private mAdapter adapter;

	private Bitmap bm;
	private String search_word;
	
	/**
	 * Entries built in parseJSON: 0 name, 1 author, 2 req_number, 3 publisher, 4 pub_date, 5 link;
	 * the click listener and adapter read these indexes.
	 */
	private List<List<String>> list = new ArrayList<List<String>>();
	
	/**
	 * Next page to request, starting at 1; -1 means the last page has been loaded and stops
	 * further fetches.
	 */
	private int nowPage = 1;
	
	/**
	 * Last next_page value from the reply; 0 marks the final page.
	 */
	private int hasNext = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBarM().setTittle("搜索结果");
		getActionBarM().setHomeBtnAsBack(this);

		/***
		 * 通过搜索页面传递过来的搜索关键字，获取搜索结果
		 */
		View view = getLayoutInflater().inflate(R.layout.library_search_result, null);
		mParent.addView(view, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		listview = (PullToRefreshListView) view.findViewById(R.id.search_result_list);

		// Same divider as in My_Collection: white 2 px strip with a grey bar inset by dip2px(22)
		// on each side.
		bm = Bitmap.createBitmap(DensityUtil.getWidth(), 2,
				Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(bm);
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		c.drawRect(0, 0, DensityUtil.getWidth(), 2, p);
		p.setColor(0xffbdbdbd);
		c.drawRect(DensityUtil.dip2px(22), 0,
				DensityUtil.getWidth() - DensityUtil.dip2px(22), 2, p);

		listview.getRefreshableView().setDivider(new BitmapDrawable(getResources(), bm));
		listview.setScrollLoadEnabled(true);// 是否滑动拉动加载  
		listview.setPullLoadEnabled(false);// 是否上拉拉动加载 

		adapter = new mAdapter();
		ListView actualListView = listview.getRefreshableView();
		actualListView.setAdapter(adapter);
		
		// Both directions run the same task with the same page counter, so a pull-down appends the
		// next page rather than reloading page 1.
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no further page, the indicator is closed at once instead of fetching.
				if (nowPage == -1) {
					listview.onPullDownRefreshComplete();
				}else {
					SearchAsyncTask searchAsyncTask = new SearchAsyncTask();
					searchAsyncTask.execute("");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (nowPage == -1) {
					listview.onPullUpRefreshComplete();
				}else {
					SearchAsyncTask searchAsyncTask = new SearchAsyncTask();
					searchAsyncTask.execute("");
				}
			}
		});
		
		listview.doPullRefreshing(true, 300);
		
		listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent = new Intent(New_Search.this,Book_Detail.class);
				Bundle bundle = new Bundle();
				
				// position indexes list directly; pub_date at index 4 is not passed on.
				bundle.putString("book_name", list.get(position).get(0));
				bundle.putString("book_author", list.get(position).get(1));
				bundle.putString("book_req_number", list.get(position).get(2));
				bundle.putString("book_company", list.get(position).get(3));
				bundle.putString("book_link", list.get(position).get(5));
				intent.putExtras(bundle);
				
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// search_word comes from the "word" extra that Library_Main sets when Enter is pressed.
		search_word = getIntent().getStringExtra("word");
	}

	class SearchAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Starts empty, so if the request or the encoding throws, "" is returned and
			// parseJSON's catch absorbs the parse failure.
			String json = "";
			
			try {
				json = NetWorkUtils
						.remoteServer(
								"http://library-api.example/lib/service.php",
								"service=1&word="
										+ URLEncoder.encode(search_word, "GBK")
										+ "&type=title&page="+nowPage);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			System.out.println("搜索结果--> " + json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Both indicators are closed, whichever direction started the task.
			listview.onPullDownRefreshComplete();
			listview.onPullUpRefreshComplete();
			
			// A reply starting with 'E' is taken as no match: a toast is shown and the screen is
			// closed.
			if (result != null && result.length() > 0 && result.charAt(0) == 'E') {
				Toast.makeText(getApplicationContext(), "图书馆没有这本书哟", 2000).show();
				finish();
			}
			parseJSON(result);
			adapter.notifyDataSetChanged();
		}

		/**
		 * 解析搜索结果
		 * 
		 * @param result
		 *            JSON数据
		 */
		private void parseJSON(String result) {

			if (result != null) {
				try {
					JSONObject info = new JSONObject(result)
							.getJSONObject("info");
					int count = info.getInt("count");
					JSONArray jsonArray = info.getJSONArray("info");
					// The item count comes from the reply's count field, which decides how many
					// array items are read.
					for (int i = 0; i < count; i++) {

						ArrayList<String> t = new ArrayList<String>();
						JSONObject j = jsonArray.getJSONObject(i);
						t.add(j.getString("name"));
						t.add(j.getString("author"));
						t.add(j.getString("req_number"));
						t.add(j.getString("publisher"));
						t.add(j.getString("pub_date"));
						t.add(j.getString("link"));
						list.add(t);

					}
					// next_page 0 sets nowPage to -1; otherwise it advances, e.g. after page 1
					// with next_page 1, nowPage becomes 2. If parsing throws before this point,
					// nowPage is unchanged and the next pull asks for the same page again.
					hasNext = info.getInt("next_page");
					
					if (hasNext == 0) {
						nowPage = -1;
					}else {
						nowPage++;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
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
			// A new row is inflated on every call; convertView is never reused.
			View view = getLayoutInflater().inflate(R.layout.library_search_result_list, null);
			
			TextView book_name = (TextView) view.findViewById(R.id.book_name);
			TextView book_author = (TextView) view.findViewById(R.id.book_author);
			TextView book_number = (TextView) view.findViewById(R.id.book_number);
			TextView book_company = (TextView) view.findViewById(R.id.book_company);
			
			// Shows indexes 0–3 only; pub_date and link are not displayed.
			book_name.setText(list.get(position).get(0));
			book_author.setText(list.get(position).get(1));
			book_number.setText(list.get(position).get(2));
			book_company.setText(list.get(position).get(3));
			
			return view;
		}

	}

}
