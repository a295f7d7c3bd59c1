/*
 * Bottom comment bar for a single blog page: an editor with emotion and @-mention panels, a send
 * button and a progress bar. Sending validates the text and hands it as JSON to
 * Presenter.launchComment. toDisableMode and toAbleMode lock and unlock the bar around that
 * request, and changeCmtObjPerson enables the editor only when a reply target is set.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.component.atemotion.BlogContentTextWatcher;
import com.mibevio.hftc.component.atemotion.BlogEditText;
import com.mibevio.hftc.constants.CountControl;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.DialogUtil;
import com.mibevio.hftc.util.DoUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Oneblog_LaunchCmt extends LinearLayout {

    @ViewInject(R.id.metText)
    public BlogEditText metText;
    @ViewInject(R.id.btAt)
    private ImageButton btAt;
    @ViewInject(R.id.btEmotion)
    private ImageButton btEmotion;
    @ViewInject(R.id.downLayout)
    RelativeLayout downLayout;
    @ViewInject(R.id.mtvSend)
    private TextView mtvSend;
    @ViewInject(R.id.progressBar)
    public ProgressBar progressBar;


    Presenter presenter;

    public Oneblog_LaunchCmt(Context context,Presenter _presenter) {
        super(context);
        presenter=_presenter;
        LayoutInflater.from(getContext()).inflate(R.layout.widget_launch_comment,this);
        ViewUtils.inject(this);

        // The editor builds its own emotion and mention panels, tied to the two buttons. They are
        // then placed full width in downLayout.
        metText.init(btEmotion , btAt, new LinearLayout(getContext()));
        downLayout.addView(metText.emotionLayout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        downLayout.addView(metText.atListLayout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        // Limits typed text to the comment character count; the counter TextView is created here
        // and is not added to the layout.
        metText.addTextChangedListener(new BlogContentTextWatcher(null, new TextView(getContext()), metText, CountControl.CMT_CONTENT_CHARACTER_NUM));
    }
    //“评论对象修改了"
    public void changeCmtObjPerson(long objId,String objNIck){
        // An id of 0 means there is no target, so typing stays blocked until a later call passes a
        // real id.
        if(objId==0){
            metText.setEnabled(false);
            metText.setHint("请先指定评论对象");
        }
        else{
            metText.setHint("回复"+objNIck);
            metText.setEnabled(true);
            metText.setOnClickListener(null);
        }
    }

    @OnClick(R.id.mtvSend)
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(metText.getWindowToken(), 0);

        metText.emotionLayout.setVisibility(View.GONE);
        metText.atListLayout.setVisibility(View.GONE);

        String text = metText.getText().toString();
        boolean full_blank = true;
        // Only spaces and newlines count as blank. An empty string leaves full_blank true, so it
        // is rejected too.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '\n' && text.charAt(i) != ' ') {
                full_blank = false;
                break;
            }
        }
        // Guests are checked before the length and blank checks, so they always get the guest
        // dialog.
        if (User.getSelf().isGUEST()) {
            DialogUtil.popURGuest(getContext());
        } else if (text.length() > CountControl.CMT_CONTENT_CHARACTER_NUM) {
            DoUtil.showToast(getContext(), "评论字数不能超过1000字哦");
        } else if (full_blank) {
            DoUtil.showToast(getContext(), "评论内容不能为空哦");
        } else {
            // Sends the editor content as JSON with holdCmtId 0; the presenter itself refuses the
            // send if no target id is set.
            presenter.launchComment(metText.toJMjsonObject().toString(),0);

        }

    }

    //“禁用评论功能"
    public void toDisableMode(){
        metText.setEnabled(false);
        mtvSend.setEnabled(false);
        mtvSend.setText("");
        progressBar.setVisibility(VISIBLE);
    }
    //“可用评论功能"
    public void toAbleMode(boolean isCmtSuccess){
        // After a failed send the text is kept, so the user can retry without retyping.
        if(isCmtSuccess){
            metText.setText("");
        }
        metText.setEnabled(true);
        mtvSend.setEnabled(true);
        mtvSend.setText("评论");
        progressBar.setVisibility(GONE);
    }
}
