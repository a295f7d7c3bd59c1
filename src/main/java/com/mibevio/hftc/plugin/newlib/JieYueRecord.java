/*
 * Shows the current user's borrowed library books and lets them renew each one. onCreate builds
 * the list, then either asks for the library password or starts mAsyncTask at once. That task
 * posts the stored student id and password to the library service, and parseJSON turns the reply's
 * info array into seven-string rows in the shared list. mAdapter draws one row per entry, with the
 * days left computed by daysxiangcha, and a renew button launches xujieAsyncTask with that row's
 * delay link. A null reply or a parse failure brings back the password prompt, whose confirm
 * button saves the password and restarts the fetch.
 */
package com.mibevio.hftc.plugin.newlib;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.mibevio.hftc.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 借阅记录的主界面图标
 */
public class JieYueRecord extends Act_Common_Linear 
{
	private ListView listView;
	/**
	 * One row per borrowed book, appended by parseJSON in the order 0 book_name, 1 ISBN, 2
	 * outtime, 3 intime, 4 next_times, 5 address, 6 delay_link; mAdapter reads each row by these
	 * indexes.
	 */
	private List<List<String>> list=new ArrayList<List<String>>();
	private mAdapter adapter;
	private TextView jsonnull;
	/**
	 * Two-pixel-high divider image for the list, painted once in onCreate.
	 */
	private Bitmap bm;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getActionBarM().setTittle("借阅记录");
		getActionBarM().setHomeBtnAsBack(this);
		// The action bar text button opens the borrowing-history screen, JieYue_History.
		getActionBarM().addTextButton("借阅历史", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JieYueRecord.this, JieYue_History.class);
				startActivity(intent);
			}
		});
		
		// Paints a divider as wide as the screen: white first, then a 0xffbdbdbd band inset by
		// dip2px(22) on each side, so on a screen W pixels wide the line runs from dip2px(22) to W
		// - dip2px(22) and both ends stay white.
		bm = Bitmap.createBitmap(DensityUtil.getWidth(), 2, Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(bm);
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		c.drawRect(0, 0, DensityUtil.getWidth(), 2, p);
		p.setColor(0xffbdbdbd);
		c.drawRect(DensityUtil.dip2px(22), 0, DensityUtil.getWidth()-DensityUtil.dip2px(22), 2, p);
		View view=getLayoutInflater().inflate(R.layout.library_jieyue_record, null);
		mParent.addView(view);
		jsonnull=(TextView) view.findViewById(R.id.json_null);
		listView=(ListView) view.findViewById(R.id.jieyue_record_array);
		listView.setDivider(new BitmapDrawable(getResources(),bm));
		adapter=new mAdapter();
		
		listView.setAdapter(adapter);//系统设置adapter
		
		// The fetch reads the password from SpUtil, so when none is stored the task is started
		// only from the dialog, after the typed text has been saved.
		if(StringUtil.isBlank(SpUtil.loadString(SpKey.USER_LIB_PASSWORD)))
		{
			final EditText etPassword=new EditText(JieYueRecord.this);
			AlertDialog	alertDialog=new AlertDialog.Builder(JieYueRecord.this).
						setTitle("输入图书馆密码").setView(etPassword).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SpUtil.saveString(SpKey.USER_LIB_PASSWORD,etPassword.getText().toString());
						//mAsyncTask数据获取
						new mAsyncTask().execute("");
					}
				}).create();	
			alertDialog.show();
		}
		else
		{
			//mAsyncTask数据获取
			new mAsyncTask().execute("");
		}
	}

	
	/**
	 * Appends one seven-string row per element of the info array and does not clear rows from
	 * earlier runs. Any exception, such as a reply that is not JSON or lacks one of the keys,
	 * reopens the password prompt. Rows added before the failing element stay in the list.
	 */
	private void parseJSON(String json)
	{
		try {
			JSONObject jsonObject=new JSONObject(json);
			JSONArray jsonArray=jsonObject.getJSONArray("info");
			for(int i=0;i<jsonArray.length();i++)
			{
				JSONObject jsonObj=jsonArray.getJSONObject(i);
				List<String> t=new ArrayList<String>();	
				t.add(jsonObj.getString("book_name"));
				t.add(jsonObj.getString("ISBN"));
				t.add(jsonObj.getString("outtime"));
				t.add(jsonObj.getString("intime"));
				t.add(jsonObj.getString("next_times"));
				t.add(jsonObj.getString("address"));
				t.add(jsonObj.getString("delay_link"));
				list.add(t);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败时重新输入图书馆密码
			final EditText etPassword=new EditText(JieYueRecord.this);
			AlertDialog alertDialog=new AlertDialog.Builder(JieYueRecord.this).setCancelable(true).
					setTitle("输入图书馆密码").setView(etPassword).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SpUtil.saveString(SpKey.USER_LIB_PASSWORD,etPassword.getText().toString());
					//mAsyncTask数据获取
					new mAsyncTask().execute("");							
				}
			}).create();	
			alertDialog.show();
		}
		
	}
	
	@Override
	protected void initData() {
		
	}
	/*listView中每一个项的适配器*/
	class mAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// Inflates a fresh row on every call without reusing convertView.
			View view=getLayoutInflater().inflate(R.layout.library_jieyue_record_lst, null);

			if(list!=null&&position!=list.size())//list为有长度
			{					
				TextView jieyuerecord_book_name=(TextView) view.findViewById(R.id.jieyuerecord_book_name);
				TextView jieyuerecord_book_author=(TextView) view.findViewById(R.id.jieyuerecord_book_author);
				TextView jieyuerecord_book_company=(TextView) view.findViewById(R.id.jieyuerecord_book_company);
				TextView jieyuerecord_book_date=(TextView) view.findViewById(R.id.jieyuerecord_book_date);
				TextView jieyue_guihuan=(TextView) view.findViewById(R.id.jieyue_guihuan);
				final Button jieyuerecord_xujie_button=(Button) view.findViewById(R.id.jieyuerecord_xujie_button);
								
				jieyuerecord_book_name.setText(list.get(position).get(0));
				// The TextViews named for author and company show index 2 (outtime) and index 3
				// (intime) of the row.
				jieyuerecord_book_author.setText(list.get(position).get(2));
				jieyuerecord_book_company.setText(list.get(position).get(3));
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				Date date=new Date();
				String today=sdf.format(date);
				// Days from today to the intime value: a positive number means the book is due in
				// that many days, a negative one means it is that many days overdue.
				int day=daysxiangcha(today, list.get(position).get(3));
				
				// The overdue branch is also taken when the delay_link field holds the text 无法续借.
				// The renew button is hidden and the absolute day count is shown, so a book due in
				// 4 days with that link shows 已超期4天.
				if(day<0||list.get(position).get(6).equals("无法续借"))//超期
				{
					jieyuerecord_book_date.setText("已超期"+Math.abs(day)+"天");
					jieyuerecord_book_date.setTextColor(Color.parseColor("#ff7e5b"));
					jieyue_guihuan.setText("请及时归还");
					jieyuerecord_xujie_button.setVisibility(View.INVISIBLE);
	

				}
				else//没有超期
				{
					jieyuerecord_book_date.setText("还有"+day+"天到期");
					jieyuerecord_book_date.setTextColor(Color.parseColor("#c0d34e"));
					// next_times equal to "1" marks a book that has already been renewed: the
					// button is restyled and made non-clickable instead of getting a listener.
					if(list.get(position).get(4).equals("1"))
					{
						jieyuerecord_xujie_button.setClickable(false);
						jieyuerecord_xujie_button.setBackground(getResources().getDrawable(R.drawable.yixujie_hdpi));
						jieyuerecord_xujie_button.setTextColor(Color.parseColor("#bdbdbd"));
						jieyuerecord_xujie_button.setText("已续借");
							
					}
					else
					{
						jieyuerecord_xujie_button.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Reads the link from the shared list at click time and passes the
								// pressed button, so the task can restyle it on success.
								String delay_link=list.get(position).get(6);
								xujieAsyncTask xjAsyncTask=new xujieAsyncTask((Button)v);
								xjAsyncTask.execute(delay_link);
						
							}
						});
							
							
					}
			
					
				}
				
				
			}
			else//没有长度
			{
				LinearLayout linearLayout=new LinearLayout(JieYueRecord.this);
				linearLayout.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
				ProgressBar progressBar=new ProgressBar(JieYueRecord.this);
				TextView textView=new TextView(JieYueRecord.this);
				textView.setText("正在加载");
				linearLayout.addView(progressBar);
				linearLayout.addView(textView);
				view=linearLayout;
			}
			return view;
		}	
		
	}
	
	
	//异步通信
	class mAsyncTask extends AsyncTask<String,Integer,String>
	{
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread; because
		 * it is not cancelable, it blocks the screen until the request returns.
		 */
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			progressDialog=new ProgressDialog(JieYueRecord .this);
			progressDialog.setMessage("正在获取数据...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Posts service=3 with jyorgh=1, together with the URL-encoded student id and stored
			// password; the result is whatever NetWorkUtils.remoteServer returns.
			return NetWorkUtils.remoteServer("http://library.example/beta3.0/android/tools/AHU/native/ahulib.service.php", "service=3&jyorgh=1&xh="+Network.encoding(User.getSelf().getFunId())+"&pw="+Network.encoding(SpUtil.loadString(SpKey.USER_LIB_PASSWORD)));
		}

		@Override
		protected void onPostExecute(String result)
		{
			progressDialog.dismiss();
			super.onPostExecute(result);
			// A null reply shows the empty-list text and reopens the password prompt, which
			// restarts this task on confirm.
			if (result==null)
			{
				jsonnull.setText("暂无借阅记录");
				final EditText etPassword=new EditText(JieYueRecord.this);
				AlertDialog alertDialog=new AlertDialog.Builder(JieYueRecord.this).
						setTitle("输入图书馆密码").setView(etPassword).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SpUtil.saveString(SpKey.USER_LIB_PASSWORD,etPassword.getText().toString());
						//mAsyncTask数据获取
						new mAsyncTask().execute("");
					}
				}).create();	
				alertDialog.show();
			}
			else
			{
				jsonnull.setText("");
				parseJSON(result);
				// Must follow parseJSON so that getCount sees the newly appended rows.
				adapter.notifyDataSetChanged();
			}
				
			
			
		}
			
	}
	
	
	//续借
	class xujieAsyncTask extends AsyncTask<String,Integer,String>
	{
		/**
		 * The renew button that was pressed; it is restyled only when the reply reports success.
		 */
		Button btn;
		public xujieAsyncTask(Button b)
		{
			btn=b;
		}
		@Override
		protected String doInBackground(String... params) {
			System.out.println(params[0]);
			// Stays empty if building or sending the request throws, which then makes the JSON
			// parse in onPostExecute fail.
			String json="";
			try {
				String link=Network.encoding(params[0]);
				// Posts service=5 with the student id, the password and the row's delay_link, each
				// URL-encoded.
				json = NetWorkUtils.remoteServer("http://library.example/beta3.0/android/tools/AHU/native/ahulib.service.php", "service=5&xh="+Network.encoding(User.getSelf().getFunId())+"&pw="+Network.encoding(SpUtil.loadString(SpKey.USER_LIB_PASSWORD))+"&delay_link="+ link);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			System.out.println("续借--> "+json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			try {
				// Success requires the reply's msg field to equal SUCCESS. A reply that is not
				// JSON or has no msg throws, and the exception is only logged, with no toast
				// shown.
				if (new JSONObject(result).getString("msg").equals("SUCCESS")) 
				{
					btn.setBackground(getResources().getDrawable(R.drawable.yixujie_hdpi));
					btn.setTextColor(Color.parseColor("#bdbdbd"));
					btn.setText("已续借");
					Toast.makeText(JieYueRecord.this, "续借成功", 1000).show();
				}
				else
				{
					Toast.makeText(JieYueRecord.this, "续借失败", 1000).show();

				}
					
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			
		}			
	}

	/**
	 * Returns the whole days from dateStr1 to dateStr2, both in yyyy-MM-dd form. Each date is
	 * reformatted to yyyyMMdd, split into year, month and day, and set on a Calendar that keeps
	 * the current time of day, so the millisecond difference divided by 86,400,000 gives the day
	 * count. Example: with dateStr2 three days after dateStr1, the difference is 259,200,000 ms
	 * and the result is 3; with the dates reversed, it is -3.
	 */
	public static int daysxiangcha(String dateStr1,String dateStr2)
	{
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
			dateStr1=sdf.format(df.parse(dateStr1));
			dateStr2=sdf.format(df.parse(dateStr2));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int year1 = Integer.parseInt(dateStr1.substring(0, 4));
		int month1 = Integer.parseInt(dateStr1.substring(4, 6));
		int day1 = Integer.parseInt(dateStr1.substring(6, 8));
		
		int year2 = Integer.parseInt(dateStr2.substring(0, 4));
		int month2 = Integer.parseInt(dateStr2.substring(4, 6));
		int day2 = Integer.parseInt(dateStr2.substring(6, 8));
		
        Calendar c1 = Calendar.getInstance();  
        c1.set(Calendar.YEAR, year1);  
        // Calendar months start at 0, so a parsed month of 1 is set as 0.
        c1.set(Calendar.MONTH, month1 - 1);  
        c1.set(Calendar.DAY_OF_MONTH, day1);  
  
        Calendar c2 = Calendar.getInstance();  
        c2.set(Calendar.YEAR, year2);  
        c2.set(Calendar.MONTH, month2 - 1);  
        c2.set(Calendar.DAY_OF_MONTH, day2);  
       
        long intervalMilli = c2.getTimeInMillis() - c1.getTimeInMillis();  
        return (int) (intervalMilli / (24 * 60 * 60 * 1000));  

	}
	
}
