/*
 * Wraps an InnerShare into Intents for the two share screens, passing the share as its JSON string
 * under the share extra.
 */
package com.mibevio.hftc.component.share;

import android.content.Context;
import android.content.Intent;

import com.mibevio.hftc.act.activity.blog.share.Act_Trans;
import com.mibevio.hftc.act.activity.commom.Act_ShareWithFriends;

public class InnerShareIntentFactory {

	public static Intent createShareToSquare(Context ctx, String content,
			long transId, InnerShare innerShare) {
		Intent intent = new Intent(ctx, Act_Trans.class);
		// The topic extra is always the fixed text [UNSET]; content and transId pass through as
		// given.
		intent.putExtra("topic", "[UNSET]");
		intent.putExtra("content", content);
		intent.putExtra("transId", transId);
		intent.putExtra("share", innerShare.getShareJson().toString());
		return intent;
	}

	public static Intent createShareToPerson(Context ctx, InnerShare innerShare) {
		Intent intent = new Intent(ctx, Act_ShareWithFriends.class);
		intent.putExtra("share", innerShare.getShareJson().toString());
		return intent;
	}

}
