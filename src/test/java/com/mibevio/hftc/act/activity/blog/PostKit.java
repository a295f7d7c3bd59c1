package com.mibevio.hftc.act.activity.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.blog.blogone.Act_OneBlog;
import com.mibevio.hftc.act.activity.blog.blogone.BlogBean;
import com.mibevio.hftc.act.activity.main.contact.RefreshRelationRunnable;
import com.mibevio.hftc.act.listener.ListenerFactory_Blog;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * What the post tests share, and share with the other screens' tests: views found, lists paged and pulled,
 * pictures. P2015001 阿杰 (10005) and P2015002 小雨 (10006) are friends, P2015003 小林 (10007) is neither's:
 * the stand-in server's accounts of this area.
 */
public class PostKit {
    public static final long AJIE = 10005, XIAOYU = 10006, XIAOLIN = 10007;

    /** logs in as Act_Entrance does, with the relation list the contacts tab keeps */
    public static void login(String funId) {
        AccountKit.login(funId, "post123");
        // Run on the test thread, so the relation list is ready before the test goes on.
        new RefreshRelationRunnable(new Handler(Looper.getMainLooper())).run();
    }

    /** content as BlogEditText writes it */
    public static String content(String text) {
        // text goes in unescaped, so it must not hold a quote or a backslash.
        return "{\"text\":\"" + text + "\",\"at\":[]}";
    }

    /** a post of the one logged in, as PostAfterSevice sends it; its id */
    public static long post(String text, String topic) {
        ReponseDo r = NetworkBlog.MicroblogSend("0", "", content(text), topic, new JSONArray());
        // The server's tip is the failure message.
        assertTrue(r.getTip(), r.isSucc());
        // The answer's data is the new post's id.
        return Long.parseLong(r.getDataString());
    }

    /** the post as the one logged in sees it on the server */
    public static Blog blog(long id) {
        // Null when the answer cannot be read as a Blog.
        return JsonUtil.Json2T(NetworkBlog.MicroblogDetailGet(id).getDataString(), Blog.class, null);
    }

    /** runs the IntentService the app started last of that class, to its end, as Android's worker thread would */
    public static void runService(Class<? extends IntentService> cls) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        // Every started service is drained from the queue. Only the last one of cls is kept, and
        // the others are dropped.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(cls.getName())) intent = i;
        }
        assertTrue(cls.getSimpleName() + " was not started", intent != null);
        IntentService service = Robolectric.buildService(cls, intent).create().get();
        // getDeclaredMethod finds onHandleIntent only if cls declares it itself. The method is
        // called here on the test thread, not on a worker thread.
        Method handle = cls.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        // Runs what the service posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** scrolled to the end of the list, as a finger leaves it: the next page loads */
    public static void loadMore(PullToRefreshListView p2r) {
        ListView lv = p2r.getRefreshableView();
        // The 100 ms idle lets the list settle on the last row before the scroll-idle callback
        // asks for the next page.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        p2r.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** a finger's pull down over the view */
    public static void pullDown(View v) {
        // All events share the time t. Moves go every 30 px from y 130 to 700 (20 moves), a 600 px
        // pull in all.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 130; y <= 700; y += 30) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** a w x h PNG picture written to f */
    public static File png(File f, int w, int h) throws Exception {
        // The gallery's folder may not exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank picture, because its content does not matter.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** a picture in the phone's gallery; its content uri */
    public static Uri picture(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The file has to exist at the path the gallery row names.
        png(new File(path(uri)), 90, 60);
        return uri;
    }

    /** where the gallery keeps that picture */
    public static String path(Uri uri) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The row was just inserted, so the first row is there.
        c.moveToFirst();
        String path = c.getString(0);
        c.close();
        return path;
    }

    /** a tap on the picture with that path in the picker's grid */
    public static void pick(Activity picker, String path) {
        GridView grid = find(picker, GridView.class);
        int i = 0;
        while (!path.equals(grid.getItemAtPosition(i))) i++;
        // Clicks by position and id, with no row view.
        grid.performItemClick(null, i, i);
    }

    public static void assertToast(String text) {
        assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** the first view of that class on the screen */
    public static <T extends View> T find(Activity act, Class<T> cls) {
        T v = find(act.getWindow().getDecorView(), cls);
        assertTrue("no " + cls.getSimpleName(), v != null);
        return v;
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first in child order. A match's own children are not searched.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** a post opened as a tap on it in a list opens it, once the post is shown */
    public static Act_OneBlog openBlog(long id) throws Exception {
        // The app's own listener builds the intent a tap would send, and the activity is then
        // built from it.
        ListenerFactory_Blog.jumpBlog(RuntimeEnvironment.getApplication(), new Blog(id), 0, "", false, "test");
        Act_OneBlog act = Robolectric.buildActivity(Act_OneBlog.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().get();
        ListView lv = find(act, PullToRefreshListView.class).getRefreshableView();
        // Row 0 holds only the id until the post's details arrive.
        AccountKit.waitFor(() -> !((BlogBean) lv.getItemAtPosition(0)).getBlog().onlyGotId());
        return act;
    }
}
