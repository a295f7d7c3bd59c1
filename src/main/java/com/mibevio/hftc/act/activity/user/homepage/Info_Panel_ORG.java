/*
 * Shows an organisation's profile as two long-press-copyable text fields from
 * item_person_info_org. updateUI fills both through DoObject.getDefaultSmartString, with no guest
 * check.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.LongClick_Copy;
import com.mibevio.hftc.dao.domin.DoObject;
import com.mibevio.hftc.dao.domin.Person;

public class Info_Panel_ORG extends LinearLayout {

	TextView tvNotice,tvIntro;
	
	public Info_Panel_ORG(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_person_info_org, this);
		tvNotice = (TextView) findViewById(R.id.tvNotice);
		tvIntro = (TextView) findViewById(R.id.tvIntro);
				
		tvNotice.setOnLongClickListener(new LongClick_Copy());
		tvIntro.setOnLongClickListener(new LongClick_Copy());
	}
	
	public void updateUI(Person p) {
		// The notice field is filled from the person's hometown value, and the intro field from
		// getIntro.
		tvNotice.setText(DoObject.getDefaultSmartString(p.getHometown()));
		tvIntro.setText(DoObject.getDefaultSmartString(p.getIntro()));
	}
}
