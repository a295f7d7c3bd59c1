/*
 * Lets the user pick contacts and sends them either shared pictures or one share item. initData
 * decides the mode: a share extra that parses as JSON gives an item share, and otherwise picture
 * paths are read from the bundle extra. It also loads the relation list and clears each Person's
 * selection flag, which is where selection is kept. onCreate builds the list, the select-all
 * toggle and the bottom share button, and onSelectedChange enables the button only while someone
 * is selected. The button runs ShareWithFriendsTask, which sends in the background and on success
 * returns RESULT_OK and closes.
 */
package com.mibevio.hftc.act.activity.commom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.base.Act_Common_Relative;
import com.mibevio.hftc.act.widget.WidgetFactory;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkPhp;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.IMUtil;
import com.mibevio.hftc.util.IMUtil_Expand;
import com.mibevio.hftc.util.StringUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.rentario.mjson.MJSONObject;

public class Act_ShareWithFriends extends Act_Common_Relative {

	private Adp_ShareWithFriends adapter;
	private PullToRefreshListView ptrlv;
	private Context mContext;
	private ArrayList<String> pathList;
	List<Person> personList;
	private Button btLeft;
	private Button btRight;
	InnerShare innerShare;
	/**
	 * True when the share extra could not be parsed. The task then sends pictures from pathList
	 * instead of innerShare.
	 */
	private boolean sharePics=false;

	@Override
	public void initData() {
		mContext = this;
		try{
			String shareInfo=getIntent().getStringExtra("share");
			innerShare=InnerShareFactory.createFromJson(new MJSONObject(shareInfo));
		}catch(Exception e){
			// An empty InnerShare keeps the field non-null, and picture mode never reads it.
			innerShare=new InnerShare();
			sharePics=true;
		}
		if(sharePics){
			try {
				pathList=getIntent().getBundleExtra("bundle").getStringArrayList("pathList");
			} catch (Exception e) {
				// A missing bundle or list gives an empty list, so the task sends nothing but
				// still reports success.
				pathList=new ArrayList<String>();
			}
		}
		// The list is refreshed before it is read. onCreate uses adapter and personList after
		// super.onCreate, so both must be set by then.
		Relation.updateRelationList();
		personList=Relation.getRelationList();
		adapter = new Adp_ShareWithFriends(this,personList);
		for(Person person:personList){
			person.setSelected(false);
		}
	}

