/*
 * Click listeners and direct calls for one Yiqi item. The id overloads wrap the id in a new Yiqi
 * and delegate to the Yiqi overloads, and the listener variant waits for the click before making
 * the call.
 */
package com.mibevio.hftc.act.listener;

import android.content.Context;
import android.view.View;

import com.mibevio.hftc.dao.domin.Yiqi;

public class ListenerFactory_Yiqi {
	public static View.OnClickListener jumpYiqiOneListener(final Context ctx, final long id, final String umengEvent) {
		final Yiqi yiqi = new Yiqi();
		yiqi.setId(id);
		return jumpYiqiOneListener(ctx, yiqi, umengEvent);
	}

	public static void jumpYiqiOne(final Context ctx, final long id, final String umengEvent) {
		final Yiqi yiqi = new Yiqi();
		yiqi.setId(id);
		jumpYiqiOne(ctx, yiqi, umengEvent);
	}

	/**
	 * The arguments are captured when the listener is made.
	 */
	public static View.OnClickListener jumpYiqiOneListener(final Context ctx, final Yiqi yiqi, final String umengEvent) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpYiqiOne(ctx, yiqi, umengEvent);
			}
		};
	}

	public static void jumpYiqiOne(Context ctx, Yiqi yiqi, String umengEvent) {
	}
}
