/*
 * Screen for changing the signed-in user's password: it inflates its layout into the base
 * activity's container, injects the three text fields and, when confirm is clicked, passes their
 * raw text to Presenter, which validates it and runs the change off the main thread.
 */
package com.mibevio.hftc.act.activity.user.changepass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Act_Changepass extends Act_Common_Linear implements IView {
    @ViewInject(R.id.etOld)
    private EditText etOld;
    @ViewInject(R.id.etNew1)
    private EditText etNew1;
    @ViewInject(R.id.etNew2)
    private EditText etNew2;

    Presenter presenter;

    @Override
    protected void initData() {
        presenter = new Presenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.act_changepassword, mParent);
        // Injection has to come after the inflate, because the annotated fields are looked up in
        // the inflated views.
        ViewUtils.inject(this);

        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().setTittle("修改密码");
    }

    @OnClick(R.id.btComfirm)
    public void onComfirmClick(View v) {
        presenter.onConfirmClick(etOld.getText().toString(), etNew1.getText().toString(), etNew2.getText().toString());
    }
}
