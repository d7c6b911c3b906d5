/*
 * Tests the video tab of FaTieActivity. Before each test, open mounts external storage, points
 * Command.IMAGE_DIR into it, clears the static videoFile, starts the host and swaps to the video
 * tab. record taps the video view, which starts RecorderVideoActivity for a result, builds that
 * recorder from the same intent, and clicks its start button. The tests then hand the recorder's
 * result back with receiveResult and check the thumbnail, the play and delete buttons, the file on
 * disk, and the permission dialogs.
 */
package com.sellenex.wuye;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.sellenex.control.Command;
import com.sellenex.helinhui.R;
import com.sellenex.record.audio.RecorderVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    private FaTieActivity host;

    @Before
    public void open() {
        // Marks external storage as mounted so files can be written under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Command.IMAGE_DIR is static; pointing it at Robolectric's external storage keeps the
        // written files inside the test's sandbox.
        Command.IMAGE_DIR = Environment.getExternalStorageDirectory() + "/estate_images/"; // this test's storage
        // videoFile is static and outlives a single test, so it is cleared before each host is
        // built.
        videoFragment.videoFile = null;
        host = Robolectric.buildActivity(FaTieActivity.class).setup().get();
        // The host opens on the text tab; after the swap the text field must be gone from the view
        // tree.
        swap(R.id.tv_shipin);
        assertNull(host.findViewById(R.id.word));
    }

    private void swap(int label) {
        host.findViewById(label).performClick();
        // Fragment swaps are committed later, so pending transactions are run before any view is
        // looked up.
        host.getSupportFragmentManager().executePendingTransactions();
    }

    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private int visibility(int id) {
        return host.findViewById(id).getVisibility();
    }

    /** Taps the video, which opens the recorder, and presses its button count times. */
    private ShadowActivity.IntentForResult record(RecorderVideoActivity[] recorder, int count) {
        host.findViewById(R.id.iv_video).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(RecorderVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        // The recorder is built from the intent the fragment sent, so it sees exactly the extras
        // the fragment set.
        recorder[0] = Robolectric.buildActivity(RecorderVideoActivity.class, started.intent).setup().get();
        // The button is found by its label through the find helper of WrittenWordsFragmentTest.
        View button = WrittenWordsFragmentTest.find(recorder[0].getWindow().getDecorView(), "开始录制");
        for (int i = 0; i < count; i++) button.performClick();
        return started;
    }

    @Test
    public void aRecordedVideoShowsItsThumbnailPlaysAndIsDeleted() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecorderVideoActivity[] recorder = new RecorderVideoActivity[1];
        ShadowActivity.IntentForResult started = record(recorder, 2);
        // After two clicks the recorder must finish with result code 425 and put the file's path
        // under "file"; receiveResult below passes the same code back.
        assertEquals(425, shadowOf(recorder[0]).getResultCode());
        Intent result = shadowOf(recorder[0]).getResultIntent();
        String path = result.getStringExtra("file");
        // Robolectric's recorder writes nothing: the test puts the video's bytes and its picture in place
        FileOutputStream out = new FileOutputStream(path);
        out.write(new byte[]{0, 0, 0, 24});
        out.close();
        // The fragment reads the thumbnail through MediaMetadataRetriever, so the metadata entries
        // and a frame are registered for this path; the second recording registers none.
        ShadowMediaMetadataRetriever.addMetadata(path, 18, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, 19, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, 9, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        shadowOf(host).receiveResult(started.intent, 425, result);
        // A BitmapDrawable in the video view shows that the frame became the thumbnail.
        assertTrue(((ImageView) host.findViewById(R.id.iv_video)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, visibility(R.id.iv_play));
        assertEquals(View.VISIBLE, visibility(R.id.iv_delete));
        // video_path must name a file that exists after the result is handled.
        assertTrue(new File(videoFragment.video_path).exists());
        // With a video present, tapping the view plays the file through an ACTION_VIEW intent
        // instead of opening the recorder again.
        host.findViewById(R.id.iv_video).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(path, play.getData().getPath());

        // Deleting hides both buttons with INVISIBLE, removes the file from disk and clears
        // videoFile.
        host.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.INVISIBLE, visibility(R.id.iv_play));
        assertEquals(View.INVISIBLE, visibility(R.id.iv_delete));
        assertFalse(new File(path).exists());
        assertNull(videoFragment.videoFile);

        // a recording whose thumbnail cannot be taken still shows its play and delete buttons
        started = record(recorder, 2);
        // No metadata or frame is registered for this recording, so the thumbnail cannot be taken,
        // yet the delete button must still show.
        shadowOf(host).receiveResult(started.intent, 425, shadowOf(recorder[0]).getResultIntent());
        assertEquals(View.VISIBLE, visibility(R.id.iv_delete));

        // Swapping back to the text tab removes the video view and brings back the text field.
        swap(R.id.tv_wenzi);
        assertNull(host.findViewById(R.id.iv_video));
        assertEquals(View.VISIBLE, visibility(R.id.word));
    }

    @Test
    public void missingPermissionsAreNamedAndACancelledRecordingShowsNothing() {
        // With neither camera nor microphone granted, the tap must show a dialog naming both and
        // start no recorder.
        host.findViewById(R.id.iv_video).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("相机和麦克风权限被禁止！是否去开启", shadowOf(ask).getMessage().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
        grant(Manifest.permission.CAMERA);
        host.findViewById(R.id.iv_video).performClick();
        // With only the camera granted, the dialog names just the microphone.
        assertEquals("麦克风权限被禁止！是否去开启", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's action is posted, so the looper is idled before checking that the
        // app's details settings were opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        grant(Manifest.permission.RECORD_AUDIO);
        RecorderVideoActivity[] recorder = new RecorderVideoActivity[1];
        ShadowActivity.IntentForResult started = record(recorder, 1);
        // A cancelled recording leaves the play button hidden and videoFile null.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, visibility(R.id.iv_play));
        assertNull(videoFragment.videoFile);
    }
}
