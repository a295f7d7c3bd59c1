/*
 * Edit form for an organization's profile: it fills the nickname, phone, intro and hometown fields
 * from the cached self profile, and the action bar's confirm button checks the nickname and runs
 * EditUserInfoTask. The task sends the form to the server on a pool thread behind a non-cancelable
 * progress dialog and re-reads the own profile after a successful update. Back on the UI thread, a
 * response code of 0 posts a UserInfoChangedEvent on the app bus and closes the screen with
 * RESULT_OK.
 */
package com.mibevio.hftc.act.activity.user.edit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.event.UserInfoChangedEvent;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

public class Act_EditInfo_ORG extends Act_Common_Linear {
    /**
     * Profile snapshot from User.getSelf(); its phone verification value is sent back unchanged in
     * the update.
     */
    Person personData;

    EditText etNick, etIntro;
    TextView etHomeNotice, etPhone;


    @Override
    protected void initData() {
        personData = User.getSelf();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().setTittle("修改组织资料");
        getActionBarM().addOperateButton(R.drawable.sab_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String nick = etNick.getText().toString();
                // A nickname under three characters by StringUtil's count only gets a toast, and
                // nothing is sent.
                if (StringUtil.StringLengthExceptSpaceLine(nick) < 3) {
                    DoUtil.showToast(Act_EditInfo_ORG.this, "昵称太短");
                } else {
                    // executeOnExecutor with the thread pool lets the task run alongside other
                    // AsyncTasks instead of queuing on the default serial executor.
                    new EditUserInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }
        });


        LayoutInflater.from(this).inflate(R.layout.act_edit_info_org, mParent);
        etNick = (EditText) findViewById(R.id.etNick);
        // Despite its name, this field holds the hometown, and the task reads it back as the
        // hometown argument.
        etHomeNotice = (EditText) findViewById(R.id.etHomeNotice);
        etIntro = (EditText) findViewById(R.id.etIntro);
        etPhone = (TextView) findViewById(R.id.etPhone);


        // Fields start from the cached self profile from initData.
        etNick.setText(personData.getNickName());
        etPhone.setText(personData.getPhoneNumber());

        etIntro.setText(personData.getIntro());
        etHomeNotice.setText(personData.getHometown());


    }


    public void onEtClick(View v) {
        if (v.getId() == R.id.etPhone) {
            showPhoneVertify();
        }
    }

    public void showPhoneVertify() {

    }

    public class EditUserInfoTask extends AsyncTask<Void, Void, ReponseDo> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            MobclickAgent.onEvent(Act_EditInfo_ORG.this, "editinfo_launch");
            progressDialog = new ProgressDialog(Act_EditInfo_ORG.this);
            progressDialog.setMessage("正在修改信息");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ReponseDo doInBackground(Void... params) {

            String phoneNumber = etPhone.getText().toString();
            String intro = etIntro.getText().toString();


            String hometown = etHomeNotice.getText().toString();


            // Only the nickname, phone, intro and hometown come from the form; the remaining
            // arguments are fixed literals, and the phone verification value is copied from the
            // cached profile.
            ReponseDo uiResult = NetworkUser.UserInfoUpdateBase(etNick.getText().toString(), phoneNumber, personData.getPhoneVertify(), intro, "", 1, 0L, 0L, hometown, "", 0, "");
            if (uiResult.isSucc())
                Act_EditInfo.readBackSelf();
            return uiResult;
        }

        @Override
        protected void onPostExecute(ReponseDo jResult) {
            progressDialog.dismiss();
            int code = jResult.getCode();
            // Code 0 is the only outcome that fires the success analytics event, posts the event
            // and closes the screen; the tip toast shows for every outcome.
            if (code == 0) {
                MobclickAgent.onEvent(Act_EditInfo_ORG.this, "editinfo_succ");
                MibevioApp.getOtto().post(new UserInfoChangedEvent());
                finish(RESULT_OK);
            }
            DoUtil.showToast(Act_EditInfo_ORG.this, jResult.getTip());

        }
    }

}
