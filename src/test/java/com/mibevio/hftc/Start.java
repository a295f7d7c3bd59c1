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
 * launcher as Android runs it, the started activities and services followed until the app rests; prints
 * the screen that is up with its texts and saves a screenshot. A user's one act: "不看了" on the guide.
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
		stack.push(Robolectric.buildActivity(Act_Welcome.class).setup());
		for (int quiet = 0; quiet < 40; quiet++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Activity top = stack.peek().get();
			Intent service = app.getNextStartedService(), next = service == null ? app.getNextStartedActivity() : null;
			if (service != null) {
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
						.create().startCommand(0, 1);
			} else if (next != null) {
				if (top.isFinishing()) stack.pop().pause().stop().destroy();
				else stack.peek().pause().stop();
				stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
			} else if (top.isFinishing()) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
			} else if (top instanceof Act_Guide && !(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing())) {
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			} else {
				continue;
			}
			quiet = 0;
		}
		Activity top = stack.peek().get();
		View root = top.getWindow().getDecorView();
		System.out.println("Screen: " + top.getClass().getName());
		printTexts(root);
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File png = new File(new File(Start.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile(), "start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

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
