/*
 * Lets the user add text to a shared item and queue it for posting. initData reads the "content",
 * "share" and "transId" extras. onCreate builds the editor, its emotion and at panels, and a
 * preview from the "share" JSON, and the first onStart fills the editor. Confirming saves a Task,
 * adds the reloaded row to the sendbox Presenter's task list, starts PostAfterSevice and closes
 * with RESULT_OK.
 */
package com.mibevio.hftc.act.activity.blog.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.commom.sendbox.Presenter;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.item.Blog_Item_Share;
import com.mibevio.hftc.component.atemotion.BlogContentTextWatcher;
import com.mibevio.hftc.component.atemotion.BlogEditText;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.constants.CountControl;
import com.mibevio.hftc.dao.DbTask;
import com.mibevio.hftc.dao.domin.Task;
import com.mibevio.hftc.service.PostAfterSevice;
import com.mibevio.hftc.util.DoUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.rentario.mjson.MJSONObject;

//分享到广场页面
public class Act_Trans extends Act_Common_Linear {
    private final static int ID_PARENT = 5;

    public final static int GOTO_TRANSBLO = 0;


    /**
     * Starting editor text. It is null when the extra is absent, and it is set to null after the
     * first onStart copies it in.
     */
    private String content;
    private String shareInfo;


    /**
     * Zero when the extra is absent; it becomes the first argument of the Task.
     */
    private long transId;


    @ViewInject(R.id.blogEditText)
    private BlogEditText blogEditText;
    @ViewInject(R.id.btAt)
    private ImageButton btAt;
    @ViewInject(R.id.btEmotion)
    private ImageButton btEmotion;

    //本地布局
    @ViewInject(R.id.shareLayout)
    private Blog_Item_Share shareLayout;

    @Override
    public void initData() {
        // Each extra is read in its own try, so one failure falls back to "" or 0 without losing
        // the others. A missing string extra comes back as null, not "".
        try {
            content = getIntent().getStringExtra("content");
        } catch (Exception e) {
            content = "";
        }
        try {
            shareInfo = getIntent().getStringExtra("share");
        } catch (Exception e) {
            shareInfo = "";
        }
        try {
            transId = getIntent().getLongExtra("transId", 0);
        } catch (Exception e) {
            transId = 0;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().getBtnHome().setOnClickListener(onBackClickListener);

        getActionBarM().setTittle("分享到广场");
        getActionBarM().addOperateButton(R.drawable.sab_confirm, onComfirmClickListener);

        mParent.setId(ID_PARENT);
        // Inflate must come before ViewUtils.inject, which finds the annotated fields among the
        // inflated views; until then blogEditText and the other injected fields are null.
        LayoutInflater.from(this).inflate(R.layout.act_share_square, mParent);
        ViewUtils.inject(this);

        blogEditText.init(btEmotion, btAt, mParent);
        blogEditText.addTextChangedListener(new BlogContentTextWatcher(null, null, blogEditText, CountControl.BLOG_CONTENT_CHARACTER_NUM));


        RelativeLayout llPage = (RelativeLayout) findViewById(R.id.emotionatLayout);
        // One bottom-aligned params object serves both panels, so each sits along the bottom edge
        // of emotionatLayout in the same spot.
        RelativeLayout.LayoutParams lpDown = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpDown.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llPage.addView(blogEditText.emotionLayout, lpDown);
        llPage.addView(blogEditText.atListLayout, lpDown);


        //加载本地布局
        try {
            // If parsing or the update throws, the exception is only printed and the page carries
            // on.
            shareLayout.updateUI(new InnerShare(new MJSONObject(shareInfo)));
            shareLayout.clearClickListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获得焦点时显示软键盘
        blogEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Act_Trans.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // Focusing here fires the listener above, so the keyboard is asked to show as the page
        // opens.
        blogEditText.requestFocus();

    }

    /**
     * The keyboard is hidden, the editor is serialized through toJMjsonObject, and the task is
     * saved. The row is then read back by its returned id, and that stored copy, not the local
     * object, joins the list before the service starts.
     */
    private void sendThisBlog() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(blogEditText.getWindowToken(), 0);

        String jsonContent = blogEditText.toJMjsonObject().toString();

        Task task = new Task(transId, shareInfo, jsonContent, "", false);

        long taskId = DbTask.getInstance().saveOne(task);
        Task task2 = DbTask.getInstance().loadOne(taskId);
        Presenter.getTaskList().add(task2);//不是重复，要add到这里
        startService(new Intent(this, PostAfterSevice.class));

        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onStart() {
        // Fills the editor with content on the first onStart only; content is then dropped, so a
        // return to this page keeps the user's edits.
        if (content != null && content.length() != 0) {
            // shouldWordk is false only while the result of strtosp is set, and it is turned back
            // on right after.
            blogEditText.shouldWordk = false;
            SpannableString sps = blogEditText.strtosp(content);
            blogEditText.setText(sps);
            blogEditText.shouldWordk = true;
            content = null;
        }
        super.onStart();
    }


    //确认分享
    View.OnClickListener onComfirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same constant that is given to the text watcher. A length equal to it is
            // allowed; above it, only a toast is shown and nothing is saved.
            if (blogEditText.getText().length() > CountControl.BLOG_CONTENT_CHARACTER_NUM) {
                DoUtil.showToast(Act_Trans.this, "微博字数不能超过1000字哦");
            } else {
                sendThisBlog();
            }
        }
    };


    //对于切换点击（也就是后退的处理点击）
    View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackClick();
        }
    };



    /**
     * 对于后退键按下的处理
     */
    private boolean onBackClick() {
        // With the at list or the emotion panel showing, a press only dismisses that panel;
        // otherwise the keyboard is hidden and the page finishes with GOTO_TRANSBLO. Both branches
        // return true.
        if (blogEditText.atListLayout.isShown() || blogEditText.emotionLayout.isShown()) {
            blogEditText.pannelDissmiss();
            return true;
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(blogEditText.getWindowToken(), 0);

            finish(GOTO_TRANSBLO);
            return true;
        }
    }


}
