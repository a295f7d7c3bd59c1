package com.mibevio.hftc.component.choosephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mibevio.hftc.util.BmpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhotoChooseTest {

    /** Taps the picture with that path in the picker's grid. */
    private static void tap(Activity act, String path) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) parent.getChildAt(1);
        for (int i = 0; i < grid.getCount(); i++) {
            if (path.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(path + " not shown");
    }

    @Test
    public void pickerHandsBackChosenPaths() {
        Context ctx = RuntimeEnvironment.getApplication();
        String[] paths = new String[3];
        for (int i = 0; i < paths.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Cursor c = ctx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            c.moveToFirst();
            paths[i] = c.getString(0);
            c.close();
        }

        // Chat: up to 9, in the order tapped, a second tap takes one back; "完成" returns them.
        Act_PhotoChoose act = Robolectric.buildActivity(Act_PhotoChoose.class,
                Act_PhotoChoose.createIntent(ctx, 9, null, false)).setup().get();
        tap(act, paths[2]);
        tap(act, paths[0]);
        tap(act, paths[1]);
        tap(act, paths[2]);
        act.getActionBarM().getOperateButtonList().get(1).performClick();
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(Arrays.asList(paths[0], paths[1]), Act_PhotoChoose.getResultPicList(result));
        assertEquals(BmpUtil.DefinationLevel.STANDARD, Act_PhotoChoose.getResultDefinationLevel(result));

        // Head picture: one, in the original definition, and the picker closes by itself.
        act = Robolectric.buildActivity(Act_PhotoChoose.class,
                Act_PhotoChoose.createIntent(ctx, 1, "选择你的头像", true)).setup().get();
        act.getActionBarM().getOperateButtonList().get(0).performClick();
        tap(act, paths[1]);
        assertTrue(act.isFinishing());
        result = shadowOf(act).getResultIntent();
        assertEquals(Collections.singletonList(paths[1]), Act_PhotoChoose.getResultPicList(result));
        assertEquals(BmpUtil.DefinationLevel.EXTREME, Act_PhotoChoose.getResultDefinationLevel(result));
    }

    @Test
    public void cropWritesPictureOfAskedAspect() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File src = new File(ctx.getCacheDir(), "src.png");
        FileOutputStream out = new FileOutputStream(src);
        Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        for (int[] aspect : new int[][]{{3, 2}, {1, 1}}) {
            Act_Crop act = Robolectric.buildActivity(Act_Crop.class, Act_Crop.createIntent(ctx, true,
                    BmpUtil.DefinationLevel.STANDARD, aspect[0], aspect[1], src.getPath())).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            act.getActionBarM().getOperateButtonList().get(0).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
            Bitmap cropped = BitmapFactory.decodeFile(Act_Crop.getResultPath(shadowOf(act).getResultIntent()));
            assertTrue(cropped.getWidth() > 0);
            assertEquals(cropped.getWidth() * aspect[1], cropped.getHeight() * aspect[0]);
        }
    }
}
