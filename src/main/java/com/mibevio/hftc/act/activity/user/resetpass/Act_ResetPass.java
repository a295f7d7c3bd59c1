/*
 * Shows the forgot-password screen with two password fields and passes both to the presenter when
 * confirm is clicked. The presenter gets the launching intent to read the student number.
 */
package com.mibevio.hftc.act.activity.user.resetpass;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Act_ResetPass extends BaseActivity implements IView {

    @ViewInject(R.id.actionbar)
    NewActionBarLayout actionbar;
    @ViewInject(R.id.etPW1)
    EditText etPW1;
    @ViewInject(R.id.etPW2)
    EditText etPW2;

    Presenter presenter;

    @Override
    protected void initData() {
        // onInit reads funId from the intent and finishes this screen if it is missing.
        presenter = new Presenter(this);
        presenter.onInit(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_resetpass);
        // Fills the @ViewInject fields and binds @OnClick; must follow setContentView so the ids
        // resolve.
        ViewUtils.inject(this);
        actionbar.setHomeBtnAsBack(this);
        actionbar.setTittle("忘记密码");
    }

    @OnClick(R.id.btnConfirm)
    public void onJiaowuClick(final View v) {
        presenter.onConfirmClick(etPW1.getText().toString(),etPW2.getText().toString());
    }
}
