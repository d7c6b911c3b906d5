/*
 * Tests the text and picture tab of FaTieActivity: typed text, camera and album photos, long-press
 * deletion, the preview, and the cap on picture count. Media is a content provider registered
 * under the "media" authority. Its queries return the paths listed in Media.images, and its call
 * method records its argument in Media.scanned. Before each test, open clears these lists and the
 * fragment's static images, then builds the host. add taps the grid's last cell and then a line of
 * the bottom sheet. pickAll drives ImageBucketChooseActivity to select every listed image and
 * feeds its result back with receiveResult.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellenex.control.Command;
import com.sellenex.helinhui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrittenWordsFragmentTest {

    /** The device's media store: lists the test's images, and gives the camera's file a media Uri as the platform asks. */
    public static class Media extends ContentProvider {
        /**
         * Paths the provider lists; kept static so tests can fill it without a reference to the
         * instance Robolectric creates.
         */
        static final List<String> images = new ArrayList<>();
        /**
         * The last argument passed to call; the camera tests then write a JPEG at this path.
         */
        static String scanned;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its selection or order, returns one DATA column with one row
            // per listed path, in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : images) cursor.addRow(new Object[]{path});
            return cursor;
        }

        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method is asked for, the argument is recorded and the same media Uri is
            // returned under EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        public String getType(Uri uri) {
            // The remaining provider operations are not exercised and answer with null or 0.
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private FaTieActivity host;
    private GridView grid;

    @Before
    public void open() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Command.IMAGE_DIR = Environment.getExternalStorageDirectory() + "/estate_images/"; // this test's storage
        // Both static lists outlive a single test, so they are cleared before the provider and
        // host are set up.
        writtenWordsFragment.images.clear();
        Media.images.clear();
        // Registers Media under "media", the authority of MediaStore Uris, so the app's
        // media-store calls reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        host = Robolectric.buildActivity(FaTieActivity.class).setup().get();
        grid = (GridView) host.findViewById(R.id.noScrollgridview);
    }

    private View cell(int position) {
        // Builds a fresh cell view from the adapter each time, so clicks reach the listeners the
        // adapter attaches for that position.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_grida_image);
    }

    /** Taps the add cell and then the given line of the bottom sheet; returns what it started. */
    private ShadowActivity.IntentForResult add(int line) {
        // The tests treat the last cell as the add button; count minus one finds it whatever
        // number of pictures is shown.
        cell(grid.getAdapter().getCount() - 1).performClick();
        // tv_nei_bottem1 opens the camera and tv_nei_bottem2 the album, as the tests below check.
        ShadowDialog.getLatestDialog().findViewById(line).performClick();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    static File jpeg(File file) throws Exception {
        return jpeg(file, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    static File jpeg(File file, Bitmap picture) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Writes a real JPEG at quality 90, so the app has a decodable picture of the given size.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Picks the media store's images in the album, all of them, and hands them back. */
    private void pickAll() {
        ShadowActivity.IntentForResult album = add(R.id.tv_nei_bottem2);
        ImageBucketChooseActivity picker = Robolectric.buildActivity(ImageBucketChooseActivity.class, album.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        // Each grid item is clicked by position to select it; find with null text returns the
        // first GridView in the picker's tree.
        for (int i = 0; i < Media.images.size(); i++) ((GridView) find(root, null)).performItemClick(null, i, 0);
        // The done button's label carries the selected count, for example 完成(3) after three picks,
        // so it is found by that text.
        find(root, "完成(" + Media.images.size() + ")").performClick();
        shadowOf(host).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose text matches, or with null text
        // the first GridView, and null when nothing matches.
        if (v instanceof TextView && text != null && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof GridView && text == null) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void typedTextIsKeptForThePost() {
        ((EditText) host.findViewById(R.id.word)).setText("楼道灯坏了");
        // The fragment copies each text change into its static content field.
        assertEquals("楼道灯坏了", writtenWordsFragment.content);
    }

    @Test
    public void aPhotoTakenWithTheCameraAppearsAndALongPressDeletesIt() throws Exception {
        ShadowActivity.IntentForResult camera = add(R.id.tv_nei_bottem1);
        // The camera line must ask for a photo through ACTION_IMAGE_CAPTURE.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        jpeg(new File(Media.scanned)); // the camera writes the file that the platform had scanned
        // RESULT_OK with no data, so the fragment must load the photo from the file it named
        // rather than from the intent.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // One photo plus the add cell gives two cells.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(((ImageView) cell(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(1, writtenWordsFragment.images.size());

        cell(0).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，你确定要删除这个吗？", shadowOf(ask).getMessage().toString());
        // The confirm button's action is posted, so the looper is idled before checking that the
        // grid and the list both shrank.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(0, writtenWordsFragment.images.size());
    }

    @Test
    public void aPhotoChosenInTheAlbumAppears() throws Exception {
        Media.images.add(jpeg(File.createTempFile("album", ".jpg")).getPath());
        ShadowActivity.IntentForResult album = add(R.id.tv_nei_bottem2);
        assertEquals(ImageBucketChooseActivity.class.getName(), album.intent.getComponent().getClassName());
        ImageBucketChooseActivity picker = Robolectric.buildActivity(ImageBucketChooseActivity.class, album.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        ((GridView) find(root, null)).performItemClick(null, 0, 0);
        find(root, "完成(1)").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(host).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount());
        // A picked image is copied into IMAGE_DIR under an index name; the first becomes 0.jpg.
        assertTrue(new File(Command.IMAGE_DIR + "0.jpg").exists());

        // a large square photo is scaled down by its width; a grainy one is kept at quality 10
        Media.images.set(0, jpeg(File.createTempFile("square", ".jpg"), Bitmap.createBitmap(3000, 3000, Bitmap.Config.ARGB_8888)).getPath());
        // 2500 by 2550 random colours compress poorly, so even at low quality the copy stays above
        // 500 KB; seed 1 makes the pixels the same on every run.
        int[] grain = new int[2500 * 2550];
        Random random = new Random(1);
        for (int i = 0; i < grain.length; i++) grain[i] = 0xff000000 | random.nextInt();
        Media.images.add(jpeg(File.createTempFile("grain", ".jpg"), Bitmap.createBitmap(grain, 2500, 2550, Bitmap.Config.ARGB_8888)).getPath());
        pickAll();
        // Cell 0 is the earlier album photo, so cell 1 is the 3000-pixel square, which comes back
        // 750 wide: 3000 / 4 = 750.
        assertEquals(750, ((BitmapDrawable) ((ImageView) cell(1)).getDrawable()).getBitmap().getWidth());
        // After 0.jpg, this pick writes the square as 1.jpg and the grainy image as 2.jpg.
        assertTrue(new File(Command.IMAGE_DIR + "2.jpg").length() > 500 * 1024);
    }

    @Test
    public void albumPicksAfterAPhotoKeepTheGridPreviewAndUploadsInStep() throws Exception {
        ShadowActivity.IntentForResult camera = add(R.id.tv_nei_bottem1);
        jpeg(new File(Media.scanned));
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Media.images.add(jpeg(File.createTempFile("album", ".jpg")).getPath());
        pickAll();
        // One camera photo and one album photo are now held for the post.
        assertEquals(2, writtenWordsFragment.images.size());
        cell(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, writtenWordsFragment.images.size());

        // nine more make ten, so the first drops out of the grid and of the preview's paths
        Media.images.clear();
        for (int i = 0; i < 9; i++) Media.images.add(jpeg(File.createTempFile("more", ".jpg")).getPath());
        pickAll();
        // Tapping a picture opens the preview with every current path; it must equal the nine just
        // picked, in order, with no earlier photo left.
        cell(0).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(Media.images, preview.getStringArrayListExtra("list"));
        assertEquals(9, writtenWordsFragment.images.size());

        // the screen opened again starts with an empty grid and nothing to upload
        Robolectric.buildActivity(FaTieActivity.class).setup();
        // Building a new host clears the static list, so nothing from the previous screen is kept.
        assertEquals(0, writtenWordsFragment.images.size());
    }

    @Test
    public void aCancelledPickAddsNothingAndACameraErrorIsShown() {
        // A cancelled album pick adds nothing, and a camera result of RESULT_FIRST_USER must show
        // the 拍照失败 toast.
        shadowOf(host).receiveResult(add(R.id.tv_nei_bottem2).intent, Activity.RESULT_CANCELED, null);
        shadowOf(host).receiveResult(add(R.id.tv_nei_bottem1).intent, Activity.RESULT_FIRST_USER, null);
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());
        // Only the add cell remains after both results.
        assertEquals(1, grid.getAdapter().getCount());
    }
}
