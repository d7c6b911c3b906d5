/*
 * Stand-in for the TakePhoto library's implementation of TakePhoto (org.devio.takephoto.app),
 * written from what its callers need, not from the library.
 * onPickFromCapture starts MediaStore.ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT = the given Uri.
 * When the camera returns RESULT_OK the captured file is decoded, turned upright by its EXIF
 * orientation when the options ask for it, scaled so its longer side is at most maxPixel, and
 * JPEG-encoded at falling quality until it is at most maxSize bytes (or the quality floor is
 * reached). The result goes to a new file in the app's cache dir and takeSuccess gets a TResult
 * whose compress path is that file. RESULT_CANCELED calls takeCancel(); any failure, including a
 * camera that cannot be started, takeFail().
 * Note: for targetSdk < 30 the platform may turn a file:// EXTRA_OUTPUT into a media Uri while
 * starting the camera (MediaStore.scanFile, a call to the "media" provider).
 * The work is done synchronously on the calling thread.
 *
 * The camera is started through startForResult(Intent, int), which uses the Activity. A host that
 * must receive the result itself (a support Fragment) overrides it, for example:
 *   new TakePhotoImpl(getActivity(), this) {
 *       protected void startForResult(Intent i, int code) {
 *           TakePhotoFragment.this.startActivityForResult(i, code);
 *       }
 *   }
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TakePhotoImpl implements TakePhoto {

    /** Request code of the camera intent; below 0x10000, so a support Fragment may use it. */
    public static final int REQUEST_CAPTURE = 0x7A51;

    private static final int QUALITY_START = 90;
    private static final int QUALITY_STEP = 10;
    private static final int QUALITY_FLOOR = 10;

    private final Activity activity;
    private final TakeResultListener listener;
    private TakePhotoOptions options;
    private CompressConfig compressConfig;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        try {
            startForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(null), "没有可用的相机");
        } catch (RuntimeException e) {
            // e.g. the platform cannot turn the file:// output into a media Uri
            listener.takeFail(new TResult(null), "无法启动相机: " + e);
        }
    }

    /** Starts the camera; a Fragment host overrides this (see the class comment). */
    protected void startForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK || outPutUri == null) {
            listener.takeFail(new TResult(null), "拍照失败");
            return;
        }
        String originalPath = outPutUri.getPath();
        try {
            File compressed = compress(outPutUri, originalPath);
            if (!compressConfig.isEnableReserveRaw() && originalPath != null) {
                new File(originalPath).delete();
            }
            listener.takeSuccess(new TResult(new TImage(compressed.getAbsolutePath())));
        } catch (IOException e) {
            listener.takeFail(new TResult(null), "图片压缩失败: " + e.getMessage());
        }
    }

    private File compress(Uri uri, String originalPath) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(uri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("no image in " + uri);
        }
        int maxPixel = compressConfig.getMaxPixel();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);

        // Decode at the largest power-of-two reduction that stays at or above maxPixel.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        while (maxPixel > 0 && longer / (decodeOptions.inSampleSize * 2) >= maxPixel) {
            decodeOptions.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(uri, decodeOptions);
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }

        Matrix matrix = new Matrix();
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longer > maxPixel) {
            float scale = (float) maxPixel / longer;
            matrix.postScale(scale, scale);
        }
        if (options != null && options.isCorrectImage() && originalPath != null) {
            int degrees = exifDegrees(originalPath);
            if (degrees != 0) {
                matrix.postRotate(degrees);
            }
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = QUALITY_START;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > compressConfig.getMaxSize() && quality > QUALITY_FLOOR) {
            quality -= QUALITY_STEP;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options decodeOptions) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, decodeOptions);
        } finally {
            in.close();
        }
    }

    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
