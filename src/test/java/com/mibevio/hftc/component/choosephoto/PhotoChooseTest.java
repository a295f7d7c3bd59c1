/*
 * Checks the photo picker in two setups and the crop screen. The picker runs once with a limit of
 * 9, and once with a limit of 1, a title and the auto-finish flag. Results are read back through
 * the activity's static result helpers. The crop test writes a 300 by 120 picture, asks for a 3:2
 * crop and checks the proportions of the output file.
 */
package com.mibevio.hftc.component.choosephoto;

import static com.mibevio.hftc.act.activity.blog.PostKit.path;
import static com.mibevio.hftc.act.activity.blog.PostKit.pick;
import static com.mibevio.hftc.act.activity.blog.PostKit.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.util.BmpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhotoChooseTest {

    @Test
    public void pickerHandsBackChosenPaths() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String[] paths = new String[3];
        // Three real picture files are made first, because the picker is given their paths and the
        // result is compared against them.
        for (int i = 0; i < paths.length; i++) paths[i] = path(picture("p" + i + ".png"));

        // Chat: up to 9, in the order tapped, a second tap takes one back; "完成" returns them.
        Act_PhotoChoose act = Robolectric.buildActivity(Act_PhotoChoose.class,
                Act_PhotoChoose.createIntent(ctx, 9, null, false)).setup().get();
        pick(act, paths[2]);
        pick(act, paths[0]);
        pick(act, paths[1]);
        // Trace: taps on 2, 0 and 1 select those three, and the second tap on 2 deselects it,
        // leaving 0 then 1 in tap order, as the assertion below expects.
        pick(act, paths[2]);
        // In this setup, operate button 1 confirms the selection and produces the OK result read
        // below.
        act.getActionBarM().getOperateButtonList().get(1).performClick();
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(Arrays.asList(paths[0], paths[1]), Act_PhotoChoose.getResultPicList(result));
        assertEquals(BmpUtil.DefinationLevel.STANDARD, Act_PhotoChoose.getResultDefinationLevel(result));

        // Head picture: one, in the original definition, and the picker closes by itself.
        act = Robolectric.buildActivity(Act_PhotoChoose.class,
                Act_PhotoChoose.createIntent(ctx, 1, "选择你的头像", true)).setup().get();
        // Button 0 is tapped before picking, and the result afterwards reports EXTREME; with a
        // limit of 1, the single pick finishes the activity without a confirm tap.
        act.getActionBarM().getOperateButtonList().get(0).performClick();
        pick(act, paths[1]);
        assertTrue(act.isFinishing());
        result = shadowOf(act).getResultIntent();
        assertEquals(Collections.singletonList(paths[1]), Act_PhotoChoose.getResultPicList(result));
        assertEquals(BmpUtil.DefinationLevel.EXTREME, Act_PhotoChoose.getResultDefinationLevel(result));
    }

    @Test
    public void cropWritesPictureOfAskedAspect() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File src = PostKit.png(new File(ctx.getCacheDir(), "src.png"), 300, 120);
        Act_Crop act = Robolectric.buildActivity(Act_Crop.class, Act_Crop.createIntent(ctx, true,
                BmpUtil.DefinationLevel.STANDARD, 3, 2, src.getPath())).setup().visible().get();
        // Idling the main looper lets work posted to the main thread run before the crop is
        // confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        act.getActionBarM().getOperateButtonList().get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(Act_Crop.getResultPath(shadowOf(act).getResultIntent()));
        assertTrue(cropped.getWidth() > 0);
        // The 3:2 ratio is checked by cross-multiplying, which avoids integer division; for
        // example, 300 by 200 gives 600 on both sides.
        assertEquals(cropped.getWidth() * 2, cropped.getHeight() * 3);
    }
}
