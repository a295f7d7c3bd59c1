/*
 * Activity that loads a copy of the cached own person and fills the form from it. The user changes
 * fields by typing or through the department and year pickers. On confirm, the form is written
 * into the copy and EditUserInfoTask sends it. The pickers change the copy at once, but text
 * fields are copied only in onConfirmClick, after the nickname check passes. On success the person
 * is read back, UserInfoChangedEvent is posted and the activity finishes with RESULT_OK. On
 * failure the activity stays open with the user's edits.
 */
package com.mibevio.hftc.act.activity.user.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.event.UserInfoChangedEvent;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.DepartMajor;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryUser;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

/**
 * Edits a student's own profile, the rows Info_Panel shows, and sends them as one update. The
 * person is then read back from the server, so the page that opened this shows what was saved.
 */
public class Act_EditInfo extends Act_Common_Linear {
    /**
     * The working copy that all edits go to. It is built in initData, which Act_Common_Linear
     * calls before this class's onCreate body, so it is ready when the form is filled.
     */
    Person personData;

    @ViewInject(R.id.etNick)
    EditText etNick;
    @ViewInject(R.id.cbNameVisiable)
    CheckBox cbNameVisiable;
    @ViewInject(R.id.etHometown)
    EditText etHometown;
    @ViewInject(R.id.btDepart)
    Button btDepart;
    @ViewInject(R.id.btEnterYear)
    Button btEnterYear;
    @ViewInject(R.id.etLoveState)
    EditText etLoveState;
    @ViewInject(R.id.etConstel)
    EditText etConstel;
    @ViewInject(R.id.etHobby)
    EditText etHobby;
    @ViewInject(R.id.etIntro)
    EditText etIntro;

