/*
 * Shows the user's past borrowings. onCreate builds the list and starts mAsyncTask, which posts
 * the student id and stored password to the library service with jyorgh=2. parseJson turns the
 * reply's info array into six-string rows in the shared list, and mAdapter shows each row's name,
 * return date and borrow date. A null or empty reply, or one starting with E, closes the screen
 * after a toast.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.Network;
import com.mibevio.hftc.plugin.NetWorkUtils;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JieYue_History extends Act_Common_Linear
{
	/**
	 * Rows appended by parseJson in the order 0 book_name, 1 ISBN, 2 outtime, 3 intime, 4
	 * next_times, 5 address.
	 */
	private List<List<String>> list=new ArrayList<List<String>>();
	private mAdapter adapter;
	private Bitmap bm;
	private ListView listview;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getActionBarM().setTittle("借阅历史");
		getActionBarM().setHomeBtnAsBack(this);
		
		// Same divider as the current-loans screen: a white two-pixel strip with a 0xffbdbdbd line
		// inset dip2px(22) from each side.
		bm = Bitmap.createBitmap(DensityUtil.getWidth(), 2, Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(bm);
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		c.drawRect(0, 0, DensityUtil.getWidth(), 2, p);
		p.setColor(0xffbdbdbd);
		c.drawRect(DensityUtil.dip2px(22), 0, DensityUtil.getWidth()-DensityUtil.dip2px(22), 2, p);
		
		adapter=new mAdapter();
		View view=getLayoutInflater().inflate(R.layout.libiary_jieyuerecord_history, null);
		mParent.addView(view);
		listview=(ListView) view.findViewById(R.id.jieyue_record_history_array);
		listview.setDivider(new BitmapDrawable(getResources(), bm));
		
		listview.setAdapter(adapter);
		
		//获取数据
		mAsyncTask asyncTask=new mAsyncTask();
		asyncTask.execute("");
	}
	
	/**
	 * Errors are only logged. A reply without info, or with an element that lacks a key, keeps the
	 * rows parsed before the failure and shows no message.
	 */
	private void parseJson(String json)
	{
		try {
			JSONObject object=new JSONObject(json);
			JSONArray jsonArray=object.getJSONArray("info");
			for(int i=0;i<jsonArray.length();i++)
			{
				JSONObject jsonObj=jsonArray.getJSONObject(i);
				List<String> l=new ArrayList<String>();
				l.add(jsonObj.getString("book_name"));
				l.add(jsonObj.getString("ISBN"));
				l.add(jsonObj.getString("outtime"));
				l.add(jsonObj.getString("intime"));
				l.add(jsonObj.getString("next_times"));
				l.add(jsonObj.getString("address"));
				list.add(l);				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initData() {
		
	}
	class mAsyncTask extends AsyncTask<String, Integer, String>
	{
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			progressDialog=new ProgressDialog(JieYue_History.this);
			progressDialog.setMessage("正在获取数据...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) 
		{
			// Differs from the current-loans request only in jyorgh=2. The password is read from
			// SpKey.USER_LIB_PASSWORD, and this screen never prompts for it.
			String json = NetWorkUtils.remoteServer("http://library.example/beta3.0/android/tools/AHU/native/ahulib.service.php", "service=3&jyorgh=2&xh=" + Network.encoding(User.getSelf().getFunId()) + "&pw=" + Network.encoding(SpUtil.loadString(SpKey.USER_LIB_PASSWORD)));
			System.out.println("借阅历史 -->"+json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A null or empty reply, or one whose first character is E, counts as a failed
			// request: the toast shows and the activity finishes without parsing.
			if(result==null||result.length()==0||result.charAt(0)=='E')
			{
				Toast.makeText(JieYue_History.this, "参数错误", 2000).show();
				JieYue_History.this.finish();
			}			
			else
			{
				parseJson(result);
				// Runs after parseJson so that getCount reflects the appended rows.
				adapter.notifyDataSetChanged();
			}

				
		}

	}
	
	class mAdapter extends BaseAdapter
	{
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
			// Inflates a new row each time without reusing convertView; intime is index 3 and
			// outtime is index 2 of the row.
			View v=getLayoutInflater().inflate(R.layout.library_jieyue_history_list, null);
			TextView book_name=(TextView) v.findViewById(R.id.jieyuehistory_book_name);
			TextView intime=(TextView) v.findViewById(R.id.jieyuehistory_book_intime);
			TextView outtime=(TextView) v.findViewById(R.id.jieyuehistory_book_outtime);
			
			book_name.setText(list.get(position).get(0));
			intime.setText(list.get(position).get(3));
			outtime.setText(list.get(position).get(2));
			
			return v;
		}
		
		
	}
}
