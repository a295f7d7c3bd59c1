/*
 * Runs a search screen that queries people, topics, yiqi and blogs over the network and shows the
 * results in one pull-to-refresh list. In common mode GoSearchTask runs the four searches one
 * after another and streams each group into commomSBList as a header, up to three rows and a more
 * row. Tapping a more row copies that type's full cached results into typeSBList and switches to
 * special mode, where GoSearchTypeTask reloads or pages that one type. Each mode builds an
 * Adp_Search over its own list, and the tasks change those lists in onProgressUpdate before
 * notifying it. currentType tells the modes apart and decides what back, the back button and the
 * no-data row do.
 */
package com.mibevio.hftc.act.activity.commom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.commom.SearchBean.SBType;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.item.Commom_Item;
import com.mibevio.hftc.act.listener.ListenerFactory_Blog;
import com.mibevio.hftc.act.listener.ListenerFactory_Topic;
import com.mibevio.hftc.act.listener.ListenerFactory_Yiqi;
import com.mibevio.hftc.act.widget.Item_Empty;
import com.mibevio.hftc.act.widget.WidgetFactory;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase.OnRefreshListener;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.DbTopic;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.domin.Yiqi;
import com.mibevio.hftc.network.NetworkApp;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.TimeUtil;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.rentario.mjson.MJSONArray;

/**
 * Fields are shared between the UI thread and the background tasks; the tasks read etSearch and
 * currentType and fill the lists below.
 */
public class Act_Search extends Act_Common_Linear {
	private PullToRefreshListView mListView;
	private EditText etSearch;
	private ImageButton btConfrim;
	private ImageButton ibtBack;
	private Adp_Search adapter;

	/**
	 * Rows of common mode. It keeps its contents while special mode is shown, so returning
	 * restores the last results.
	 */
	private ArrayList<SearchBean> commomSBList;
	/**
	 * Rows of special mode. A more click rebuilds it, and GoSearchTypeTask replaces its contents
	 * after each page.
	 */
	private ArrayList<SearchBean> typeSBList;
	/**
	 * SBType.commom means common mode; any other value is the type whose more row was tapped, and
	 * GoSearchTypeTask branches on it.
	 */
	private SearchBean.SBType currentType;

	/**
	 * These four lists hold every item of the last common search's first pages, not just the three
	 * rows shown; a more click copies them into typeSBList.
	 */
	private ArrayList<Person> personList;
	private ArrayList<Topic>topicList;
	private ArrayList<Yiqi> yiqiList;
	private ArrayList<Blog> blogList;

	/**
	 * Set only by a search in common mode and written back into etSearch on return, so text typed
	 * in special mode does not carry over.
	 */
	private String commomKeyWords;

	@Override
	protected void initData() {
		commomSBList = new ArrayList<SearchBean>();
		typeSBList = new ArrayList<SearchBean>();
		currentType = SBType.commom;

		personList = new ArrayList<Person>();
		topicList = new ArrayList<Topic>();
		yiqiList = new ArrayList<Yiqi>();
		blogList = new ArrayList<Blog>();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);

		ibtBack = (ImageButton) findViewById(R.id.ibtBack);
		etSearch = (EditText) findViewById(R.id.etSearch);
		btConfrim = (ImageButton) findViewById(R.id.btConfrim);
		mListView = (PullToRefreshListView) findViewById(R.id.mListView);
		// The factory's return value is the list view used from here on, so it replaces the field.
		mListView = WidgetFactory.setDefaultPullToRefreshListView(mListView);

		// Common mode installs the first adapter and the refresh and back listeners.
		changeToCommomMode();

