/*
 * Stand-in for the TakePhoto library's TakePhotoActivity (org.devio.takephoto.app), written from
 * its caller AddCarActivity, not from the library. A plain android.app.Activity that owns a
 * TakePhotoImpl, forwards onActivityResult to it, and receives its results in takeSuccess,
 * takeFail and takeCancel, which subclasses override (they do nothing here).
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;

import org.devio.takephoto.model.TResult;

public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
