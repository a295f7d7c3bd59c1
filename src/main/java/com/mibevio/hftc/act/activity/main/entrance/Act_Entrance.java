/*
 * Login screen with account and password fields and login, register, help and guest buttons, while
 * the login logic lives in the entrance Presenter. Views are injected by xUtils, and clicks reach
 * onClick through its @OnClick binding. The Presenter drives the screen back through IView: it
 * fills the fields on resume, locks the form and spins the loading image while a login runs,
 * unlocks it afterwards, and opens the main screen on success. Registration returns here with a
 * result, and the saved credentials are then filled in and submitted automatically.
 */
package com.mibevio.hftc.act.activity.main.entrance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.act.activity.user.fgtpass.jiaowu.Act_FgtPass_Jiaowu;
import com.mibevio.hftc.act.activity.user.register.Act_Register;
import com.mibevio.hftc.act.base.ParentActivity;
import com.mibevio.hftc.component.x5web.WebAcitivity;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.DoUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class Act_Entrance extends ParentActivity implements
        IView, View.OnClickListener {

    /**
     * RequestCode跳转至注册页
     */
    public static final int GOTO_REGISTER = 1;

    @ViewInject(R.id.ivLoading)
    private ImageView ivLoading;

    @ViewInject(R.id.etAccount)
    private EditText etAccount;

    @ViewInject(R.id.etPassword)
    private EditText etPassword;

    @ViewInject(R.id.btLogin)
    private Button btLogin;

    @ViewInject(R.id.btRegist)
    private Button btRegist;

    @ViewInject(R.id.btProblem)
    private Button btProblem;

    @ViewInject(R.id.btGuest)
    private Button btGuest;

    /**
     * Created in onCreate; onResume and every click are routed through it.
     */
    Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_entrance);
        // Must follow setContentView, since the injected views are looked up in the inflated
        // layout.
        ViewUtils.inject(this);

        // Tints the loading image white; it stays hidden until startLogin.
        ivLoading.setColorFilter(Color.WHITE);

        presenter = new Presenter(this);

    }

    /**
     * The annotation binds the four buttons; any other id falls to the default branch and does
     * nothing.
     */
    @OnClick({R.id.btLogin, R.id.btRegist, R.id.btProblem, R.id.btGuest})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLogin:
                // Both fields are passed as plain strings; the Presenter does the blank check.
                presenter.onLoginClick(etAccount.getText().toString(),
                        etPassword.getText().toString());
                break;
            case R.id.btRegist:
                gotoRegist();
                break;
            case R.id.btProblem:
                showProblemDialog();
                break;
            case R.id.btGuest:
                presenter.onGusetLoginClick();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the Presenter refill the fields from the stored login each time the screen shows.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // The update agent keeps its listener statically; this screen's goes with the screen.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public void showProblemDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
                .setTitle("遇到什么问题了？")
                .setItems(new String[]{"重设密码","更新app", "联系我们"}, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent=new Intent(Act_Entrance.this,Act_FgtPass_Jiaowu.class);
                                startActivity(intent);
                                break;
                            case 1:
                                updateApp();
                                break;
                            case 2:
                                Intent webIntent=WebAcitivity.createIntent(Act_Entrance.this, AppConfig.getAboutUsUrl());
                                startActivity(webIntent);
                                break;
                            default:
                                break;
                        }
                    }
                });
        alertBuilder.create().show();
    }

    @Override
    public void gotoRegist() {

        new AlertDialog.Builder(this)
                .setItems(new String[]{"本科生", "教师"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first item gives user type 1 and the second gives type 3; the type
                        // travels to the register screen as the userType extra.
                        int userType = 1;
                        if (which == 1) userType = 3;
                        Intent intent = new Intent(Act_Entrance.this, Act_Register.class);
                        intent.putExtra("userType", userType);
                        // Started for a result so that onActivityResult can log in with the new
                        // account.
                        startActivityForResult(intent, GOTO_REGISTER);
                        overridePendingTransition(R.anim.in_from_right,
                                R.anim.out_to_left);
                    }
                })
                .create()
                .show();

    }

    @Override
    public void gotoMain() {
        Intent intent = new Intent(this, Act_Main.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so pressing back on the main
        // screen does not return here.
        finish();

    }

    @Override
    public void fillEditText(String account, String password) {

        etAccount.setText(account);
        etPassword.setText(password);

    }

    @Override
    public void startLogin() {

        // Every input and button is disabled so that no second login or navigation can start while
        // one runs.
        Animation mRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.commom_rotate_ainim);
        etAccount.setEnabled(false);
        etPassword.setEnabled(false);
        btLogin.setEnabled(false);
        btGuest.setEnabled(false);
        btProblem.setEnabled(false);
        btRegist.setEnabled(false);

        // The label is emptied here and restored to its text by endLogin.
        btLogin.setText("");
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(mRotateAnimation);



    }

    @Override
    public void endLogin() {
        // Reverses each change made by startLogin, including the button label and the spinning
        // image.
        etAccount.setEnabled(true);
        etPassword.setEnabled(true);
        btLogin.setEnabled(true);
        btGuest.setEnabled(true);
        btProblem.setEnabled(true);
        btRegist.setEnabled(true);
        btLogin.setText("登录");
        ivLoading.setVisibility(View.INVISIBLE);
        ivLoading.clearAnimation();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from registration triggers this; the stored id and password are
        // shown and submitted at once.
        if (requestCode == GOTO_REGISTER && resultCode == RESULT_OK) {
            fillEditText(User.loadFunId(), User.loadPassword());
            presenter.onLoginClick(etAccount.getText().toString(), etPassword.getText().toString());
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    private void updateApp(){
        // Auto popup is turned off so that the listener below decides what to show for each
        // status.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(Act_Entrance.this,
                                updateInfo);
                        break;
                    case 1: // has no update
                        DoUtil.showToast(Act_Entrance.this, "你已经是最新版本啦");
                        break;
                    case 2: // none wifi
                        DoUtil.showToast(Act_Entrance.this, "没有wifi连接， 只在wifi下更新");
                        break;
                    case 3: // time out
                        DoUtil.showToast(Act_Entrance.this, "检测超时T_T");
                        break;
                }
            }
        });
        // Starts the check; the result arrives in onUpdateReturned, and statuses outside 0 to 3
        // show nothing.
        UmengUpdateAgent.update(this);
    }



}