	/**
	 * Toggle state for the action bar button. Only this listener changes it and the button's text.
	 */
	private boolean isSelectAll;
	View.OnClickListener onSelectAllClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isSelectAll) {
				((Button) v).setText("全不选");
				isSelectAll = true;
				for (Person sp : personList) {
					sp.setSelected(true);
				}
				adapter.notifyDataSetInvalidated();
			} else {
				((Button) v).setText("全选");
				isSelectAll = false;
				for (Person sp : personList) {
					sp.setSelected(false);
				}
				adapter.notifyDataSetInvalidated();
			}
			// Runs after the flags change so the share button matches the new selection.
			onSelectedChange();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarM().setHomeBtnAsBack(this);
		getActionBarM().setTittle("选择分享对象");
		getActionBarM().addTextButton("全选", onSelectAllClickListener);
		
		ptrlv = WidgetFactory.createPullToRefreshListView(this, false);
		ptrlv.setPullRefreshEnabled(false);
		ptrlv.getRefreshableView().setAdapter(adapter);
		ptrlv.getRefreshableView().setOnItemClickListener(onItemClickListener);

		RelativeLayout.LayoutParams lpScroll = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The list leaves 48dp at the top and 72dp at the bottom, where the bottom bar is aligned.
		lpScroll.setMargins(0, dp2px(48), 0, dp2px(72));
		mParent.addView(ptrlv,lpScroll);
		
		LinearLayout bottom = (LinearLayout) LayoutInflater.from(Act_ShareWithFriends.this).inflate(R.layout.yiqi_detial_bottom,null);
		btLeft = (Button) bottom.findViewById(R.id.btLeft);
		btRight = (Button) bottom.findViewById(R.id.btRight);
		// Only the right button is used. The hidden left one is still enabled and disabled by
		// onSelectedChange.
		btLeft.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mParent.addView(bottom,lpBottom);
		setButtonAsShare(btRight);
		// Must come after both buttons are found, since onSelectedChange touches them. It starts
		// the share button disabled because initData cleared every selection.
		onSelectedChange();
	}

	public void setButtonAsShare(Button bt) {
		bt.setText("分享");
		bt.setBackgroundResource(R.drawable.btn_common_blue);
		bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ShareWithFriendsTask().execute();
					}
				});
	}
	
	public void onSelectedChange(){
		// Stops at the first selected person. An empty list leaves both buttons disabled.
		for(Person sp : personList){
			if(sp.isSelected()){
				btLeft.setEnabled(true);
				btRight.setEnabled(true);
				return;
			}
		}
		btLeft.setEnabled(false);
		btRight.setEnabled(false);
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position is used directly as the list index, which matches only while the list view adds
			// no header rows.
			if (!Act_ShareWithFriends.this.personList.get(position).isSelected()) {
				Act_ShareWithFriends.this.personList.get(position).setSelected(true);
			} else {
				Act_ShareWithFriends.this.personList.get(position).setSelected(false);
			}
			onSelectedChange();
			adapter.notifyDataSetInvalidated();
		}
	};
	
	/**
	 * Returns 0 on success and 1 only when the image upload fails; onPostExecute chooses its
	 * message from that.
	 */
	class ShareWithFriendsTask extends AsyncTask<Void,Void,Integer>{
		private ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage("正在分享给好友!");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// Counted once per run. The per-person event below is counted once per message sent.
			MobclickAgent.onEvent(Act_ShareWithFriends.this,
					"shareWith_friend_times_v2");
			if(sharePics){
				// Every picture goes to every selected person, so 3 pictures and 2 people send 6
				// messages. crop removes the file scheme prefix that Act_FormShare added.
				for(String path:pathList){
					path = ImageDownloader.Scheme.FILE.crop(path);
					for(Person person:personList){
						if(person.isSelected()){
							MobclickAgent.onEvent(Act_ShareWithFriends.this,
									"shareWith_friend_person_times_v2");
							IMUtil.sendPicture(path,person.getId(),false);
							
						}
					}
				}
				return 0;
			}
			else{
				String image=innerShare.getImage();
				// a base64-encoded PNG image is uploaded first and replaced by its remote address
				if(!StringUtil.isDoBlank(image)&&image.startsWith("iVBORw0KGgo")){
					Bitmap bmp=BmpUtil.convertStringToIcon(image);
					String file=BmpUtil.compressBmpToFile(bmp, BmpUtil.DefinationLevel.STANDARD);
					
					// A non-zero code stops the run before any message is sent. Code 0 puts the
					// returned address in place of the inline image data.
					ReponseDo uploadDo=NetworkPhp.ShareImageUpload(file);
					if(uploadDo.getCode()==0){
						innerShare.setImage(uploadDo.getDataString());
					}
					else{
						return 1;
					}
				}
				// The same innerShare, carrying the uploaded address if there was one, goes to
				// each selected person.
				for(Person person:personList){
					if(person.isSelected()){
						MobclickAgent.onEvent(Act_ShareWithFriends.this,
								"shareWith_friend_person_times_v2");
						IMUtil_Expand.sendShare(person.getId(), innerShare);
					}
				}
				return 0;
			}
		}
		@Override
		protected void onPostExecute(Integer state) {
			progressDialog.dismiss();
			// On success, RESULT_OK reaches Act_FormShare's onActivityResult. On failure the
			// screen stays open so the user can press share again.
			if(state==0){
				DoUtil.showToast(mContext, "分享成功^_^");
				setResult(Activity.RESULT_OK);
				finish();
			}
			else{
				DoUtil.showToast(mContext, "因为不明原因，竟然分享失败了，请检查下您的网络，再试试^_^");
			}
		}
	}
}
