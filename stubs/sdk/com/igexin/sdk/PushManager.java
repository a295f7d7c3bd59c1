// Stand-in for Getui's PushManager: initialize makes a client id once and keeps it in the app's
// preferences; getClientid returns it (null before the first initialize).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences sp = prefs(context);
        // The id exists as soon as this returns; Getui's arrives later, from its server.
        if (sp.getString("clientid", null) == null) {
            sp.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    public String getClientid(Context context) {
        return prefs(context).getString("clientid", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_client", Context.MODE_PRIVATE);
    }
}
