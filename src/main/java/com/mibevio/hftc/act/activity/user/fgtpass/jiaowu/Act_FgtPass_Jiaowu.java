/*
 * First step of resetting a forgotten password by proving identity against a school system. A
 * non-cancelable dialog picks the user type, Presenter loads the systems for that type and selects
 * the first, and the form adapts its hints and captcha to the chosen system. The verify button
 * sends the upper-cased account, the password and the captcha to Presenter. When the server
 * accepts the identity, Act_ResetPass opens for a result, and a RESULT_OK from it closes this
 * screen with RESULT_OK too.
 */
package com.mibevio.hftc.act.activity.user.fgtpass.jiaowu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.user.resetpass.Act_ResetPass;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.act.widget.StandardSpinner;
import com.mibevio.hftc.dao.dominother.SchoolSystem;
import com.mibevio.hftc.util.ImageDisplayUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Act_FgtPass_Jiaowu extends BaseActivity implements IView {
    Presenter presenter;
    /**
     * Keeps the activity reachable inside anonymous listeners, where this refers to the listener.
     */
    Activity thisAct;
    private NewActionBarLayout actionbar;
    private StandardSpinner btSystem;
    private EditText etAccount;
    private EditText etPassword;
    private Button btCheck;
    private EditText etCaptcha;
    private ImageView ivCaptcha;

    int userType;

    @Override
    protected void initData() {
        thisAct = this;
        presenter = new Presenter(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fgtpass_jiaowu);
        actionbar = (NewActionBarLayout) findViewById(R.id.actionbar);
        btSystem = (StandardSpinner) findViewById(R.id.btSystem);
        etAccount = (EditText) findViewById(R.id.etAccount);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etCaptcha = (EditText) findViewById(R.id.etCaptcha);
        ivCaptcha = (ImageView) findViewById(R.id.ivCaptcha);
        btCheck = (Button) findViewById(R.id.btCheck);


        actionbar.setHomeBtnAsBack(this);
        actionbar.setTittle("验证身份");
        // The dialog cannot be dismissed without a choice, because Presenter filters the system
        // list by userType and needs it set before getSystemInfo's success callback runs.
        new AlertDialog.Builder(this).setTitle("选择你的用户类型").setCancelable(false)
                .setItems(new String[]{"本科生", "教师"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // user type 1 = undergraduate, 3 = teacher
                        presenter.userType = 1;
                        // Index 0 keeps type 1; index 1, the second item, switches it to 3.
                        if(which==1){
                            presenter.userType = 3;
                        }
                        presenter.getSystemInfo(thisAct);
                    }
                }).create().show();


    }

    public void onVertifyClick(View v) {
        // The account is upper-cased before it is validated and sent.
        presenter.checkIdentify(etAccount.getText().toString().toUpperCase(), etPassword.getText().toString(), etCaptcha.getText().toString());
    }

    public void onCaptchaImageClick(View v) {
        // The common callback in Presenter.regetCaptcha stops this loading indicator.
        showLoading("正在拉取验证码");
        presenter.regetCaptcha();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK returned to this activity counts as a
        // finished reset.
        if (resultCode == RESULT_OK) {
            MobclickAgent.onEvent(this, "fgtpass_byjiaowu_succ");
            finish(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void gotoResetPass(String funId) {
        Intent intent = new Intent(this, Act_ResetPass.class);
        intent.putExtra("funId", funId);
        startActivityForResult(intent, 1);
    }

    @Override
    public void showRegetSystemInfo() {
        // Cancel closes the screen; retry repeats the whole getSystemInfo request.
        new android.app.AlertDialog.Builder(this).setMessage("获取信息失败，是否重试").setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.getSystemInfo(thisAct);
            }
        }).create().show();
    }

    @Override
    public void onSystemChoosed(SchoolSystem schoolSystem) {
        btSystem.getTextView().setText(schoolSystem.getSystemName());
        // Clearing both fields and swapping in the new system's hints keeps input meant for
        // another system from being sent.
        etAccount.setText("");
        etPassword.setText("");
        etAccount.setHint(schoolSystem.getTipA());
        etPassword.setHint(schoolSystem.getTipB());

        // A needCaptcha of 0 hides the captcha row; any other value shows it and fetches a fresh
        // image, while Presenter.checkIdentify demands captcha text only for the value 1.
        if (schoolSystem.getNeedCaptcha() == 0) {
            etCaptcha.setVisibility(View.GONE);
            ivCaptcha.setVisibility(View.GONE);
        } else {
            etCaptcha.setVisibility(View.VISIBLE);
            etCaptcha.setText("");

            ivCaptcha.setVisibility(View.VISIBLE);
            presenter.regetCaptcha();
        }
    }

    public void onSystemChooseClick(View v) {

        List<SchoolSystem> list = presenter.typeSystemList;

        // Names are built in typeSystemList order, so the dialog index which equals the list
        // position passed to onChooseSystem.
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getSystemName();
        }
        new android.app.AlertDialog.Builder(thisAct).setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onChooseSystem(which);
            }
        }).create().show();
    }

    @Override
    public void setCaptchaImageUrl(String imageUrl) {
        // The path comes from the captcha response and is shown as a local image.
        ImageDisplayUtil.displayLocal(ivCaptcha, imageUrl);
    }
}
