package com.mibevio.hftc.act.activity.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the post tests share. P2015001 阿杰 (10005) and P2015002 小雨 (10006) are friends, P2015003 小林
 * (10007) is neither's: the stand-in server's accounts of this area.
 */
public class PostKit {
    public static final long AJIE = 10005, XIAOYU = 10006, XIAOLIN = 10007;

    /** logs in as Act_Entrance does, with the relation list the contacts tab keeps */
    public static void login(String funId) {
        AccountKit.login(funId, "post123");
        new RefreshRelationRunnable(new Handler(Looper.getMainLooper())).run();
    }

    /** content as BlogEditText writes it */
    public static String content(String text) {
        return "{\"text\":\"" + text + "\",\"at\":[]}";
    }

    /** a post of the one logged in, as PostAfterSevice sends it; its id */
    public static long post(String text, String topic) {
        ReponseDo r = NetworkBlog.MicroblogSend("0", "", content(text), topic, new JSONArray());
        assertTrue(r.getTip(), r.isSucc());
        return Long.parseLong(r.getDataString());
    }

    /** the post as the one logged in sees it on the server */
    public static Blog blog(long id) {
        return JsonUtil.Json2T(NetworkBlog.MicroblogDetailGet(id).getDataString(), Blog.class, null);
    }

    /** runs the IntentService the app started last of that class, to its end, as Android's worker thread would */
    public static void runService(Class<? extends IntentService> cls) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(cls.getName())) intent = i;
        }
        assertTrue(cls.getSimpleName() + " was not started", intent != null);
        IntentService service = Robolectric.buildService(cls, intent).create().get();
        Method handle = cls.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper on, its clock too, until the condition holds, while the answers come in off the UI thread */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.call());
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
        ListenerFactory_Blog.jumpBlog(RuntimeEnvironment.getApplication(), new Blog(id), 0, "", false, "test");
        Act_OneBlog act = Robolectric.buildActivity(Act_OneBlog.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().get();
        ListView lv = find(act, PullToRefreshListView.class).getRefreshableView();
        waitFor(() -> !((BlogBean) lv.getItemAtPosition(0)).getBlog().onlyGotId());
        return act;
    }
}
