/*
 * Plays one voice clip at a time, from a local path or from an http URL that is first downloaded
 * to a cached file on a ThreadUtil worker. isPlaying, playingUrl and currentPlayListener are
 * static, so every instance shares them. A click on any instance first stops whichever instance is
 * playing, and a click on the url already playing only stops it. playVoice picks speaker or
 * earpiece output from HXSetting, starts the player and reports its duration, then a Timer reports
 * progress until completion or stopPlayVoice ends it. CallBack calls can arrive on the download
 * worker or the timer thread.
 */
package com.mibevio.hftc.act.listener;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mibevio.hftc.F;
import com.mibevio.hftc.component.imim.HXSetting;
import com.mibevio.hftc.network2.HttpUtil;
import com.mibevio.hftc.util.PathUtil;
import com.mibevio.hftc.util.ThreadUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放网络资源的声音
 */
public class VoicePlay {


    /**
     * This is true from a successful playVoice until the next stopPlayVoice on any instance.
     */
    public static boolean isPlaying = false;
    public static String playingUrl; //正在播的url
    /**
     * This is the instance whose playVoice last succeeded, and it is the one onClick stops before
     * another clip starts.
     */
    public static VoicePlay currentPlayListener = null;

    private MediaPlayer mediaPlayer = null;


    private String url;
    private CallBack callBack;

    public VoicePlay(String url, CallBack callBack) {
        this.url = url;
        this.callBack = callBack;
    }

    public void onClick() {

        // A click on the clip already playing toggles it off. Any other playing clip is stopped
        // before this one starts.
        if (isPlaying) {
            if (playingUrl != null && playingUrl.equals(url)) {
                currentPlayListener.stopPlayVoice();
                return;
            } else {
                currentPlayListener.stopPlayVoice();
            }
        }

        // PathUtil derives the cache file from the url, so a clip downloaded once plays from disk
        // on later clicks.
        if (url.startsWith("http")) {
            File file = PathUtil.generateVoiceFileUrl(url);
            if (file.exists() && file.isFile()) {
                playVoice(file.getAbsolutePath());
            }else {
                callBack.onDownload();
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        File file = PathUtil.generateVoiceFileUrl(url);
                        // The download runs on the worker thread, so playVoice and its CallBack
                        // calls also run there. A null result counts as failure, and stopPlayVoice
                        // then ends the caller's download state.
                        String result = HttpUtil.download(url, file.getParent(), file.getName());
                        if (result != null) {
                            playVoice(result);
                        }else {
                            stopPlayVoice();
                        }
                    }
                });
            }
        }else {
            // A url that is not http is treated as a local file path. A missing file does nothing
            // and calls no callback.
            File file = new File(url);
            if (file.exists() && file.isFile()) {
                playVoice(file.getAbsolutePath());
            }
        }
    }


    public void playVoice(String playPath) {
        final AudioManager audioManager = (AudioManager) F.AppContext.getSystemService(Context.AUDIO_SERVICE);


        mediaPlayer = new MediaPlayer();
        // Speaker mode uses normal mode and the ring stream. Otherwise audio goes to the earpiece
        // through in-call mode and the voice-call stream.
        if (HXSetting.isSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {

            mediaPlayer.setDataSource(playPath);
            // prepare is synchronous, so the duration passed to start on the next lines is already
            // known.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice(); // stop animation
                }

            });
            mediaPlayer.start();
            callBack.start(mediaPlayer.getDuration());

            // stopPlayVoice nulls both the timer and the task, so each new play creates fresh
            // ones.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Progress is a fraction from 0 to 1, e.g. 1500 ms played of 3000 ms gives
                        // 0.5, reported every 100 ms. It holds the lock stopPlayVoice holds, and a
                        // task that stopPlayVoice has dropped no longer reads the released player.
                        synchronized (VoicePlay.this) {
                            if (mTimerTask != this) return;
                            float per = mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration();
                            callBack.onProgress(per);
                        }
                    }
                };
            }

            if (mTimer != null && mTimerTask != null) {
                // Progress ticks start at once and repeat every 100 ms.
                mTimer.schedule(mTimerTask, 0, 100);
            }


            // The shared state is set only after start succeeds, so a failed play leaves it as
            // stopPlayVoice left it.
            playingUrl = url;
            isPlaying = true;
            currentPlayListener = this;

        } catch (Exception e) {
            e.printStackTrace();
            // The player that could not play is released, and stop still ends the caller's
            // loading or progress state.
            mediaPlayer.release();
            mediaPlayer = null;
            callBack.stop();
        }
    }

    /**
     * These belong to each instance. playVoice creates them, and stopPlayVoice cancels and clears
     * them.
     */
    Timer mTimer;
    TimerTask mTimerTask;

    public synchronized void stopPlayVoice() {
        // The timer is cancelled before the player is released, and a progress task already
        // running is waited for through the lock, so no task reads the released player.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }


        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        // The stop callback fires even when no player exists, as after a failed download, so the
        // caller's loading state still ends.
        isPlaying = false;
        playingUrl = null;
        callBack.stop();
    }


    /**
     * Implementations are called from the main thread, the download worker or the timer thread,
     * depending on the path.
     */
    public static interface CallBack {

        /**
         * 网络模式开始下载
         */
        void onDownload();

        /**
         * 开始播放
         * @param duration
         */
        void start(long duration);

        /**
         * 停止播放
         */
        void stop();

        /**
         * 当前的播放进度
         * @param progress 当前进度百分比
         */
        void onProgress(float progress);
    }

}
