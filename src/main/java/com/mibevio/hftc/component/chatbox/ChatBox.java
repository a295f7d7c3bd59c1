/*
 * Chat input bar that switches between typed text, a smiley panel and press-and-hold voice
 * recording, and reports results to the host through Callback. Construction inflates the layout,
 * wires listeners and then calls the subclass hook onCreate, and subclasses decide button
 * visibility through the text-empty and mode-switch hooks. Holding btEditVoice starts a recording
 * with a wake lock and a one-second Timer. Releasing either sends the recording or discards it,
 * depending on where the finger is relative to the overlay in recordContain. setRecordContain must
 * be called before any recording touch or mic image message, because both read that overlay.
 */
package com.mibevio.hftc.component.chatbox;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.chat.DoVoiceRecorder;
import com.mibevio.hftc.act.event.KeyEmotionBoardPopupEvent;
import com.mibevio.hftc.act.listener.SimpleTextMatcher;
import com.mibevio.hftc.act.listener.VoicePlayClickListener;
import com.mibevio.hftc.component.smile.SmileLayout;
import com.mibevio.hftc.constants.Constants;
import com.mibevio.hftc.util.PathUtil;
import com.mibevio.hftc.util.ViewUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * 聊天输入框组件
 */
public abstract class ChatBox extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

    /**
     * Activity的回调
     */
    public interface Callback {
        /**
         * 发送文字
         */
        void onSend(String message);

        /**
         * 更多选项
         */
        void onPlus();

        /**
         * 语音结束
         */
        void onVoiceOkay(File voiceFile, int length);

        /**
         * 隐藏键盘
         */
        void hidekeyboard();
    }

    public LinearLayout llBottom;
    public ImageButton ibtToVoice;
    public ImageButton ibtToText;
    public Button btEditVoice;
    public LinearLayout llEditText;
    public AppCompatEditText etEditText;
    public ImageButton ibtSmile;
    public ImageButton ibtPlus;
    public ImageButton ibtSend;
    public RelativeLayout rlMore;
    public SmileLayout smileLayout;
    /**
     * Overlay shown during recording. It is not part of this view's layout and is only set through
     * setRecordContain.
     */
    public RecordContain recordContain;
    /**
     * Set by setCallback, and it must be set before the smile, plus or send buttons are tapped or
     * a recording is released.
     */
    protected Callback callback;
    public void setRecordContain(RecordContain recordContain) {
        this.recordContain = recordContain;
    }

    /**
     * Created in initUI and given changeMicPicHandler.
     */
    private DoVoiceRecorder voiceRecorder;

    public ChatBox(Context context) {
        super(context);
        initUI();
    }

    public ChatBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    // 最大录制时间
    public final int MAX_SECOND = 60;

    /**
     * A new Timer is created on each press and cancelled on release, cancel, error and auto-stop.
     * Its thread only touches recordTime and the recorder, and it hands the rest to mHandler.
     */
    Timer mTimer;
    TimerTask mTimerTask;


    /**
     * Counts one-second timer ticks of the current recording. It is reset to 0 on press and set to
     * -1 when the time limit stops the recording.
     */
    public long recordTime;

    /**
     * Screen-dim lock held while the voice button is pressed. Each release site checks isHeld
     * first, because releasing a lock that is not held throws.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * 录制时，切换话筒图片
     */
    public Handler changeMicPicHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // msg.what picks the mic image, so every message sent here must carry a what value
            // that is a valid index into Constants.MIC_RESID_ARRAY.
            recordContain.ivRecording.setImageResource(Constants.MIC_RESID_ARRAY[msg.what]);
        }
    };

    /**
     * Inflates the layout into this FrameLayout and binds the child views. The voice, text, smile,
     * plus and send buttons get this class as click listener, while btEditVoice gets the touch
     * listener in initUI.
     */
    private void assignViews() {
        inflate(getContext(), R.layout.cpnt_chatbox, this);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        ibtToVoice = (ImageButton) findViewById(R.id.ibtToVoice);
        ibtToText = (ImageButton) findViewById(R.id.ibtToText);
        btEditVoice = (Button) findViewById(R.id.btEditVoice);
        llEditText = (LinearLayout) findViewById(R.id.llEditText);
        etEditText = (AppCompatEditText) findViewById(R.id.etEditText);
        ibtSmile = (ImageButton) findViewById(R.id.ibtSmile);
        ibtPlus = (ImageButton) findViewById(R.id.ibtPlus);
        ibtSend = (ImageButton) findViewById(R.id.ibtSend);
        rlMore = (RelativeLayout) findViewById(R.id.rlMore);
        smileLayout = (SmileLayout) findViewById(R.id.smileLayout);

        ibtToVoice.setOnClickListener(this);
        ibtToText.setOnClickListener(this);
        ibtSmile.setOnClickListener(this);
        ibtPlus.setOnClickListener(this);
        ibtSend.setOnClickListener(this);
    }

    /**
     * Called from both constructors after the field initializers, so both handlers already exist,
     * and an override runs before any subclass field initializer. Views are bound first, and
     * onCreate comes last so subclasses see fully wired views.
     */
    public void initUI() {
        assignViews();

        wakeLock = ((PowerManager) getContext().getSystemService(
                Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        voiceRecorder = new DoVoiceRecorder(changeMicPicHandler);

        smileLayout.init(etEditText);

        btEditVoice.setOnTouchListener(this);
        etEditText.setFocusable(true);
        etEditText.setFocusableInTouchMode(true);
        etEditText.requestFocus();

        etEditText.addTextChangedListener(SimpleTextMatcher.create(new SimpleTextMatcher.TextChange() {
            @Override
            public void onTextChange(CharSequence s, int count) {
                // Tests the whole field rather than count, so deleting the last character and
                // pasting into an empty field both reach the right hook.
                if (TextUtils.isEmpty(etEditText.getText())) {
                    onTextEmpty();
                } else {
                    onTextNotEmpty();
                }
            }
        }));

        etEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text hides the smiley panel and posts the board-popup event on the
                // app's Otto bus.
                smileLayout.setVisibility(GONE);
                MibevioApp.getOtto().post(new KeyEmotionBoardPopupEvent());
            }
        });
        onCreate();
    }

    public abstract void onCreate();

    /**
     * Locks input while a message is being sent. ibtPlus is left enabled in both modes, and
     * toNormalMode does not reopen the smiley panel.
     */
    public void toSendingMode() {
        smileLayout.setVisibility(GONE);
        btEditVoice.setEnabled(false);
        ibtToVoice.setEnabled(false);
        ibtToText.setEnabled(false);
        etEditText.setEnabled(false);
        ibtSmile.setEnabled(false);
        ibtSend.setEnabled(false);
    }

    public void toNormalMode() {
        btEditVoice.setEnabled(true);
        ibtToVoice.setEnabled(true);
        ibtToText.setEnabled(true);
        etEditText.setEnabled(true);
        ibtSmile.setEnabled(true);
        ibtSend.setEnabled(true);
    }

    public abstract void onTextNotEmpty();

    public abstract void onTextEmpty();

    public abstract void change2VoiceMode();

    public abstract void change2TextMode();

    /**
     * Set in onClick just before the matching mode hook runs.
     */
    public boolean isVoiceMode = false;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Bound to the thread that builds this view, which lets the Timer thread post the auto-stop
     * result back to it.
     */
    Handler mHandler = new Handler();

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // Events whose action index is above zero are consumed and ignored.
        if (event.getActionIndex() > 0) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The labels change before the SD card check, so they are shown even when
                // recording is refused.
                btEditVoice.setText("松开发送");
                recordContain.tvRecording.setText("手指上滑，取消发送");
                recordContain.tvRecording.setBackgroundColor(Color.TRANSPARENT);
                if (!PathUtil.hasSDCard()) {
                    ViewUtil.showToast(getContext(), "没有找到sd卡，无法使用语音");
                    // Returning false on the down event means the button gets no further events of
                    // this gesture.
                    return false;
                }
                try {
                    recordTime = 0;
                    v.setPressed(true);
                    wakeLock.acquire();
                    // Stops any playing voice message before recording starts.
                    if (VoicePlayClickListener.isPlaying) {
                        VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                    }
                    recordContain.rlRecordingContainer.setVisibility(View.VISIBLE);
                    voiceRecorder.startRecording(PathUtil.generateVoiceFileLocal());
                    mTimer = new Timer();
                    // Runs on the Timer thread. The first tick is immediate, so recordTime reaches
                    // 61 and exceeds MAX_SECOND about 60 seconds after the press. The recording
                    // then stops here, and the result is handed to mHandler.
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            recordTime++;
                            if (recordTime > MAX_SECOND) {
                                recordTime = -1;
                                final int length = voiceRecorder.stopRecoding();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Uses the same 1000 threshold as on release, so shorter
                                        // results are not delivered. onErrorStop then resets the
                                        // button, wake lock and overlay in every case.
                                        if (length > 1000) {
                                            if (callback != null)
                                                callback.onVoiceOkay(voiceRecorder.getRecordFile(), length);
                                        } else if (length == DoVoiceRecorder.NO_PERMISSION) {
                                            ViewUtil.showToast(getContext(), "无录音权限");
                                        }
                                        onErrorStop("");
                                    }
                                });
                            }
                        }
                    };
                    if (mTimer != null && mTimerTask != null) {
                        mTimer.schedule(mTimerTask, 0, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onErrorStop("录音失败");
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (mTimer != null) {
                    mTimer.cancel();
                }
                btEditVoice.setText("按住说话");
                recordContain.rlRecordingContainer.setVisibility(View.INVISIBLE);
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                int[] location = new int[2];
                recordContain.rlRecordingContainer.getLocationOnScreen(location);
                // The finger is compared with the overlay's bottom edge on screen. With the
                // overlay top at 600 and a height of 300, a release at rawY 850 discards the
                // recording, while a release at 950 stops and delivers it.
                if (event.getRawY() < location[1] + recordContain.rlRecordingContainer.getHeight()) {
                    voiceRecorder.discardRecording();
                } else {
                    try {
                        int length = voiceRecorder.stopRecoding();
                        // Lengths of 1000 or less are dropped without a message unless they equal
                        // NO_PERMISSION.
                        if (length > 1000) {
                            callback.onVoiceOkay(voiceRecorder.getRecordFile(), length);
                        } else if (length == DoVoiceRecorder.NO_PERMISSION) {
                            onErrorStop("无录音权限");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onErrorStop("录音失败");
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                int[] location2 = new int[2];
                recordContain.rlRecordingContainer.getLocationOnScreen(location2);
                // Uses the same bottom-edge test as on release, so the hint text and its
                // background show whether letting go now will cancel.
                if (event.getRawY() < location2[1] + recordContain.rlRecordingContainer.getHeight()) {
                    recordContain.tvRecording.setText("上滑取消");
                    recordContain.tvRecording.setText("松开手指，取消发送");
                    recordContain.tvRecording.setBackgroundResource(R.drawable.shape_chatroom_recorder_text_background);
                } else {
                    recordContain.tvRecording.setText("释放取消");
                    recordContain.tvRecording.setText("手指上滑，取消发送");
                    recordContain.tvRecording.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            }
            default:
                // Covers ACTION_CANCEL and others: recording is thrown away, the button and wake
                // lock are reset as on release, and false ends handling.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                btEditVoice.setText("按住说话");
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                recordContain.rlRecordingContainer.setVisibility(View.INVISIBLE);
                if (voiceRecorder != null)
                    voiceRecorder.discardRecording();
                return false;
        }
        return true;
    }

    /**
     * Common reset for auto-stop, exceptions and missing permission. It cancels the timer, clears
     * the pressed state and the wake lock, discards the recording and hides the overlay before
     * showing the toast.
     */
    public void onErrorStop(String toast) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        btEditVoice.setPressed(false);
        btEditVoice.setText("按住说话");
        if (wakeLock.isHeld())
            wakeLock.release();
        if (voiceRecorder != null)
            voiceRecorder.discardRecording();
        recordContain.rlRecordingContainer.setVisibility(View.INVISIBLE);
        ViewUtil.showToast(getContext(), toast);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtToVoice:
                isVoiceMode = true;
                change2VoiceMode();
                break;
            case R.id.ibtToText:
                isVoiceMode = false;
                change2TextMode();
                MibevioApp.getOtto().post(new KeyEmotionBoardPopupEvent());
                break;
            case R.id.ibtSmile:
                // The smiley button toggles the panel. Opening it first hides the soft keyboard
                // through the callback and then posts the board-popup event.
                if(smileLayout.getVisibility() == VISIBLE){
                    smileLayout.setVisibility(GONE);
                }else{
                    callback.hidekeyboard();
                    smileLayout.setVisibility(VISIBLE);
                    MibevioApp.getOtto().post(new KeyEmotionBoardPopupEvent());
                }
                break;
            case R.id.ibtPlus:
                callback.onPlus();
                break;
            case R.id.ibtSend:
                // Passes the current text as it is, and the field is not cleared here.
                callback.onSend(etEditText.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Focus is requested before showSoftInput, because the input method only shows for the focused
     * view.
     */
    public void showKeyboard() {
        etEditText.setFocusable(true);
        etEditText.setFocusableInTouchMode(true);
        etEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etEditText, 0);
    }

    /**
     * For the host's pause. It releases the wake lock, stops voice playback, and discards an
     * unfinished recording along with its overlay.
     */
    public void onActivityPause() {
        if (wakeLock.isHeld())
            wakeLock.release();
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        if (voiceRecorder.isRecording()) {
            voiceRecorder.discardRecording();
            recordContain.rlRecordingContainer.setVisibility(View.INVISIBLE);
        }
    }
}
