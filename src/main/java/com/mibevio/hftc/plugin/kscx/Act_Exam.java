/*
 * Shows a list of exam arrangements, restored from a cached JSON string on start or fetched from
 * the server after the user fills in JiaowuPasswordDialog. onCreate either loads the cache or
 * opens the dialog, and the dialog's confirm listener calls runGetExam. On success runGetExam
 * caches the response, refills examList and calls updateUI. examList is shared by reference with
 * ExamAdapter, which sees changes only after updateUI triggers its notifyDataSetChanged.
 */
package com.mibevio.hftc.plugin.kscx;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryTool;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.plugin.JiaowuPasswordDialog;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class Act_Exam extends BaseActivity {

	private NewActionBarLayout actionbar;
	private Activity context;
	private ListView listview;
	private ExamAdapter adapter;
	/**
	 * Same list instance handed to ExamAdapter, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<Exam> examList = new ArrayList<Exam>();
	JiaowuPasswordDialog jiaowuPasswordDialog;

	@Override
	protected void initData() {
		context = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_exam);
		actionbar = (NewActionBarLayout) findViewById(R.id.actionbar);
		listview = (ListView) findViewById(R.id.listview);
		jiaowuPasswordDialog = new JiaowuPasswordDialog(this);
		actionbar.setTittle("考场安排");
		actionbar.setHomeBtnAsBack(this);
		// Refresh never reuses the cache; it always goes through the dialog and a new request.
		actionbar.addOperateButton(R.drawable.icon_feature_refresh,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showFillPasswordDialog();
					}
				});
		adapter = new ExamAdapter(this, examList);
		listview.setAdapter(adapter);
		String info = getInfo();
		// An empty cache means nothing has been fetched yet, so the user is asked for credentials
		// straight away.
		if (info.length() == 0) {
			showFillPasswordDialog();
		} else {
			// The cache holds the whole response data object, so the list sits under its "info"
			// key, the same shape runGetExam reads.
			JSONObject jobj = JsonUtil.string2JsonObject(info);
			examList.clear();
			examList.addAll(JsonUtil.string2List(jobj.getString("info"),
					Exam.class));
			updateUI();
		}

	}

	public void showFillPasswordDialog() {
		jiaowuPasswordDialog.show();
		jiaowuPasswordDialog
				.orginStart(new JiaowuPasswordDialog.ConfirmListener() {

					@Override
					public void onClick(String password, String captcha,
							String ext, String cookie) {
						runGetExam(password, captcha, ext, cookie);
					}
				});
	}

	public void runGetExam(final String password, String captcha, String ext,
			String cookie) {
		showLoading("正在拉取考场安排...");
		Network.post(
				RequestFactoryTool.GetExamInfo(User.loadFunId(), password,
						captcha, ext, cookie), new Handler(), new Callback() {

					@Override
					public void onSuccess(Response response, String tip) {
						// The password is saved only after the server has accepted it.
						jiaowuPasswordDialog.savePassWord(password);
						saveInfo(response.getDataString());
						examList.clear();
						examList.addAll(JsonUtil.string2List(response
										.getDataJobj().getString("info"),
								Exam.class));
						updateUI();
					}

					@Override
					public void onError(Response response, String tip) {
						// Code 1: the stored password was rejected
						if (response.getCode() == 1) {
							jiaowuPasswordDialog.savePassWord("");
						}
						showFillPasswordDialog();
					}

					@Override
					public void onCommon(Response response, String tip) {
						stopLoading();
						showToast(tip);
					}
				});
	}

	public void updateUI() {
		adapter.notifyDataSetChanged();
	}

	private void saveInfo(String s) {
		SpUtil.saveString(SpKey.TOOL_EXAM_INFO_STRING, s);
	}

	private String getInfo() {
		return SpUtil.loadString(SpKey.TOOL_EXAM_INFO_STRING);
	}
}
