/*
 * Starts the app from its launcher intent and steps it the way Android would, then reports the
 * screen it rests on. Each loop pass handles one thing: a pending service, else a pending
 * activity, else a finished top activity, else the guide's back press. When there is nothing to
 * handle, it sleeps 50 ms and idles the looper. Handling anything resets the quiet counter, so 40
 * quiet passes in a row, about 2 s, end the loop. Activities sit on a stack that mirrors the back
 * stack, and the top one is the screen that gets printed and captured.
 */
package com.mibevio.hftc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibevio.hftc.act.activity.assist.guide.Act_Guide;
import com.mibevio.hftc.act.activity.main.welcome.Act_Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import standin.StandInServer;

/**
 * The start (run by name: mvn -B -q test -Dtest=Start): the stand-in server, then the app from its
 * launcher as Android runs it, following the activities and services it starts until it rests (2 s
 * without a change); prints the screens it goes through, the one that is up with its texts, and saves
 * a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
		Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Act_Welcome.class);
		// quiet counts consecutive passes that had nothing to do; only the empty branch's continue
		// lets it grow.
		for (int quiet = 0; quiet < 40; quiet++) {
			Intent service = app.getNextStartedService();
			Activity top = stack.isEmpty() ? null : stack.peek().get();
			if (service != null) {
				// Each service is created and given one start command with flags 0 and startId 1;
				// it is not kept afterwards.
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
						.create().startCommand(0, 1);
			} else if (next != null || (next = app.getNextStartedActivity()) != null) {
				// Before the new screen comes up, the old top is destroyed if it finished itself,
				// or only paused and stopped so it can return later.
				if (top != null && top.isFinishing()) stack.pop().pause().stop().destroy();
				else if (top != null) stack.peek().pause().stop();
				System.out.println("→ " + next.getComponent().getClassName().replaceAll(".*\\.", ""));
				// setup takes the new activity through create, start and resume, and it becomes
				// the top of the stack.
				stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
				next = null;
			} else if (top.isFinishing()) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
			} else if (top instanceof Act_Guide) {
				// the user's one act: back on the guide, and "不看了"
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				// The back press is expected to raise a dialog, and its negative button is
				// pressed.
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			} else {
				Thread.sleep(50);
				// Runs main-looper tasks that are due, such as replies posted back from worker
				// threads.
				shadowOf(Looper.getMainLooper()).idle();
				continue;
			}
			// After each handled event, the looper's pending work runs so the next pass sees the
			// intents and services it started.
			shadowOf(Looper.getMainLooper()).idle();
			quiet = 0;
		}
		Activity top = stack.peek().get();
		View root = top.getWindow().getDecorView();
		System.out.println("Screen: " + top.getClass().getName());
		printTexts(root);
		// The bitmap takes the decor view's laid-out size, which follows the configured
		// w360dp-h640dp-xhdpi qualifiers.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// target/ (the build directory the test classes are in)
		File png = new File(new File(Start.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile(), "start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	/**
	 * Walks the tree depth first and prints each shown TextView's text, or its hint when the text
	 * is empty. A hidden view's subtree is skipped, since isShown is false under a hidden
	 * ancestor.
	 */
	private static void printTexts(View v) {
		if (!v.isShown()) return;
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (text != null && text.length() > 0) System.out.println("  " + text);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
		}
	}
}