		// The keyboard's search action hides the keyboard and follows the same path as the confirm
		// button; other actions return false so default handling still applies.
		etSearch.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) etSearch
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					onSearchClick(btConfrim);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * A new adapter is built over commomSBList each time, and an empty list gets the placeholder
	 * row so the screen is never blank before the first search. Load-more is off because common
	 * mode shows only first pages.
	 */
	public void changeToCommomMode() {
		if (commomSBList.size() == 0) {
			commomSBList.add(SearchBean.createEmpty());
		}
		adapter = new Adp_Search(commomSBList);
		mListView.getRefreshableView().setAdapter(adapter);
		currentType = SBType.commom;
		mListView.setScrollLoadEnabled(false);

		// Overwrites whatever was typed in special mode with the last common keywords.
		etSearch.setText(commomKeyWords);

		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GoSearchTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		// In common mode the back button leaves the screen instead of switching mode.
		ibtBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
	}

	/**
	 * Hides the keyboard before closing so it does not stay open over the previous screen; returns
	 * true to mark the key as handled.
	 */
	public boolean onBackClick() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
		finish(0);
		return true;
	}

	/**
	 * Expects typeSBList to be filled already by a more click. setHasMoreData(true) re-enables
	 * paging even if an earlier type ran out; pull-down reloads the first page (isMore false) and
	 * pull-up appends the next (isMore true).
	 */
	public void changeToSpecialMode() {
		adapter = new Adp_Search(typeSBList);
		mListView.getRefreshableView().setAdapter(adapter);
		mListView.setScrollLoadEnabled(true);
		mListView.setHasMoreData(true);

		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GoSearchTypeTask(false).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GoSearchTypeTask(true).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
		// In special mode the back button returns to common mode instead of leaving.
		ibtBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeToCommomMode();
			}
		});
	}

	/**
	 * Blank input, by StringUtil's length count, does nothing. Searches start only from the
	 * onPullDownToRefresh listeners, so this asks the list view for a pull refresh instead of
	 * starting a task itself; in special mode it reloads the current type with the new text.
	 */
	public void onSearchClick(View view) {
		if (StringUtil.StringLengthExceptSpaceLine(etSearch.getText()
				.toString()) <= 0) {
		}
		// 提交搜索内容
		else {
			if (currentType == SBType.commom) {
				commomKeyWords = etSearch.getText().toString();
			}
			mListView.doPullRefreshing(true, 300);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back mirrors the on-screen button: leave in common mode, otherwise return to
		// common mode. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentType == SBType.commom) {
				onBackClick();
			} else {
				changeToCommomMode();
			}
			return true;
		}
		return false;
	}

	// 搜索用户、话题、一起、微博
	public class GoSearchTask extends AsyncTask<Void, List<SearchBean>, Void> {
		private ReponseDo jResult;
		private MJSONArray jArray;
		private ArrayList<SearchBean> tempSBList;

		private String keywords;

		@Override
		protected Void doInBackground(Void... params) {
			MobclickAgent.onEvent(Act_Search.this, "search_launch");
			keywords = etSearch.getText().toString();
			// commomSBList is the same list object the adapter holds, so it is changed only in
			// onProgressUpdate: cleared first, so old results go away before the first network reply.
			publishProgress();
			// Cleared off the UI thread and refilled only from this search's replies, so after it
			// finishes they match the rows shown.
			personList.clear();
			topicList.clear();
			yiqiList.clear();
			blogList.clear();

			// 向服务器申请搜索
			jResult = NetworkApp.searchUser(0, keywords);
			if (jResult.isSucc()) {
				tempSBList = new ArrayList<SearchBean>();
				// 操作用户
				List<Person> list = JsonUtil.string2List(
						jResult.getDataString(), Person.class);
				// A header is added only when the reply has at least one person, and the people
				// are also saved locally through DbUser.
				if (list != null && list.size() > 0) {
					tempSBList.add(SearchBean.createHeader("相关用户"));
					DbUser.getInstance().savePersonLists(list);
				}
				// Every person is kept in personList, but only indexes 0 to 2 become rows. With 5
				// people the group is a header, 3 person rows and a more row, 5 rows in all.
				for (int i = 0; list != null && i < list.size(); i++) {
					personList.add(list.get(i));
					if (i < 3)
						tempSBList.add(SearchBean.createPerson(list.get(i)));
				}
				// personList was cleared above, so its size is this reply's count and a more row
				// appears only with four or more results.
				if (personList.size() > 3) {
					tempSBList.add(SearchBean.createMore(SBType.person));
				}
				// A new tempSBList is built for every group, so the list handed to the UI thread
				// is not written again here.
				publishProgress(tempSBList);
			}
			
			// Topics follow the same pattern and are saved through DbTopic.
			jResult = NetworkApp.searchTopic(0, keywords);
			if (jResult.isSucc()) {
				tempSBList = new ArrayList<SearchBean>();
				List<Topic> list = JsonUtil.string2List(
						jResult.getDataString(), Topic.class);
				if (list != null && list.size() > 0) {
					tempSBList.add(SearchBean.createHeader("相关话题"));
					DbTopic.getInstance().saveList(list);
				}
				for (int i = 0; list != null && i < list.size(); i++) {
					topicList.add(list.get(i));
					if (i < 3)
						tempSBList.add(SearchBean.createTopic(list.get(i)));
				}
				if (topicList.size() > 3) {
					tempSBList.add(SearchBean.createMore(SBType.topic));
				}
				publishProgress(tempSBList);
			}
			
			// Yiqi results follow the same pattern but are not saved locally.
			jResult = NetworkApp.searchYiqi(0, keywords);
			if (jResult.isSucc()) {
				tempSBList = new ArrayList<SearchBean>();
				List<Yiqi> list = JsonUtil.string2List(
						jResult.getDataString(), Yiqi.class);
				if (list != null && list.size() > 0) {
					tempSBList.add(SearchBean.createHeader("相关一起"));
				}
				for (int i = 0; list != null && i < list.size(); i++) {
					yiqiList.add(list.get(i));
					if (i < 3)
						tempSBList.add(SearchBean.createYiqi(list.get(i)));
				}
				if (yiqiList.size() > 3) {
					tempSBList.add(SearchBean.createMore(SBType.yiqi));
				}
				publishProgress(tempSBList);
			}
			
			// Blogs follow the same pattern and are saved through DbBlog.
			jResult = NetworkApp.searchBlog(0, keywords);
			if (jResult.isSucc()) {
				tempSBList = new ArrayList<SearchBean>();
				List<Blog> list = JsonUtil.string2List(
						jResult.getDataString(), Blog.class);
				if (list != null && list.size() > 0) {
					tempSBList.add(SearchBean.createHeader("相关微博"));
					DbBlog.getInstance().saveList(list);
				}
				for (int i = 0; list != null && i < list.size(); i++) {
					blogList.add(list.get(i));
					if (i < 3)
						tempSBList.add(SearchBean.createBlog(list.get(i)));
				}
				if (blogList.size() > 3) {
					tempSBList.add(SearchBean.createMore(SBType.blog));
				}
				publishProgress(tempSBList);
			}
			
			// The no-data row is added when all four lists are empty, which also covers every
			// search failing, since the lists were cleared first.
			if (personList.size() + topicList.size() + yiqiList.size() + blogList.size() == 0) {
				publishProgress(Collections.singletonList(SearchBean.createNodata()));
			}else{
				MobclickAgent.onEvent(Act_Search.this, "search_hasresult");
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(List<SearchBean>... values) {
			// On the UI thread: no rows clears the list, rows are added to it.
			if (values.length == 0)
				commomSBList.clear();
			else
				commomSBList.addAll(values[0]);
			adapter.notifyDataSetChanged();
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			// jResult last holds the blog search's response, so the toast shows its tip whatever
			// the earlier searches returned.
			DoUtil.showToast(Act_Search.this, jResult.getTip());
			mListView.onPullDownRefreshComplete();
			super.onPostExecute(result);
		}
	}

	// 按类别搜索，加载更多
	public class GoSearchTypeTask extends AsyncTask<Void, List<SearchBean>, Void> {
		private boolean isMore;

		public GoSearchTypeTask(boolean isMore) {
			this.isMore = isMore;
		}

		private ReponseDo jResult;
		/**
		 * Id of the last row already shown, sent as the paging cursor; 0 asks for the first page.
		 */
		private long lastId;
		private ArrayList<SearchBean> tempSBList;
		private String keywords;
		/**
		 * Set when a reply is null or shorter than 12 items, and turns load-more off in
		 * onPostExecute.
		 */
		private boolean hasNodata = false;

		@Override
		protected Void doInBackground(Void... params) {
			keywords = etSearch.getText().toString();
			tempSBList = new ArrayList<SearchBean>();
			// For load-more the current rows are copied first so the new page is appended; a
			// reload starts empty so the header is added again.
			if (isMore) {
				tempSBList.addAll(typeSBList);
			}

			if (currentType == SBType.person) {
				// The last row's person id is the cursor, so pages follow on from what is shown.
				if (isMore)
					lastId = tempSBList.get(tempSBList.size() - 1)
							.getPersonData().getId();
				else {
					lastId = 0;
				}
				// 向服务器申请搜索
				jResult = NetworkApp.searchUser(lastId, keywords);

				if (jResult.isSucc()) {
					// 操作用户
					List<Person> list = JsonUtil.string2List(
							jResult.getDataString(), Person.class);
					// tempSBList is empty only on a reload, so the header is added once; people
					// are saved through DbUser in that case only.
					if (list != null && tempSBList.size() == 0) {
						tempSBList.add(SearchBean.createHeader("相关用户"));
						DbUser.getInstance().savePersonLists(list);
					}
					// A null reply counts as an empty page.
					for (Person person : list == null ? new ArrayList<Person>() : list) {
						tempSBList.add(SearchBean.createPerson(person));
					}
					// typeSBList is cleared and refilled from tempSBList in one step, in
					// onProgressUpdate on the UI thread, so the adapter, which holds the same list
					// object, only sees a whole page set. For example, 1 header plus 12 earlier
					// rows plus 12 new rows gives 25 rows.
					// A page shorter than 12 rows is taken as the last one. hasNodata then turns
					// off load-more.
					if (list == null || list.size() < 12) {
						hasNodata = true;
					}
					publishProgress(tempSBList);
				}
			} else if (currentType == SBType.topic) {
				if (isMore)
					lastId = tempSBList.get(tempSBList.size() - 1)
							.getTopicData().getId();
				else {
					lastId = 0;
				}
				// 向服务器申请搜索
				jResult = NetworkApp.searchTopic(lastId, keywords);

				if (jResult.isSucc()) {
					List<Topic> list = JsonUtil.string2List(
							jResult.getDataString(), Topic.class);
					if (list != null && tempSBList.size() == 0) {
						tempSBList.add(SearchBean.createHeader("相关话题"));
						DbTopic.getInstance().saveList(list);
					}
					for (Topic topic : list == null ? new ArrayList<Topic>() : list) {
						tempSBList.add(SearchBean.createTopic(topic));
					}
					if (list == null || list.size() < 12) {
						hasNodata = true;
					}
					publishProgress(tempSBList);
				}
			}
			// Same steps for yiqi; no local save.
			if (currentType == SBType.yiqi) {
				if (isMore)
					lastId = tempSBList.get(tempSBList.size() - 1)
							.getYiqiData().getId();
				else {
					lastId = 0;
				}
				// 向服务器申请搜索
				jResult = NetworkApp.searchYiqi(lastId, keywords);

				if (jResult.isSucc()) {
					List<Yiqi> list = JsonUtil.string2List(
							jResult.getDataString(), Yiqi.class);
					if (list != null && tempSBList.size() == 0) {
						tempSBList.add(SearchBean.createHeader("相关一起"));
					}
					for (Yiqi yiqi : list == null ? new ArrayList<Yiqi>() : list) {
						tempSBList.add(SearchBean.createYiqi(yiqi));
					}
					if (list == null || list.size() < 12) {
						hasNodata = true;
					}
					publishProgress(tempSBList);
				}
			}
			// Same steps for blogs; no local save.
			if (currentType == SBType.blog) {
				if (isMore)
					lastId = tempSBList.get(tempSBList.size() - 1)
							.getBlogData().getId();
				else {
					lastId = 0;
				}
				// 向服务器申请搜索
				jResult = NetworkApp.searchBlog(lastId, keywords);

				if (jResult.isSucc()) {
					List<Blog> list = JsonUtil.string2List(
							jResult.getDataString(), Blog.class);
					if (list != null && tempSBList.size() == 0) {
						tempSBList.add(SearchBean.createHeader("相关微博"));
					}
					for (Blog b : list == null ? new ArrayList<Blog>() : list) {
						tempSBList.add(SearchBean.createBlog(b));
					}
					if (list == null || list.size() < 12) {
						hasNodata = true;
					}
					publishProgress(tempSBList);
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(List<SearchBean>... values) {
			typeSBList.clear();
			typeSBList.addAll(values[0]);
			// The adapter is built over typeSBList itself, so notifying it is enough to show the
			// new rows.
			adapter.notifyDataSetChanged();
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty typeSBList after a search gets one nodata row, so the list shows a message
			// instead of being blank. It is checked here, on the UI thread, after every page set.
			if (typeSBList.size() == 0) {
				typeSBList.add(SearchBean.createNodata());
				adapter.notifyDataSetChanged();
			}
			// The tip comes from the response of the branch that ran.
			DoUtil.showToast(Act_Search.this, jResult.getTip());
			// With no more data the footer state is switched off through setHasMoreData, and the
			// pull that started this task, up or down, is marked complete.
			mListView.setHasMoreData(!hasNodata);
			if (isMore)
				mListView.onPullUpRefreshComplete();
			else
				mListView.onPullDownRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Header row showing a group title; updateUI sets the text on every bind because views are
	 * reused.
	 */
	class Item_Header extends FrameLayout {

		public Item_Header(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.item_search_header,
					this);
		}

		public void updateUI(String head) {
			((TextView) findViewById(R.id.tvHeader)).setText(head);
		}

	}

	/**
	 * Row with a fixed layout; its click handler is set by the adapter, which knows the more type.
	 */
	class Item_More extends FrameLayout {

		public Item_More(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.item_search_more,
					this);

		}

	}

	/**
	 * Topic row showing the topic and its count; a click opens that topic through
	 * ListenerFactory_Topic with an analytics event name.
	 */
	class Item_Topic extends FrameLayout {

		public Item_Topic(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.item_search_topic,
					this);
		}

		public void updateUI(final Topic topic) {
			((TextView) findViewById(R.id.tvTopic)).setText(topic.getTopic());
			((TextView) findViewById(R.id.tvCount)).setText(topic.getCount()+"条参与");
			setOnClickListener(ListenerFactory_Topic.jumpTopicOneLitener(Act_Search.this, topic, "search_click_topic_v2_v2"));
		}

	}

	/**
	 * Yiqi row with theme, sign-up status and first image; a click opens it through
	 * ListenerFactory_Yiqi.
	 */
	class Item_Yiqi extends FrameLayout {

		public Item_Yiqi(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.item_search_yiqi,
					this);
		}

		public void updateUI(final Yiqi yiqi) {
			((TextView) findViewById(R.id.tittle)).setText(yiqi.getTheme());
			// Both branches set text and color, so a reused row never keeps the other state's
			// color.
			if(TimeUtil.isOverdue(yiqi.getSignTime())){
				((TextView) findViewById(R.id.subTittle)).setText("已经过期");
				((TextView) findViewById(R.id.subTittle)).setTextColor(getResources().getColor(R.color.fzd_grey));
			}else{
				((TextView) findViewById(R.id.subTittle)).setText("正在报名");
				((TextView) findViewById(R.id.subTittle)).setTextColor(getResources().getColor(R.color.orange));
			}
			// The first image is loaded only when the yiqi has one.
			if (yiqi.getImageUrlList().size() > 0)
				ImageLoaderUtil.getImageLoader(Act_Search.this).displayImage(
						yiqi.getImageUrlList().get(0),
						((ImageView) findViewById(R.id.picture)),
						ImageLoaderUtil.getDioSquareSmall());
			setOnClickListener(ListenerFactory_Yiqi.jumpYiqiOneListener(Act_Search.this, yiqi, "search_click_yiqi_v2_v2"));
		}

	}

	/**
	 * Blog row showing content, author and time, and an optional picture.
	 */
	class Item_Blog extends FrameLayout {

		public Item_Blog(Context context) {
			super(context);
			LayoutInflater.from(context)
					.inflate(R.layout.item_search_blog, this);
		}

		public void updateUI(final Blog blog) {
			// The raw content is converted by StringUtil before display, giving a SpannableString
			// rather than plain text.
			SpannableString sps = StringUtil.stringToSpannableString(
					StringUtil.getRealContent(blog.getBlogContent()),
					Act_Search.this);
			((TextView) findViewById(R.id.tittle)).setText(sps);

			// Subtitle is the author's show name, a separator and the launch time formatted by
			// TimeUtil.
			String sub = blog.getAuthor().getShowName() + " | "
					+ TimeUtil.dateLongToDiyStr(blog.getLaunchTime());
			((TextView) findViewById(R.id.subTittle)).setText(sub);
			// The picture is hidden when there is no image, so a reused row does not keep another
			// blog's picture.
			if (blog.getImageUrlList2().size() > 0) {
				((ImageView) findViewById(R.id.picture)).setVisibility(View.VISIBLE);
				ImageLoaderUtil.getImageLoader(Act_Search.this).displayImage(
						blog.getImageUrlList2().get(0),
						((ImageView) findViewById(R.id.picture)),
						ImageLoaderUtil.getDioSquareSmall());
			}else{
				((ImageView) findViewById(R.id.picture)).setVisibility(View.GONE);	
			}
			// A click opens the blog, passing its author's id and show name.
			setOnClickListener(ListenerFactory_Blog
					.jumpBlogOneListner(getContext(), blog, blog.getAuthor()
							.getId(), blog.getAuthor().getShowName(), false,
							"search_click_blog_v2_v2"));
		}
	}

	/**
	 * Holds a reference to the list it was given, so rows added to commomSBList or typeSBList
	 * appear after notifyDataSetChanged. Item ids are just positions.
	 */
	public class Adp_Search extends ParentAdapter {
		ArrayList<SearchBean> beanList;

		public Adp_Search(ArrayList<SearchBean> beanList) {
			this.beanList = beanList;
		}

		@Override
		public int getCount() {
			return beanList.size();
		}

		@Override
		public SearchBean getItem(int position) {
			return beanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Picks the row class from the bean type. A recycled convertView is reused only if it is
		 * already that class, because the list mixes several row classes.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LogUtils.w("getCount=" + getCount());
			if (getItem(position).getType() == SBType.header) {
				if (convertView == null || !(convertView instanceof Item_Header)) {
					convertView = new Item_Header(Act_Search.this);
				}
				((Item_Header) convertView).updateUI(getItem(position)
						.getHeadString());
			} else if (getItem(position).getType() == SBType.person) {
				if (convertView == null
						|| !(convertView instanceof Commom_Item)) {
					convertView = new Commom_Item(Act_Search.this);
				}
				((Commom_Item) convertView).updateForSearch(getItem(position)
						.getPersonData());
			}else if (getItem(position).getType() == SBType.topic) {
				if (convertView == null
						|| !(convertView instanceof Item_Topic)) {
					convertView = new Item_Topic(Act_Search.this);
				}
				((Item_Topic) convertView).updateUI(getItem(position).getTopicData());
			}else if (getItem(position).getType() == SBType.yiqi) {
				if (convertView == null
						|| !(convertView instanceof Item_Yiqi)) {
					convertView = new Item_Yiqi(Act_Search.this);
				}
				((Item_Yiqi) convertView).updateUI(getItem(position).getYiqiData());
			}else if (getItem(position).getType() == SBType.blog) {
				if (convertView == null
						|| !(convertView instanceof Item_Blog)) {
					convertView = new Item_Blog(Act_Search.this);
				}
				((Item_Blog) convertView).updateUI(getItem(position).getBlogData());
			}else if (getItem(position).getType() == SBType.nodata) {
				if (convertView == null
						|| !(convertView instanceof Item_Empty)) {
					convertView = new Item_Empty(Act_Search.this);
				}
				((Item_Empty) convertView)
						.updateUI("没有匹配的搜索结果");
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 空白被点击
						if (currentType == SBType.commom) {
							setResult(RESULT_CANCELED);
							finish();
						} else {
							changeToCommomMode();
						}
					}
				});
			}else if (getItem(position).getType() == SBType.empty) {
				if (convertView == null
						|| !(convertView instanceof Item_Empty)) {
					convertView = new Item_Empty(Act_Search.this);
				}
				((Item_Empty) convertView)
						.updateUI("搜索用户、组织、微博、话题");
			}
			else if (getItem(position).getType() == SBType.more) {
				if (convertView == null || !(convertView instanceof Item_More)) {
					convertView = new Item_More(Act_Search.this);
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						currentType = getItem(position).getMoreType();
						typeSBList.clear();
						if (currentType == SBType.person) {
							MobclickAgent.onEvent(Act_Search.this, "search_more_person_v2_v2");
							typeSBList.add(SearchBean.createHeader("相关用户"));
							for(Person person:personList){
								typeSBList.add(SearchBean.createPerson(person));
							}
						} else if (currentType == SBType.topic) {
							MobclickAgent.onEvent(Act_Search.this, "search_more_topic_v2_v2");
							typeSBList.add(SearchBean.createHeader("相关话题"));
							for(Topic topic:topicList){
								typeSBList.add(SearchBean.createTopic(topic));
							}
						} else if (currentType == SBType.yiqi) {
							MobclickAgent.onEvent(Act_Search.this, "search_more_yiqi_v2_v2");
							typeSBList.add(SearchBean.createHeader("相关一起"));
							for(Yiqi yiqi:yiqiList){
								typeSBList.add(SearchBean.createYiqi(yiqi));
							}
						} else if (currentType == SBType.blog) {
							MobclickAgent.onEvent(Act_Search.this, "search_more_blog_v2_v2");
							typeSBList.add(SearchBean.createHeader("相关微博"));
							for(Blog b:blogList){
								typeSBList.add(SearchBean.createBlog(b));
							}
						} 
						// Called after typeSBList is filled, so the new adapter shows the rows at
						// once.
						changeToSpecialMode();
					}
				});
			}

			return convertView;
		}
	}

}
