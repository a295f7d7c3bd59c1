/*
 * Shows a password dialog for the academic system login. It first posts a captcha request, then
 * chooses a layout from the response code: a form with a captcha, a form without one, or an error
 * with a retry. The dialog reads and writes the password in shared preferences. On confirm it
 * passes the password, captcha text, ext and cookie from that response to a ConfirmListener and
 * closes itself. Call orginStart after construction, because the form is only filled from its
 * response.
 */
package com.mibevio.hftc.plugin;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryGeneral;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.util.ImageDisplayUtil;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.ViewUtil;

public class JiaowuPasswordDialog extends Dialog {
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView tvLoading;
    private LinearLayout fillLayout;
    private TextView tvError;
    private EditText etPassword;
    private LinearLayout captchaLayout;
    private EditText etCaptcha;
    private ImageView ivCaptcha;
    private Button btCancel;
    private Button btConfirm;
    /**
     * Set to true by code 0 and false by code 1. Any other code leaves the earlier value in place.
     */
    boolean needCapcha = true;
    /**
     * cookie, ext and captchaUrl all come from the same response. They are set to empty strings
     * when no captcha is needed, and are handed to the listener unchanged.
     */
    String cookie;
    String ext;
    String captchaUrl;
    ConfirmListener confirmListener;
    /**
     * Static, so it is shared by every instance. It is overwritten on each confirm click.
     */
    static String password;
    /**
     * Per-instance guard that limits auto-submit to once, until savePassWord clears it.
     */
    boolean autoSubmitted;


    public JiaowuPasswordDialog(Context context) {
        super(context, R.style.StandardDialog);
        setContentView(R.layout.widget_jiaowu_password_dialog);
        assignViews();
    }

    private void assignViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvLoading = (TextView) findViewById(R.id.tvLoading);
        fillLayout = (LinearLayout) findViewById(R.id.fillLayout);
        tvError = (TextView) findViewById(R.id.tvError);
        etPassword = (EditText) findViewById(R.id.etPassword);
        captchaLayout = (LinearLayout) findViewById(R.id.captchaLayout);
        etCaptcha = (EditText) findViewById(R.id.etCaptcha);
        ivCaptcha = (ImageView) findViewById(R.id.ivCaptcha);
        btCancel = (Button) findViewById(R.id.btCancel);
        btConfirm = (Button) findViewById(R.id.btConfirm);


        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * This also runs again from the retry button and from a tap on the captcha area, so each rerun
     * fetches a new captcha, cookie and ext.
     */
    public void orginStart(final ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;

        toLoadingMode("正在检测教务系统类型");

        // A Handler built with no arguments binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the UI thread.
        Network.post(RequestFactoryGeneral.GetJWXTCaptcha(), new Handler(), new Callback() {
            @Override
            public void onSuccess(Response response, String tip) {

            }

            @Override
            public void onError(Response response, String tip) {

            }

            @Override
            public void onCommon(Response response, String tip) {
                // Code 0 reads cookie, ext and path from the nested data object. Code 1 means no
                // captcha. Any other code is treated as an error.
                if (response.getCode() == 0) {
                    needCapcha = true;
                    cookie = response.getDataJobj().getJSONObject("data").getString("cookie");
                    ext = response.getDataJobj().getJSONObject("data").getString("ext");
                    captchaUrl = response.getDataJobj().getJSONObject("data").getString("path");
                    toFillMode();
                } else if (response.getCode() == 1) {
                    needCapcha = false;
                    cookie = "";
                    ext = "";
                    captchaUrl = "";
                    toFillMode();
                } else {
                    ViewUtil.showToast(getContext(), tip);
                    toErrorMode(tip);
                    // Error mode turns the confirm button into a retry, which restarts detection
                    // with the same listener.
                    btConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orginStart(confirmListener);
                        }
                    });
                }
            }
        });
    }

    /**
     * Only switches visibility. The fields and button listeners stay as they were.
     */
    public void toLoadingMode(String text) {
        fillLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        tvLoading.setText(text);
    }

    /**
     * Hides both inputs. The caller sets the button's action, as orginStart does right after this
     * call.
     */
    public void toErrorMode(String error) {
        loadingLayout.setVisibility(View.GONE);
        fillLayout.setVisibility(View.VISIBLE);
        etPassword.setVisibility(View.GONE);
        captchaLayout.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(error);
        btConfirm.setText("重试");
    }

    public void toFillMode() {
        loadingLayout.setVisibility(View.GONE);
        fillLayout.setVisibility(View.VISIBLE);
        //显示密码，预填保存的密码
        etPassword.setVisibility(View.VISIBLE);
        etPassword.setText(getPassWord());
        // Cleared so that text typed for an earlier captcha image is not submitted with a newly
        // loaded one.
        etCaptcha.setText("");
        tvError.setVisibility(View.GONE);
        btConfirm.setText("确定");
        //需要验证码时显示验证码，点击验证码区域重新获取
        if(needCapcha){
            captchaLayout.setVisibility(View.VISIBLE);
            ImageDisplayUtil.displayLocal(ivCaptcha, captchaUrl);
            captchaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orginStart(confirmListener);
                }
            });
        }else{
            captchaLayout.setVisibility(View.GONE);
        }
        // Replaces any retry listener left over from error mode.
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = etPassword.getText().toString();
                // The dialog dismisses straight away without waiting for the result. Saving the
                // password to preferences happens only if someone calls savePassWord.
                confirmListener.onClick(etPassword.getText().toString(), etCaptcha.getText().toString(), ext, cookie);
                dismiss();
            }
        });

        //已保存密码且不需要验证码时自动提交；请求失败重开对话框时不再自动提交，等到密码被保存或清掉
        if(getPassWord().length()>0&&!needCapcha&&!autoSubmitted){
            // Example: a password is saved and the response code is 1. The form fills and submits
            // with no user input, and the flag stops a second automatic submit.
            autoSubmitted = true;
            btConfirm.performClick();
        }
    }

    public static interface ConfirmListener {
        void onClick(String password, String captcha, String ext, String cookie);
    }
    public void savePassWord(String ps){
        // Re-enables auto-submit for this instance.
        autoSubmitted = false;
        SpUtil.saveString(SpKey.TOOL_STU_PASSWORD_STRING,ps);
    }
    public String getPassWord(){
        return  SpUtil.loadString(SpKey.TOOL_STU_PASSWORD_STRING);
    }
}
