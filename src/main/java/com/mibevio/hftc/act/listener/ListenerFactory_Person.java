/*
 * Opens a person's profile, either as the full home page or as a panel dialog. showPersonDialog
 * picks by id: the signed-in user's own id opens Act_PersonPage, and any other id loads the person
 * from the local DbUser store and shows a PersonPanelDialog. gotoHomePage always opens the home
 * page and records its analytics event through UmengEvent.
 */
package com.mibevio.hftc.act.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mibevio.hftc.act.activity.user.homepage.Act_PersonPage;
import com.mibevio.hftc.act.widget.PersonPanelDialog;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;

/**
 * 
 * 个人页相关Listener
 * 
 */
public class ListenerFactory_Person {

	// ===== showPersonDialog ===========
	public static View.OnClickListener showPersonDialogListener(final Context ctx, final long personId, final String umengEvent) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Ids of zero or below are ignored, so a click with such an id does nothing.
				if (personId > 0) {
					ListenerFactory_Person.showPersonDialog(ctx, personId, umengEvent);
				}
			}
		};
	}

	public static void showPersonDialog(Context ctx, long personId, String umengEvent) {
		if (personId == User.getSelf().getId()) {
			Intent intent = new Intent(ctx, Act_PersonPage.class);
			intent.putExtra("personId", personId);
			ctx.startActivity(intent);
		} else {
			// Read from the local database, not the network; the dialog gets whatever loadPerson
			// returns.
			Person person = DbUser.getInstance().loadPerson(personId);
			new PersonPanelDialog(ctx, person).show();
		}
	}

	// ===== gotoHomePage =========
	public static View.OnClickListener gotoHomePageListener(final Context ctx, final long personId, final String umengEvent) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ListenerFactory_Person.gotoHomePage(ctx, personId, umengEvent);
			}
		};
	}

	public static void gotoHomePage(Context ctx, long personId, String umengEvent) {
		UmengEvent.onEvent(umengEvent);
		Intent intent = new Intent(ctx, Act_PersonPage.class);
		intent.putExtra("personId", personId);
		ctx.startActivity(intent);
	}

}
