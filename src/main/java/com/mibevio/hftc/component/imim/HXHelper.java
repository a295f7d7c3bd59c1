/*
 * Keeps one process-wide instance whose constructor registers a single IM event listener with
 * EMChatManager. Activities report themselves through pushActivity and popActivity, and the
 * listener reads that list: a new message while the list is empty goes to the Notifier, otherwise
 * nothing is posted here. The Notifier builds a ticker from the message type, posts a notification
 * under a fixed id, then plays the sound.
 */
package com.mibevio.hftc.component.imim;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mibevio.hftc.F;
import com.mibevio.hftc.R;
import com.mibevio.hftc.util.SoundUtil;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.rentario.mjson.MJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信助手: the activities on screen (pushed on resume, popped on stop), and the notifier. While
 * no activity is on screen, its own IM listener tells of every new message.
 */
public class HXHelper {

    /** PostAfterSevice uses 1000. */
    public static final int NOTIFY_ID = 1001;

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each building
     * one and registering two listeners.
     */
    private static HXHelper instance;

    /**
     * Holds no duplicates, since pushActivity skips an activity already present; one popActivity
     * therefore removes it.
     */
    private final List<Activity> activityList = new ArrayList<Activity>();
    private final Notifier notifier = new Notifier();

    private HXHelper() {
        EMChatManager.getInstance().registerEventListener(new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                // Other event kinds, and new messages that arrive while any activity is listed,
                // are ignored.
                if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage && activityList.isEmpty()) {
                    notifier.onNewMsg((EMMessage) event.getData());
                }
            }
        });
    }

    public static synchronized HXHelper getInstance() {
        if (instance == null) {
            instance = new HXHelper();
        }
        return instance;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 新消息提示: sound and vibration as UserConfig allows, and for onNewMsg a notification that
     * opens the app.
     */
    public static class Notifier {

        public void onNewMsg(EMMessage message) {
            Context ctx = F.AppContext;
            String ticker = getTicker(message);
            // The launch intent opens the app's launcher activity. FLAG_UPDATE_CURRENT keeps the
            // existing pending intent for request code 0 and replaces its extras.
            Intent it = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            // Every notification uses NOTIFY_ID, so a new message replaces the previous one rather
            // than stacking; auto-cancel removes it once tapped.
            Notification notification = new Notification.Builder(ctx)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker(ticker)
                    .setContentTitle(F.getAppName())
                    .setContentText(ticker)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, notification);
            viberateAndPlayTone(message);
        }

        public void viberateAndPlayTone(EMMessage message) {
            // The message is not consulted; every call plays the same sound.
            SoundUtil.play();
        }

        private String getTicker(EMMessage message) {
            switch (message.getType()) {
                case IMAGE:
                    return "[图片]";
                case VOICE:
                    return "[语音]";
                default:
                    // Any type other than IMAGE or VOICE is read as a text body.
                    String text = ((TextMessageBody) message.getBody()).getMessage();
                    if (text.startsWith("lovePYZ")) {
                        try {
                            // substring(7) drops the 7-character prefix and the rest is parsed as
                            // JSON for receiverTicker. If parsing or the lookup throws, the full
                            // raw text becomes the ticker.
                            return new MJSONObject(text.substring(7)).getString("receiverTicker");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return text;
            }
        }
    }
}
