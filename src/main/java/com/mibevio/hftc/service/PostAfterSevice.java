/*
 * Drains the queue of pending posts in the background. onHandleIntent reloads the task list from
 * Presenter and repeatedly works on its first task: it counts the task's state down once per
 * second, uploads its pictures, then any inline share image, then sends the post. The task's state
 * drives every step: a positive value is seconds left, -1 means ready to upload and send, -2 sent,
 * -3 or lower cancelled, and 5 a failed attempt that restarts the countdown. One notification with
 * id 1000 reports progress and opens Act_SendBox, and PostLaterUpdateEvent posts let the send box
 * refresh.
 */
package com.mibevio.hftc.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.commom.sendbox.Act_SendBox;
import com.mibevio.hftc.act.activity.commom.sendbox.Presenter;
import com.mibevio.hftc.act.event.PostLaterUpdateEvent;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.dao.DbTask;
import com.mibevio.hftc.dao.DbTaskPic;
import com.mibevio.hftc.dao.domin.Task;
import com.mibevio.hftc.dao.domin.TaskPic;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.NetworkPhp;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.StringUtil;

import java.util.List;

import org.rentario.mjson.MJSONObject;
import org.json.JSONException;

public class PostAfterSevice extends IntentService {

	/**
	 * This no-argument constructor is the one the system uses to create the service; the name
	 * labels its worker thread.
	 */
	public PostAfterSevice() {
		super("PostAfterSevice");
	}
	public PostAfterSevice(String name) {
		super(name);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	PendingIntent pendingIntent;
	NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;
	/**
	 * Head of taskList currently being processed; updateNotification and changeToAllFinish both
	 * read its state.
	 */
	Task task;
	List<Task> taskList;
	/**
	 * Created with the service on the main thread, so the Otto event is posted from the main
	 * looper whichever thread calls notifyAdapter.
	 */
	Handler handler= new Handler(){
		public void handleMessage(Message msg) {
			MibevioApp.getOtto().post(new PostLaterUpdateEvent());
		};
	};
	/**
	 * Set once any task has shown the progress notification; only then does onHandleIntent end
	 * with changeToAllFinish.
	 */
	boolean noticed = false;
	public void updateNotification()
	{
		// A task whose state is exactly 3 gets no notification update.
		if(task.state!=3){
			noticed = true;
		mBuilder.setContentTitle("点击进入发送箱").setContentText(StringUtil.removeTextTag(StringUtil.getRealContent(task.getContent())))
		.setTicker("正在发表:" + StringUtil.removeTextTag(StringUtil.getRealContent(task.getContent())));
		mNotificationManager.notify(1000, mBuilder.getNotification());
		}
	}
	void notifyAdapter(){
		handler.sendEmptyMessage(1);
	}
	/**
	 * The final title depends on the last processed task: a state of -3 or lower reads as
	 * cancelled, anything else as success. The notice stays visible for one second and is then
	 * removed.
	 */
	public void changeToAllFinish()
	{
		String msg ;
		if(task.state<=-3){
			msg = "取消发送";
		}else{
			msg = "发送成功！"; 
		}
		mBuilder.setContentTitle(msg).setTicker(msg)
		.setOngoing(false);
		handler.sendEmptyMessage(1);
		mNotificationManager.notify(1000, mBuilder.getNotification());
		DoUtil.sleep(1000);
		mNotificationManager.cancel(1000);
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		// The manager and builder are set up here for each intent, so the notification helpers can
		// only be called after this point.
		Intent intent_send = new Intent(this, Act_SendBox.class);
		pendingIntent = PendingIntent.getActivity(this, 0, intent_send, 0);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);

		mBuilder.setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_launcher);
		//先加载一下
		Presenter.reloadTaskList();
		//然后尝试拿到当前所有task
		taskList = Presenter.getTaskList();
		// A task leaves the list only on a successful send or on cancellation; a failed task stays
		// at index 0 with state 5 and is counted down and retried on the next pass.
		while (taskList.size() > 0) {
			task = taskList.get(0);
			Log.v("xxxxxx", "aaa" + task.state);
			updateNotification();
			//状态大于-1时每秒sleep一次并-1；否则跳出，通过了时间判定
			while (task.state > -1) {
				Log.v("xxxxxx", "bbb-111");
				notifyAdapter();
				if (task.state == -3) {
					break;
				}
				// Example: a task queued with state 3 passes through 2, 1 and 0 and leaves the
				// loop at -1 after about four seconds; a retry at 5 waits about six.
				DoUtil.sleep(1000);
				task.state--;
			}
			Log.v("xxxxxx", "ccc" + task.state);
			//如果图片还没上传
			if (task.state == -1) {
				//那么一直等到图片上传完成
				while (!task.picUploadFinished() && task.state == -1) {
					notifyAdapter();
					// One picture is handled per pass; the loop ends when all pictures are
					// finished or when a failure or cancellation moves the state off -1.
					String path = task.getUplodingPicPath();
					if (path != null) {// 还有一张待上传的图片
						// Drops the first five characters of the stored path; after upload the
						// path is rewritten as the five-character prefix "name=" plus the server
						// reply, which the send step strips the same way.
						path = path.substring(5);
						BmpUtil.DefinationLevel dLevel = BmpUtil.DefinationLevel.int2enum(task.getUploadingTaskPic().getDefination());
						Bitmap bitmap = BmpUtil.compressImageFromFile(path,dLevel);
						String newPath = BmpUtil.compressBmpToFile(bitmap,dLevel);
						ReponseDo reponseData;
						// When cancelled, a synthetic success skips the network call, and the loop
						// ends because the state is no longer -1.
						if(task.state == -3){
							reponseData = ReponseDo.createSucc();
						}else{
							reponseData = NetworkPhp.MicroblogImageUpload(newPath);
						}
						if (reponseData.isSucc()) {
							TaskPic tp = task.getUploadingTaskPic();
							tp.setPath("name=" + reponseData.getDataString());
							DbTaskPic.getInstance().saveOne(tp);
						} else {
							// A failed upload switches the task to the 5-second retry countdown
							// unless it was cancelled meanwhile.
							if(task.state != -3)
								task.state = 5;
						}
					}
				}
			}
			
			// 如果图片上传完毕，并且该任务不是取消的，则发送给后台;
			if (task.state == -1) {
				notifyAdapter();
				// Only uploaded pictures are sent, each as the server name left after its "name="
				// prefix.
				JSONArray images = new JSONArray();
				for (TaskPic pic:task.getTaskPicList()) {
					if(pic.isUpload()){
						images.add(pic.getPath().substring(5));
					}
				}
				// If the stored share text is not valid JSON, the empty InnerShare is kept and the
				// post goes out with its original share string.
				InnerShare innerShare = new InnerShare();
				try {
					innerShare = new InnerShare(new MJSONObject(task.getShare()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String sharePath = innerShare.getImage();
				// The share image may be held inline as an encoded bitmap string, recognised by
				// this prefix. It is decoded, compressed to a file and uploaded, and the share
				// JSON is rewritten with the returned server path.
				if(!StringUtil.isDoBlank(sharePath) && sharePath.startsWith("iVBORw0KGgo")){
					// 所谓的分享图是一串字符串。。。好嘛
					Bitmap bmpShare = BmpUtil.convertStringToIcon(sharePath);
					String sharePathDes = BmpUtil.compressBmpToFile(bmpShare, BmpUtil.DefinationLevel.STANDARD);
					ReponseDo shareUpload = NetworkPhp.ShareImageUpload(sharePathDes);
					
					if(shareUpload.isSucc()){
						// 把分享图换成上传后返回的路径
						innerShare.setImage(shareUpload.getDataString());
						// 重新写入
						task.setShare(innerShare.getShareJson().toString());
					}else{
						if(task.state != -3)
							task.state = 5;
					}
				}
				
				ReponseDo data ;
				// A cancel during upload yields a synthetic success, so the task is marked -2 and
				// deleted here rather than by the cancellation branch below.
				if(task.state == -3){
					data = ReponseDo.createSucc();
				}else if(task.state == 5){
					// the share picture failed to upload: not sent, retried after the countdown
					data = ReponseDo.createHostError();
				}else{
					data = NetworkBlog.MicroblogSend(task.getTranId() + "",
							task.getShare(), task.getContent(),
							task.getTopic(), images);
				}
				if (data.isSucc()) {
					// Setting -2 keeps the task out of the cancellation branch below, so it is
					// deleted and removed only once.
					task.state = -2;
					DoUtil.sleep(1500);
					DbTask.getInstance().delete(task.getId());
					taskList.remove(0);
				} else {
					// A failed send keeps the task at index 0; state 5 sends it back through the
					// countdown.
					if(task.state != -3)
						task.state = 5;
				}
			}
			// Catches tasks cancelled at an earlier stage that were not already removed by the
			// success branch.
			if (task.state <= -3) {
				// 如果退出点这个条件，说明，多半被用户取消了
				DbTask.getInstance().delete(task.getId());
				taskList.remove(0);
				continue;// 删除完毕后，为了让空的就跳出去
			}
		}
		if(noticed){
			changeToAllFinish();
		}
		// A last event lets the send box refresh once the queue is empty.
		notifyAdapter();
	}

}
