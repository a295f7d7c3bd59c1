package com.mibevio.hftc.scratchw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.activity.chat.DoVoiceRecorder;
import com.mibevio.hftc.act.widget.SlidingTab;
import com.mibevio.hftc.component.atemotion.BlogContentTextWatcher;
import com.mibevio.hftc.component.atemotion.BlogEditText;
import com.mibevio.hftc.component.gallery.GalleryPager;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.plugin.LoadingProgressView;
import com.mibevio.hftc.util.PathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchWTest {
    @Test
    public void run() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(act);
        act.setContentView(root);
        LinearLayout ll = new LinearLayout(act);
        ll.setOrientation(LinearLayout.VERTICAL);
        root.addView(ll);
        BlogEditText et = new BlogEditText(act, null);
        Button bEmo = new Button(act), bAt = new Button(act), bOk = new Button(act);
        ll.addView(et); ll.addView(bEmo); ll.addView(bAt);
        et.init(bEmo, bAt, ll);
        ll.addView(et.emotionLayout); ll.addView(et.atListLayout);
        TextView count = new TextView(act);
        et.addTextChangedListener(new BlogContentTextWatcher(bOk, count, et, 10));
        Person p = new Person(5L); p.setNickName("小明");
        List<Person> rel = new ArrayList<>(); rel.add(p);
        Relation.setRelationList(rel);
        et.setText("hi\nthere");
        bEmo.performClick();
        System.out.println("DBG emo " + et.emotionLayout.getVisibility() + " at " + et.atListLayout.getVisibility());
        ViewGroup row0 = (ViewGroup) ((ViewGroup) et.emotionLayout).getChildAt(0);
        row0.getChildAt(0).performClick();
        et.append("@");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG after@ emo " + et.emotionLayout.getVisibility() + " at " + et.atListLayout.getVisibility());
        ListView lv = (ListView) et.atListLayout;
        shadowOf(Looper.getMainLooper()).idle();
        lv.performItemClick(null, 0, 0);
        System.out.println("DBG text [" + et.getText().toString().replace("\n","/n") + "] json " + et.toJMjsonObject() + " count " + count.getText() + " ok " + bOk.getVisibility());
        lv.performItemClick(null, 0, 0);
        System.out.println("DBG text2 [" + et.getText() + "] json " + et.toJMjsonObject());
        System.out.println("DBG sp " + et.strtosp("a<br>[微笑]"));

        ViewPager vp = new ViewPager(act);
        vp.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int i) { View v = new View(act); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
            public CharSequence getPageTitle(int i) { return "T" + i; }
        });
        final int[] sel = {-1};
        SlidingTab tab = new SlidingTab(act);
        tab.setViewPager(vp, new ViewPager.SimpleOnPageChangeListener() { public void onPageSelected(int i) { sel[0] = i; } });
        ll.addView(tab); ll.addView(vp, 300, 300);
        tab.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG tab sel " + sel[0] + " cur " + vp.getCurrentItem());

        GalleryPager gp = new GalleryPager(act, null);
        root.addView(gp);
        shadowOf(Looper.getMainLooper()).idle();
        gp.zoomImageFromThumb(ll, 0, Arrays.asList("file:///x.jpg"), Arrays.asList((String) null), 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        System.out.println("DBG gallery " + gp.isShow());
        gp.hide();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        System.out.println("DBG gallery " + gp.isShow());

        DoVoiceRecorder r = new DoVoiceRecorder(new Handler());
        System.out.println("DBG stop idle " + r.stopRecoding());
        r.startRecording(PathUtil.generateVoiceFileLocal());
        Thread.sleep(300);
        System.out.println("DBG recording " + r.isRecording() + " stop " + r.stopRecoding() + " again " + r.stopRecoding());

        LoadingProgressView lp = new LoadingProgressView(act, 8);
        root.addView(lp, -1, -1);
        lp.beginMoving();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        lp.stopMoving();
        root.removeView(lp);
        System.out.println("DBG done");
    }
}
