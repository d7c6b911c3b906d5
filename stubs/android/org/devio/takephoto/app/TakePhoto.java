/*
 * Stand-in for the TakePhoto library's TakePhoto interface (org.devio.takephoto.app), written from
 * its callers AddCarActivity and writtenWordsFragment, not from the library. Only camera capture
 * exists: onPickFromCapture(Uri) opens the camera app, and the host forwards its
 * onActivityResult here, which compresses the photo with the config onEnableCompress gave and
 * reports through TakeResultListener. TakePhotoImpl is the implementation.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    void setTakePhotoOptions(TakePhotoOptions options);

    /**
     * Compress captured photos with this config. The stand-in compresses synchronously, so
     * showCompressDialog has nothing to show and is ignored.
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Opens the camera app, which writes the photo to outPutUri (a file:// Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** The host's onActivityResult, forwarded; results of other requests are ignored. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
