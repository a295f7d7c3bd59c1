// Stand-in for Umeng's UmengUpdateAgent: no update service exists here, so a check answers
// "no update" unless a test has set a response with setResponse.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;
    private static UpdateResponse response;

    /** For tests: the answer later checks give (null: no update). */
    public static void setResponse(UpdateResponse updateResponse) {
        response = updateResponse;
    }

    /** Nothing is downloaded here, so the network kind does not matter. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /**
     * The listener hears back before update returns; Umeng's check answers later, after a network
     * request.
     */
    public static void update(Context context) {
        UpdateResponse r = response;
        if (listener != null) {
            listener.onUpdateReturned(r != null ? 0 : 1, r);
        }
        if (r != null && autoPopup) {
            showUpdateDialog(context, r);
        }
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse r) {
        new AlertDialog.Builder(context).setTitle("发现新版本 " + r.version).setMessage(r.updateLog)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (r.path != null) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(r.path)));
                        }
                    }
                }).show();
    }
}
