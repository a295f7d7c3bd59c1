/*
 * Builds the library home screen: a search box and a four-entry menu list. Pressing Enter in the
 * box opens New_Search with the typed word. Tapping a row opens the screen that matches that row's
 * label. Labels and icons sit in two parallel lists filled by initData, and HomeAdapter draws row
 * i from index i of both. A search layer is hidden or shown as the box gains or loses focus, and
 * onResume empties the box.
 */
package com.mibevio.hftc.plugin.newlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.widget.NewActionBarLayout;

import java.util.ArrayList;
import java.util.List;

public class Library_Main extends BaseActivity {

	private NewActionBarLayout actionbar;
	private LinearLayout searchLayer;
	private EditText etSearch;
	private ListView listview;
	/**
	 * Menu labels; entry i pairs with listimage entry i, so both lists must be added to in the
	 * same order.
	 */
	private List<String> listtext = new ArrayList<String>();
	/**
	 * Drawable ids for the menu icons, parallel to listtext by index.
	 */
	private List<Integer> listimage = new ArrayList<Integer>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_main);
		
		actionbar = (NewActionBarLayout) findViewById(R.id.actionbar);
		searchLayer = (LinearLayout) findViewById(R.id.searchLayer);
		etSearch = (EditText) findViewById(R.id.etSearch);
		listview = (ListView) findViewById(R.id.listview);
		
		actionbar.setHomeBtnAsBack(this);
		actionbar.setTittle("图书馆");
		etSearch.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter starts a search, so the matching key-up does not open
				// a second screen; returning false leaves every key to the default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
					Intent intent = new Intent(Library_Main.this,New_Search.class);
				    // Passed under the key "word", which New_Search reads in its initData as the
				    // search term.
				    intent.putExtra("word", etSearch.getText().toString());
				    startActivity(intent);			
				}
				
				return false;
			}
		});
		
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if (hasFocus) {
					if (etSearch.getText().toString() != "") {
						searchLayer.setVisibility(View.INVISIBLE);
					}
				}else {
					// On losing focus the layer comes back only when the box is empty, so it stays
					// hidden while typed text remains.
					if (etSearch.getText().toString().equals("")) {
						searchLayer.setVisibility(View.VISIBLE);
					}
				}
				
			}
		});
		
		
		HomeAdapter homeAdapter = new HomeAdapter(); 
		listview.setAdapter(homeAdapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Rows are routed by label text, not position, so a label changed in initData must
				// be changed here too or the row opens nothing.
				if (listtext.get(position).equals("我的借阅")) {
					Intent intent = new Intent(Library_Main.this,JieYueRecord.class);
					startActivity(intent);					
				}
				if (listtext.get(position).equals("好书推荐")) {
					Intent intent = new Intent(Library_Main.this,Good_Book.class);
					startActivity(intent);						
				}
				if (listtext.get(position).equals("我的收藏")) {
					Intent intent = new Intent(Library_Main.this,My_Collection.class);
					startActivity(intent);						
				}
				if (listtext.get(position).equals("读者在馆情况")) {
					Intent intent = new Intent(Library_Main.this,On_Library.class);
					startActivity(intent);						
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Labels and icons are added in the same order, because the adapter pairs them by index.
		listtext.add("我的借阅");
		listtext.add("好书推荐");
		listtext.add("我的收藏");
		listtext.add("读者在馆情况");
		
		listimage.add(R.drawable.jieyue_record);
		listimage.add(R.drawable.good_book);
		listimage.add(R.drawable.i_like_it);
		listimage.add(R.drawable.on_library);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Empties the box each time the screen comes back to the front, e.g. after returning from
		// the search results.
		etSearch.setText("");		
	}
	
	
	class HomeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count follows listtext; listimage needs at least as many entries or
			// listimage.get in getView throws.
			return listtext.size();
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
			View view = LayoutInflater.from(Library_Main.this).inflate(R.layout.library_home_list, null);
			ImageView image = (ImageView) view.findViewById(R.id.home_tubiao);
			TextView text = (TextView) view.findViewById(R.id.home_text);
			ImageView ivDivide = (ImageView) view.findViewById(R.id.ivDivide);
			image.setBackgroundResource(listimage.get(position));
			text.setText(listtext.get(position));
			
			//第一项不显示分隔线
			if (position == 0) {
				ivDivide.setVisibility(View.GONE);
			}else {
				ivDivide.setVisibility(View.VISIBLE);
			}
			return view;
		}		
	}	
}
