package com.sellenex.record.audio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.sellenex.control.Command;
import com.sellenex.helinhui.R;
import com.sellenex.util.ToastUtil;

import java.io.File;

/**
 * Records one video with the camera and the microphone, showing the camera's picture. The button
 * starts recording and a second tap stops it; the screen then returns result 425 with the video's
 * path as "file" (videoFragment reads both). The video goes into Command.IMAGE_DIR, which is
 * created here. Back, or leaving while recording, drops the recording (RESULT_CANCELED).
 */
public class RecorderVideoActivity extends Activity {

    private SurfaceView preview;
    private TextView button;
    private MediaRecorder recorder;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_video);
        preview = (SurfaceView) findViewById(R.id.video_preview);
        button = (TextView) findViewById(R.id.video_record);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    start();
                } else {
                    stop();
                }
            }
        });
    }

    private void start() {
        File dir = new File(Command.IMAGE_DIR);
        dir.mkdirs();
        file = new File(dir, "video" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) { // no camera or microphone, or the file cannot be written
            drop();
            ToastUtil.show("无法录像");
            return;
        }
        button.setText("停止录制");
        button.setBackgroundResource(R.color.bill_green);
    }

    private void stop() {
        try {
            recorder.stop();
        } catch (RuntimeException e) { // stopped before any picture was recorded
            drop();
            ToastUtil.show("录制时间太短");
            return;
        }
        recorder.release();
        recorder = null;
        setResult(425, new Intent().putExtra("file", file.getAbsolutePath()));
        finish();
    }

    /** Ends an unfinished recording and deletes its file. */
    private void drop() {
        recorder.release();
        recorder = null;
        file.delete();
        button.setText("开始录制");
        button.setBackgroundResource(R.color.video_record);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recorder != null) {
            drop();
        }
    }
}
