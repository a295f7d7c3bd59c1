/*
 * Lets the user type a topic and returns it to the calling activity, while showing history and hot
 * topics. onCreate inflates and injects the views, then asks the Presenter to load both lists in
 * the background. GetTopicHandler passes them back through refreshList.
 */
package com.mibevio.hftc.act.activity.blog.addtopic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.widget.TopicPannel;
import com.mibevio.hftc.util.DoUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class Act_AddTopic extends Act_Common_Linear implements IView {

	@ViewInject(R.id.historyPanel)
	private TopicPannel historyPanel;
	@ViewInject(R.id.hotPanel)
	private TopicPannel hotPanel;
	@ViewInject(R.id.etTopic)
	private EditText etTopic;

	@ViewInject(R.id.tvHistory)
	private TextView tvHistory;
	@ViewInject(R.id.tvHot)
	private TextView tvHot;

	Presenter presenter;

	@Override
	public void initData() {
		presenter = new Presenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义view的导入！这两行不可少
		LayoutInflater.from(this).inflate(R.layout.act_addtopic, mParent);
		ViewUtils.inject(this);

		getActionBarM().setHomeBtnAsBack(this);
		getActionBarM().setTittle("添加话题");
		
		presenter.runGetTopic();
	}

	@OnClick(R.id.ibtConfirm)
	public void onConfirmClick(View v) {

		// Removes only space characters: "  a b " becomes "ab", and an entry made only of spaces
		// becomes empty and is rejected.
		String topic = etTopic.getText().toString().replace(" ", "");
		if (topic.length() <= 0)
			DoUtil.showToast(this, "话题不可为空哦");
		else {
			Intent it = new Intent();
			it.putExtra("topic", topic);
			// The caller receives the topic under the "topic" extra, with RESULT_OK.
			setResult(RESULT_OK, it);
			finish();
		}
	}

	

	@Override
	public void refreshList(List<String> hisList, List<String> hotList) {
		// Each label is only ever made visible here, never hidden, and an empty list leaves its
		// panel unchanged.
		if (hisList.size() > 0) {
			tvHistory.setVisibility(View.VISIBLE);
			historyPanel.updateUI(hisList);
		}
		if (hotList.size() > 0) {
			tvHot.setVisibility(View.VISIBLE);
			hotPanel.updateUI(hotList);
		}
	}

}