    @Override
    protected void initData() {
        // A copy: the cached self keeps the server's values until the update succeeds.
        personData = new Person();
        personData.setPerson(User.getSelf());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().setTittle("修改资料");
        getActionBarM().addOperateButton(R.drawable.sab_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        LayoutInflater.from(this).inflate(R.layout.act_edit_info, mParent);
        // Injection has to follow the inflate, because the annotated fields are looked up in the
        // inflated layout and are null until then.
        ViewUtils.inject(this);

        etNick.setText(personData.getNickName());
        // Visibility is stored as an int. Only 1 shows as checked, and onConfirmClick writes back
        // 1 or 0.
        cbNameVisiable.setChecked(personData.getNameVisiable() == 1);
        etHometown.setText(personData.getHometown());
        // Department and major share one button, separated by a space, in the same form the
        // department picker writes.
        btDepart.setText(personData.getDepName() + " " + personData.getMajName());
        // Shown as text through String.valueOf, the same form the year picker puts on the button.
        btEnterYear.setText(String.valueOf(personData.getEnrDate()));
        etLoveState.setText(personData.getLoveState());
        etConstel.setText(personData.getConstel());
        etHobby.setText(personData.getHobby());
        etIntro.setText(personData.getIntro());
    }

    public void onDepartClick(View v) {
        showLoading("正在拉取院系列表");
        // The list offered is the one of the user's own type (status), as at registration.
        Network.post(RequestFactoryUser.UserDepInfoGet4Aes(personData.getStatus()), new Handler(), new Callback() {
            @Override
            public void onCommon(Response response, String tip) {
                // The loading state is closed and the tip shown here, not in onSuccess, which only
                // opens the picker.
                stopLoading();
                showToast(tip);
            }

            @Override
            public void onSuccess(Response response, String tip) {
                // The data string is parsed as a list of DepartMajor, each holding its majors,
                // which is what the two-level dialog needs.
                showDepartDialog(JsonUtil.string2List(response.getDataString(), DepartMajor.class));
            }

            @Override
            public void onError(Response response, String tip) {
            }
        });
    }

    /**
     * Two-level picker: a department, then one of its majors; both are kept once a major is chosen.
     */
    void showDepartDialog(final List<DepartMajor> departList) {
        // Names are listed in list order, so the dialog's which index maps straight back into
        // departList.
        String[] dList = new String[departList.size()];
        for (int i = 0; i < dList.length; i++)
            dList[i] = departList.get(i).getName();
        new AlertDialog.Builder(this).setItems(dList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final DepartMajor depart = departList.get(which);
                // Tapping a department only opens the major dialog. If it is dismissed without a
                // pick, the person's department and major stay as they were.
                final List<DepartMajor.Major> majorList = depart.getMajor();
                String[] mList = new String[majorList.size()];
                for (int i = 0; i < mList.length; i++)
                    mList[i] = majorList.get(i).getName();
                new AlertDialog.Builder(Act_EditInfo.this).setItems(mList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DepartMajor.Major major = majorList.get(which);
                        // All four fields are set together only here, so the department and the
                        // major always come from the same pick.
                        personData.setDepId(depart.getId());
                        personData.setDepName(depart.getName());
                        personData.setMajId(major.getId());
                        personData.setMajName(major.getName());
                        btDepart.setText(depart.getName() + " " + major.getName());
                    }
                }).show();
            }
        }).show();
    }

    public void onEnterYearClick(View v) {
        // The current year and the 29 before it, newest first, as at registration.
        final String[] yearList = new String[30];
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < yearList.length; i++)
            yearList[i] = (year - i) + "";
        new AlertDialog.Builder(this).setItems(yearList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes yearList, so index 3 gives the current year minus 3, parsed back
                // to an int.
                personData.setEnrDate(Integer.valueOf(yearList[which]));
                btEnterYear.setText(yearList[which]);
            }
        }).show();
    }

    void onConfirmClick() {
        String nick = etNick.getText().toString();
        // Both bounds are inclusive: a count of 2 or 12 passes, while 1 or 13 shows the toast and
        // returns before anything is copied into personData.
        if (StringUtil.StringLengthExceptSpaceLine(nick) < 2 || StringUtil.StringLengthExceptSpaceLine(nick) > 12) {
            showToast("昵称应在2～12个字");
            return;
        }
        personData.setNickName(nick);
        // Checked stores 1 and unchecked 0, the encoding onCreate reads.
        personData.setNameVisiable(cbNameVisiable.isChecked() ? 1 : 0);
        personData.setHometown(etHometown.getText().toString());
        personData.setLoveState(etLoveState.getText().toString());
        personData.setConstel(etConstel.getText().toString());
        personData.setHobby(etHobby.getText().toString());
        personData.setIntro(etIntro.getText().toString());
        // Runs on the shared thread pool executor instead of the default serial one, so it does
        // not wait behind other AsyncTasks.
        new EditUserInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the own person back from the server into DbUser and User, as the login does. Off the
     * UI thread.
     */
    static void readBackSelf() {
        // The fetch is keyed by User.loadUid(). On a failed reply nothing is saved, and both
        // caches keep their old values.
        ReponseDo infoDo = NetworkUser.UserCompleteInfoGet(User.loadUid());
        if (infoDo.isSucc()) {
            DbUser.getInstance().savePerson(JsonUtil.Json2T(infoDo.getDataString(), Person.class, new Person()));
            // Runs after savePerson, so User is refreshed only once the new person is stored.
            User.updateSelf();
        }
    }

    public class EditUserInfoTask extends AsyncTask<Void, Void, ReponseDo> {

        @Override
        protected void onPreExecute() {
            // Counted once for each confirm that passed the nickname check, before the request is
            // sent.
            MobclickAgent.onEvent(Act_EditInfo.this, "editinfo_launch");
            showLoading("正在修改信息");
        }

        @Override
        protected ReponseDo doInBackground(Void... params) {
            ReponseDo result = NetworkUser.updateInfo(personData);
            // The read-back runs on the same background thread, and only after a successful
            // update, so onPostExecute sees both steps done. A failed read-back does not change
            // result.
            if (result.isSucc())
                readBackSelf();
            return result;
        }

        @Override
        protected void onPostExecute(ReponseDo result) {
            stopLoading();
            // The event and the finish happen only on success. On failure, the form and personData
            // keep the user's edits for another try.
            if (result.isSucc()) {
                MobclickAgent.onEvent(Act_EditInfo.this, "editinfo_succ");
                MibevioApp.getOtto().post(new UserInfoChangedEvent());
                finish(RESULT_OK);
            }
            // The tip is shown on both paths; on success it comes after finish has been called.
            showToast(result.getTip());
        }
    }
}
