/*
 * Compose screen for a new post. initData reads the preset text, topic and image paths from the
 * intent. onCreate inflates the layout, wires BlogEditText to its emoji and @ panels, and keeps
 * the confirm button hidden until the text watcher shows it. The topic and photo pickers return
 * through onActivityResult, which updates topic or pathList and redraws them. send stores the text
 * as a Task row and each image as a TaskPic row linked to its id, adds the task to the send box's
 * shared task list and starts PostAfterSevice, so sending goes on after the screen closes.
 */
package com.mibevio.hftc.act.activity.blog.blogwrite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.blog.addtopic.Act_AddTopic;
import com.mibevio.hftc.act.activity.commom.sendbox.Presenter;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.component.atemotion.BlogContentTextWatcher;
import com.mibevio.hftc.component.atemotion.BlogEditText;
import com.mibevio.hftc.component.choosephoto.Act_PhotoChoose;
import com.mibevio.hftc.constants.CountControl;
import com.mibevio.hftc.dao.DbTask;
import com.mibevio.hftc.dao.DbTaskPic;
import com.mibevio.hftc.dao.domin.Task;
import com.mibevio.hftc.dao.domin.TaskPic;
import com.mibevio.hftc.service.PostAfterSevice;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表说说: 文字(表情, @好友), 话题, 最多9张图片; 确认后存成发送任务, 交给PostAfterSevice发送.
 * Extras: startType (1 文字), startContent, bundle 里的 pathList (图片地址), topic.
 */
public class Act_Write extends Act_Common_Linear {

    /**
     * Request codes for startActivityNiuB; onActivityResult tells the two pickers apart by them.
     */
    public final static int GOTO_TOPIC = 1;
    public final static int GOTO_PHOTO = 2;
    /**
     * Limit on the total number of images; the photo picker is only offered the slots still free.
     */
    private final static int MAX_PIC = 9;

    @ViewInject(R.id.blogEditText)
    private BlogEditText blogEditText;
    @ViewInject(R.id.tvWordsCount)
    private TextView tvWordsCount;
    @ViewInject(R.id.llPics)
    private LinearLayout llPics;
    @ViewInject(R.id.tvTopic)
    private TextView tvTopic;
    @ViewInject(R.id.btAt)
    private ImageButton btAt;
    @ViewInject(R.id.btEmotion)
    private ImageButton btEmotion;
    @ViewInject(R.id.btPhoto)
    private ImageButton btPhoto;

    private String content;
    private String topic = "";
    /** 图片地址 (file://...) */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * Quality level from the last photo pick. send stores it as an ordinal with every image, so
     * the latest level also applies to images picked earlier.
     */
    private BmpUtil.DefinationLevel defination = BmpUtil.DefinationLevel.STANDARD;

