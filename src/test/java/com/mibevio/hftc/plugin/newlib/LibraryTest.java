/*
 * Walks the library from Library_Main into its screens as a logged-in user: loans behind the
 * library password, with renewal and history; a title search with a second page and one book's
 * copies; recommendations, reading rooms and the user's collection. Clicks do not open screens
 * here. Instead, next() takes the intent the last screen started, checks its target class and
 * builds that activity from it. Each step therefore depends on the step before having started
 * exactly the expected screen.
 */
package com.mibevio.hftc.plugin.newlib;

import static com.mibevio.hftc.act.activity.AccountKit.text;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The library from its main screen, as the library tool opens it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * Set by open(); row() reads its list, so open() must come first in each test.
	 */
	private Library_Main main;

	private void open(String funId, String password) {
		AccountKit.login(funId, password);
		main = Robolectric.buildActivity(Library_Main.class).setup().get();
	}

	@Test
	public void loansAfterTheLibraryPasswordRenewedAndHistory() throws Exception {
		open("S2013002", "abc123");
		JieYueRecord record = row("我的借阅", JieYueRecord.class);
		// The dialog that took the wrong password is kept, so the next dialog can be told apart
		// from it.
		AlertDialog asked = answer("wrong");
		// A different alert that is showing means the password was asked for again.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != asked && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// a password with "&" reaches the library whole
		answer("lib2013&002");
		final ListView list = (ListView) record.findViewById(R.id.jieyue_record_array);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("数据结构（C语言版）", text(list.getChildAt(0), R.id.jieyuerecord_book_name));
		// The due line counts the days left, so only its 还有 start is fixed.
		assertTrue(text(list.getChildAt(0), R.id.jieyuerecord_book_date).startsWith("还有"));

		final TextView renew = (TextView) list.getChildAt(0).findViewById(R.id.jieyuerecord_xujie_button);
		renew.performClick();
		// Renewal answers later: the button text turns to 已续借 and a 续借成功 toast appears.
		waitFor(() -> renew.getText().toString().equals("已续借"));
		assertEquals("续借成功", ShadowToast.getTextOfLatestToast());

		// The loans screen's first action-bar button starts the history screen.
		record.getActionBarM().getOperateButtonList().get(0).performClick();
		JieYue_History history = next(record, JieYue_History.class);
		final ListView past = (ListView) history.findViewById(R.id.jieyue_record_history_array);
		waitFor(() -> past.getChildCount() == 2);
		assertEquals("活着", text(past.getChildAt(0), R.id.jieyuehistory_book_name));
		assertEquals("2014-03-03", text(past.getChildAt(0), R.id.jieyuehistory_book_outtime));
	}

	@Test
	public void searchByTitlePageByPageAndABooksHoldings() throws Exception {
		open("S2013001", "abc123");
		EditText search = (EditText) main.findViewById(R.id.etSearch);
		search.setText("数据");
		// Enter, sent as a key-down event only, runs the search and starts New_Search.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		New_Search result = next(main, New_Search.class);
		final PullToRefreshListView list = (PullToRefreshListView) result.findViewById(R.id.search_result_list);
		final ListView books = list.getRefreshableView();
		// The first page brings 5 results.
		waitFor(() -> books.getAdapter().getCount() == 5 && books.getChildCount() > 0);
		// scrolled to the end, the next page loads
		PostKit.loadMore(list);
		// The second page adds 2, for 7 in all.
		waitFor(() -> books.getAdapter().getCount() == 7);

		books.performItemClick(null, 0, 0);
		Book_Detail detail = next(result, Book_Detail.class);
		assertEquals("数据结构（C语言版）", text(detail, R.id.detail_book_name));
		final ListView copies = (ListView) detail.findViewById(R.id.listview);
		// One row per copy, three in all.
		waitFor(() -> copies.getChildCount() == 3);
		// copies 1 and 2 are out on loan
		assertEquals(R.drawable.buzaiguan, icon(copies.getChildAt(1)));
		assertEquals(R.drawable.zaiguan, icon(copies.getChildAt(2)));
		assertEquals("碧苑分馆二楼", text(copies.getChildAt(2), R.id.address));
	}

	@Test
	public void recommendedBooksReadingRoomsAndMyCollection() throws Exception {
		open("S2013001", "abc123");
		Good_Book good = row("好书推荐", Good_Book.class);
		final ListView rec = ((PullToRefreshListView) good.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> rec.getAdapter().getCount() == 14 && rec.getChildCount() > 0);
		assertEquals("数据结构（C语言版）", text(rec.getChildAt(0), R.id.good_book_name));

		final ListView rooms = (ListView) row("读者在馆情况", On_Library.class).findViewById(R.id.listview);
		waitFor(() -> rooms.getChildCount() == 4);
		assertEquals("87/120", text(rooms.getChildAt(0), R.id.on_library_rate));

		final ListView mine = (ListView) row("我的收藏", My_Collection.class).findViewById(R.id.my_collection_listview);
		waitFor(() -> mine.getChildCount() == 2);
		assertEquals("深入理解计算机系统", text(mine.getChildAt(0), R.id.my_collection_book_name));
	}

	/** taps the main screen's row with this title */
	private <T extends Activity> T row(String title, Class<T> screen) {
		// Builds each row from the adapter to read its title and clicks every row that matches. If
		// none matches, nothing is started and next() fails.
		ListView rows = (ListView) main.findViewById(R.id.listview);
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (text(rows.getAdapter().getView(i, null, rows), R.id.home_text).equals(title)) rows.performItemClick(null, i, i);
		return next(main, screen);
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the earliest started intent off Robolectric's queue, so
		// each intent is seen only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built with that same intent, so extras set by the previous screen reach the new one.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** types into the library password dialog and confirms */
	private static AlertDialog answer(String password) {
		// Expects the library password dialog to be the latest alert and showing; its custom view
		// is the EditText filled below.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	private static int icon(android.view.View row) {
		// Gives the drawable resource the availability icon was created from, for comparison with
		// R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(R.id.has_or_not)).getDrawable()).getCreatedFromResId();
	}
}
