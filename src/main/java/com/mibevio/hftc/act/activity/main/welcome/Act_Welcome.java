/*
 * Shows a startup picture and an optional skip button, then opens the guide, entrance or main
 * screen. onCreate injects the annotated views, builds the Presenter and starts
 * OnEntranceCreateService. Each onResume hands control to the presenter, which either routes at
 * once or waits for the skip click. The routing result comes back through the IView navigation
 * methods below.
 */
package com.mibevio.hftc.act.activity.main.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.assist.guide.Act_Guide;
import com.mibevio.hftc.act.activity.main.entrance.Act_Entrance;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.act.base.ParentActivity;
import com.mibevio.hftc.service.OnEntranceCreateService;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;

public class Act_Welcome extends ParentActivity implements IView{

    Presenter presenter;

    @ViewInject(R.id.ivStartup)
    private ImageView ivStartup;

    @ViewInject(R.id.btSkip)
    private Button btSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        // Must run before the presenter is used, since it fills ivStartup and btSkip, which the
        // view methods touch.
        ViewUtils.inject(this);
        presenter = new Presenter(this);
        startService(new Intent(this,OnEntranceCreateService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * 跳过按钮的响应事件
     */
    @OnClick(R.id.btSkip)
    public void onSkipClick(View v) {
        // Starts the same delayed routing that onResume starts when the picture was already seen.
        presenter.runRouteRunnable();
    }

    @Override
    public void showStartScreen(String url){
        ImageLoaderUtil.getImageLoader(this).displayImage(url, ivStartup, ImageLoaderUtil.getDioGallery());
    }

    @Override
    public void showSkipButton(boolean b){
        if(b)btSkip.setVisibility(View.VISIBLE);
        else btSkip.setVisibility(View.GONE);
    }

    @Override
    public void gotoEntrance() {
        Intent intent = new Intent(this, Act_Entrance.class);
        startActivity(intent);
        // Finishing takes the welcome screen off the back stack, so pressing back does not return
        // here.
        finish();
    }

    @Override
    public void gotoMain() {
        Intent intent = new Intent(this, Act_Main.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void gotoGuide() {
        Intent intent = new Intent(this, Act_Guide.class);
        // This method does not finish, so the welcome screen stays below the guide and its
        // onResume runs again when it returns to the front.
        startActivity(intent);
    }

    @Override
    public void showUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);//更新应用无论是否wifi下都更新
        UmengUpdateAgent.update(getApplicationContext());//更新
    }
}
