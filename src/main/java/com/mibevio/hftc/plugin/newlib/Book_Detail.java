/*
 * Shows one library book: its name, author, publisher and call number come from the launching
 * intent, and two background requests to the library service start as the screen opens. The first
 * fetches the book's ISBN and its holdings (location and status), which parseJson appends to the
 * shared list that mAdapter draws. The second fetches the user's collection and, if any entry's
 * ISBN equals the one the first request stored, shows the book as collected. Tapping the star
 * sends an add-to-collection request, and a SUCCESS reply shows the same collected state.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.plugin.NetWorkUtils;
import com.mibevio.hftc.util.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book_Detail extends Act_Common_Linear {
	
	/**
	 * Holdings rows; each inner list is [address, status] in that order, as parseJson adds them
	 * and mAdapter reads them by index 0 and 1.
	 */
	private List<List<String>> list=new ArrayList<List<String>>();
	private ListView listview;
	private TextView detail_book_name,detail_book_author,detail_book_company,
	detail_book_req_number,detail_like_it_text;
	private ImageView divider,detail_like_it_image;
	private Bitmap bm;
	private String book_name,book_author,book_company,book_req_number,book_isbn;
	private String book_link;
	private mAdapter adapter;
	/**
	 * Set to true once the book is found in the collection list or is added to it; nothing in this
	 * class sets it back to false.
	 */
	private boolean flag=false;
	/**
	 * ISBNs gathered from the collection reply; entries are only appended, and the match loop
	 * works the same if an ISBN appears twice.
	 */
	private List<String> checkIsbn=new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBarM().setTittle("图书详情");
		getActionBarM().setHomeBtnAsBack(this);
		
		View view = getLayoutInflater().inflate(R.layout.library_book_detail, null);
		mParent.addView(view);
		
		listview=(ListView) view.findViewById(R.id.listview);
		detail_book_name=(TextView) view.findViewById(R.id.detail_book_name);
		detail_book_req_number=(TextView) view.findViewById(R.id.detail_bainma);
		detail_book_author=(TextView) view.findViewById(R.id.detail_book_author);
		detail_book_company=(TextView) view.findViewById(R.id.detail_book_company);
		detail_like_it_image=(ImageView) view.findViewById(R.id.detail_like_it_image);
		detail_like_it_text=(TextView) view.findViewById(R.id.detail_like_it_text);
		divider=(ImageView) view.findViewById(R.id.divider);
		
		// divider: white strip with a grey line inset 22dp on both sides
		bm = Bitmap.createBitmap(DensityUtil.getWidth(), 2, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bm);
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        c.drawRect(0, 0, DensityUtil.getWidth(), 2, p);
        p.setColor(0xffbdbdbd);
        // Example: with a 1080px width and dip2px(22) returning 66, the grey line covers x 66 to
        // 1014 over the full 2px height, leaving white margins at both ends.
        c.drawRect(DensityUtil.dip2px(22), 0, DensityUtil.getWidth() - DensityUtil.dip2px(22), 2, p);
        
        divider.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		
		// These values come from initData, which reads them from the intent extras.
		detail_book_name.setText(book_name);
		detail_book_author.setText(book_author);
		detail_book_company.setText(book_company);
		detail_book_req_number.setText(book_req_number);
		
		adapter=new mAdapter();
		listview.setAdapter(adapter);
		
		// Both tasks run at the same time and can finish in either order; the check in
		// CollectionListAsyncTask compares against book_isbn, which only this task sets.
		mAsyncTask asyncTask=new mAsyncTask();
		asyncTask.execute("");
		
		CollectionListAsyncTask colllistasynctask=new CollectionListAsyncTask(detail_like_it_text, detail_like_it_image);
		colllistasynctask.execute("");
		
		// The star starts hidden; its click handler sends the add request using the name, link and
		// ISBN held in this activity.
		detail_like_it_image.setVisibility(View.GONE);
		detail_like_it_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				CollectionAsyncTask asynctask=new CollectionAsyncTask(detail_like_it_text, detail_like_it_image);
				asynctask.execute("");
			}
		});
		
	}
	@Override
	protected void initData() {
		// getExtras() is called once per key, and an intent without extras makes it return null
		// and this line throw, so the launching screen must supply a bundle.
		book_name=getIntent().getExtras().getString("book_name");
		book_author=getIntent().getExtras().getString("book_author");
		book_company=getIntent().getExtras().getString("book_company");
		book_req_number=getIntent().getExtras().getString("book_req_number");
		book_link=getIntent().getExtras().getString("book_link");
	}
	private void parseJson(String result)
	{
		try {
				// Expects an object with a string isbn and an info array whose entries carry
				// address and statue; a malformed or empty reply throws JSONException, which is
				// printed, and rows added before the failing entry stay in list.
				JSONObject jsonObject = new JSONObject(result);
				book_isbn=jsonObject.getString("isbn");
				JSONArray jsonArray = jsonObject.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					 
					List<String> t=new ArrayList<String>();
					t.add(jsonArray.getJSONObject(i).getString("address"));
					t.add(jsonArray.getJSONObject(i).getString("statue"));
					
					list.add(t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
			View view = getLayoutInflater().inflate(R.layout.library_book_detail_list, null);
			
			ImageView has_or_not=(ImageView) view.findViewById(R.id.has_or_not);
			TextView address=(TextView) view.findViewById(R.id.address);
			
			address.setText(list.get(position).get(0));
			
			// A status equal to the in-library text gets the zaiguan icon; any other status gets
			// the buzaiguan icon and a grey address.
			if((list.get(position).get(1)).equals("在馆"))
			{
				has_or_not.setImageDrawable(getResources().getDrawable(R.drawable.zaiguan));
			}
			else
			{
				has_or_not.setImageDrawable(getResources().getDrawable(R.drawable.buzaiguan));
				address.setTextColor(Color.parseColor("#bdbdbd"));
			}
			
			return view;
		}
		
	}
	
	class mAsyncTask extends AsyncTask<String, Integer, String>{

		ProgressDialog progressDialog=null;
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it once the reply arrives.
			progressDialog = new ProgressDialog(Book_Detail.this);
			progressDialog.setMessage("正在获取数据...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
            String json = "";
            try {
				// service=2 asks for the details of the book at book_link, sent URL-encoded as
				// UTF-8; if encoding throws, json stays empty and parseJson fails on it.
				json=NetWorkUtils.remoteServer("http://library-service.example/beta3.0/android/tools/AHU/native/ahulib.service.php","service=2&link="+URLEncoder.encode(book_link,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
            System.out.println("图书详情 -->" + json);
            return json;
		}
		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			System.out.println(result);
			// Runs on the UI thread, so list is filled and the adapter notified before the
			// ListView reads the new rows.
			parseJson(result);
			adapter.notifyDataSetChanged();
		}
	}
	
	class CollectionListAsyncTask extends AsyncTask<String, Integer, String> {
		TextView text;
		ImageView image;
		public CollectionListAsyncTask(TextView text, ImageView image) {
			this.text=text;
			this.image=image;
		}
		@Override
		protected String doInBackground(String... params) {
			String json = "";
			try {
				// service=9 with the id from User.getSelf() returns that user's collection; any
				// exception leaves json empty, and onPostExecute skips an empty reply.
				json = NetWorkUtils.remoteServer("http://library-service.example/beta3.0/android/tools/AHU/native/ahulib.service.php",
						"service=9&xh=" + User.getSelf().getFunId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("收藏列表 -->" + json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty reply, or one starting with 'E', counts as an error and leaves the star as
			// it is.
			if(result.length() > 0 && result.charAt(0)!='E'){
				try {
					JSONArray array=new JSONObject(result).getJSONArray("info");
					for (int i = 0; i < array.length(); i++) {
						String isbn=array.getJSONObject(i).getString("isbn");
						checkIsbn.add(isbn);
					}
					// Example: with collected ISBNs [A, B] and book_isbn B, the second comparison
					// sets flag; if book_isbn is still null, every equals call returns false.
					for (int i = 0; i < checkIsbn.size(); i++) {
						if(checkIsbn.get(i).equals(book_isbn))
						{
							flag=true;
						}
					}
					if(flag)
					{
						image.setImageDrawable(getResources().getDrawable(R.drawable.after));
						text.setText("已收藏");
						// Turning off clicks stops a second add request for a book that is already
						// collected.
						image.setClickable(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	class CollectionAsyncTask extends AsyncTask<String, Integer, String> {
		ProgressDialog progressDialog=null;
		TextView shoucang;
		ImageView xing;
		public CollectionAsyncTask(TextView shoucang, ImageView xing) {
			this.shoucang=shoucang;
			this.xing=xing;
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Book_Detail.this);
			progressDialog.setMessage("正在获取数据...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String json = "";
			try {
				// service=7 adds the book to the user's collection; name, link and ISBN are each
				// URL-encoded, and a null value makes encode throw, which is caught and leaves
				// json empty.
				json = NetWorkUtils.remoteServer("http://library-service.example/beta3.0/android/tools/AHU/native/ahulib.service.php",
						"service=7&xh=" + User.getSelf().getFunId() + "&book_name=" + 
						URLEncoder.encode(book_name,"utf-8") + "&link=" + URLEncoder.encode(book_link,"utf-8") +
						"&isbn=" + URLEncoder.encode(book_isbn,"utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("图书收藏 -->" + json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			super.onPostExecute(result);
			// The failure toast shows only for an empty or 'E'-prefixed reply; a reply that parses
			// but whose msg is not SUCCESS shows no toast.
			if(result.length()==0 || result.charAt(0)=='E'){
				Toast.makeText(Book_Detail.this, "收藏失败", 2000).show();
			}else{
				try {
					JSONObject jsonObject = new JSONObject(result);
					
					if(jsonObject.getString("msg").equals("SUCCESS"))
					{
						Toast.makeText(Book_Detail.this, "收藏成功", 2000).show();
						// These are the activity's own views, the same ones onCreate passed to the
						// constructor.
						detail_like_it_image.setImageDrawable(getResources().getDrawable(R.drawable.after));
						detail_like_it_text.setText("已收藏");
						detail_like_it_image.setClickable(false);
						flag=true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
