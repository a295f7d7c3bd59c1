package com.mibevio.hftc.act.activity.chat;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

/**
 * 录音: records AMR into the given file and, while recording, sends the microphone level 0..13 as
 * Message.what to the handler ten times a second.
 */
public class DoVoiceRecorder {

    /** The recording is empty: no permission to record. */
    public static final int NO_PERMISSION = -1011;

    private Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    /**
     * volatile because the level thread reads it while other threads set it.
     */
    private volatile boolean isRecording = false;

    public DoVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public void startRecording(File file) throws Exception {
        // Stops and deletes any recording still in progress before the fields are reused.
        discardRecording();
        this.file = file;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        isRecording = true;
        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRecording) {
                    try {
                        // getMaxAmplitude is 0..32767, scaled with integer division: 32767 gives
                        // 13 and 16384 gives 6.
                        handler.sendEmptyMessage(recorder.getMaxAmplitude() * 13 / 32767);
                        Thread.sleep(100);
                    } catch (Exception e) {
                        // Any exception ends the loop quietly. This also covers stopRecoding
                        // releasing the recorder between the flag check and this call.
                        return;
                    }
                }
            }
        }).start();
    }

    /**
     * Ends the recording and returns its length in ms; -1 when nothing is being recorded,
     * NO_PERMISSION when nothing was written. The file stays.
     */
    public synchronized int stopRecoding() {
        if (!isRecording) {
            return -1;
        }
        // Cleared before stop so the level loop ends.
        isRecording = false;
        try {
            // Caught so that release still runs when stop fails.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        // An empty or missing file is reported as NO_PERMISSION.
        if (!file.exists() || file.length() == 0) {
            return NO_PERMISSION;
        }
        // Wall-clock length, e.g. a start 2.5 s earlier gives 2500.
        return (int) (System.currentTimeMillis() - startTime);
    }

    /** Ends and deletes a recording in progress; a stopped one keeps its file. */
    public synchronized void discardRecording() {
        if (isRecording) {
            // stopRecoding clears the flag, so the file is deleted only for a recording that was
            // in progress.
            stopRecoding();
            file.delete();
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public File getRecordFile() {
        return file;
    }
}
