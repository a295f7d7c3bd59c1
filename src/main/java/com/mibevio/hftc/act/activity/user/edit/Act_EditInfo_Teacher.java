package com.mibevio.hftc.act.activity.user.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibevio.hftc.R;

/**
 * Act_EditInfo for a teacher, with the rows Info_Panel_Teacher shows: the department from the staff
 * list, and no enrolment year, love state or constellation.
 */
public class Act_EditInfo_Teacher extends Act_EditInfo {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarM().setTittle("修改教师资料");
        ((TextView) findViewById(R.id.tvDepart)).setText("部门");
        // This runs after super.onCreate has inflated and injected the layout, so these views
        // exist.
        findViewById(R.id.llStudent).setVisibility(View.GONE);
    }
}