    @Override
    protected void initData() {
        content = getIntent().getStringExtra("startContent");
        if (getIntent().getStringExtra("topic") != null) {
            topic = getIntent().getStringExtra("topic");
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null && bundle.getStringArrayList("pathList") != null) {
            pathList.addAll(bundle.getStringArrayList("pathList"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().setTittle("发表");
        ImageButton btConfirm = getActionBarM().addOperateButton(R.drawable.sab_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // The button is handed to BlogContentTextWatcher. INVISIBLE keeps its space in the bar
        // while it is hidden.
        btConfirm.setVisibility(View.INVISIBLE);

        LayoutInflater.from(this).inflate(R.layout.act_write, mParent);
        ViewUtils.inject(this);

        blogEditText.init(btEmotion, btAt, mParent);
        // The watcher gets the same character limit that send checks again before saving.
        blogEditText.addTextChangedListener(new BlogContentTextWatcher(btConfirm, tvWordsCount, blogEditText, CountControl.BLOG_CONTENT_CHARACTER_NUM));
        RelativeLayout llPage = (RelativeLayout) findViewById(R.id.emotionatLayout);
        // The edit text owns its emoji and @ panels, but they are placed in the layout's
        // emotionatLayout container.
        llPage.addView(blogEditText.emotionLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llPage.addView(blogEditText.atListLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (!StringUtil.isBlank(content)) {
            // shouldWordk is lowered only around setting the preset text, which strtosp turns into
            // spans, and raised again straight after.
            blogEditText.shouldWordk = false;
            blogEditText.setText(blogEditText.strtosp(content));
            blogEditText.shouldWordk = true;
        }
        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoUtil.startActivityNiuB(Act_Write.this, new Intent(Act_Write.this, Act_AddTopic.class), GOTO_TOPIC);
            }
        });
        btPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pathList.size() >= MAX_PIC) {
                    DoUtil.showToast(Act_Write.this, "最多只能发" + MAX_PIC + "张图片哦");
                } else {
                    // Example: with 3 images already chosen, the picker allows 6 more.
                    DoUtil.startActivityNiuB(Act_Write.this, Act_PhotoChoose.createIntent(Act_Write.this, MAX_PIC - pathList.size(), "选择图片", false), GOTO_PHOTO);
                }
            }
        });
        updateTopic();
        updatePics();
        blogEditText.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == GOTO_TOPIC) {
            topic = data.getStringExtra("topic");
            // Every chosen topic is also written to the topic history through the shared
            // DBOtherHelper.
            MibevioApp.mDBOtherHelper.insertUpdateHistoryTopic(topic);
            updateTopic();
        } else if (requestCode == GOTO_PHOTO) {
            List<String> list = Act_PhotoChoose.getResultPicList(data);
            if (list != null) {
                for (String path : list) {
                    pathList.add(ImageDownloader.Scheme.FILE.wrap(path));
                }
            }
            // The level is replaced even when no pictures came back.
            defination = Act_PhotoChoose.getResultDefinationLevel(data);
            updatePics();
        }
    }

    private void updateTopic() {
        tvTopic.setText(StringUtil.isBlank(topic) ? "#添加话题#" : "#" + topic + "#");
    }

    /** 已选的图片, 点一张去掉它 */
    private void updatePics() {
        // The strip is rebuilt from scratch each time, one 72dp square per path.
        llPics.removeAllViews();
        int size = DensityUtil.dip2px(72);
        for (final String path : pathList) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(4, 4, 4, 4);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Object) drops the first equal path, so if the same path was added
                    // twice, one tap removes one copy.
                    pathList.remove(path);
                    updatePics();
                }
            });
            llPics.addView(iv, size, size);
            ImageLoaderUtil.getImageLoader(this).displayImage(path, iv, ImageLoaderUtil.getDioSquare());
        }
    }

    /**
     * 存成发送任务(图片路径前5个字符由PostAfterSevice去掉), 启动发送服务, 关闭页面.
     */
    private void send() {
        // A text over the limit stops here with a toast, and nothing is saved.
        if (blogEditText.getText().length() > CountControl.BLOG_CONTENT_CHARACTER_NUM) {
            DoUtil.showToast(this, "微博字数不能超过1000字哦");
            return;
        }
        hideKeyboard();
        // The text is saved in the editor's JSON form together with the topic.
        Task task = new Task(0L, "", blogEditText.toJMjsonObject().toString(), topic, false);
        // saveOne returns the new row id, which links each TaskPic to this task.
        long taskId = DbTask.getInstance().saveOne(task);
        for (String path : pathList) {
            DbTaskPic.getInstance().saveOne(new TaskPic(path, defination.ordinal(), taskId));
        }
        // The task is loaded back from the database, so the shared list holds the stored row.
        Presenter.getTaskList().add(DbTask.getInstance().loadOne(taskId));
        startService(new Intent(this, PostAfterSevice.class));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open @ or emoji panel instead of leaving the screen.
        if (blogEditText.atListLayout.isShown() || blogEditText.emotionLayout.isShown()) {
            blogEditText.pannelDissmiss();
            return;
        }
        super.onBackPressed();
    }
}
