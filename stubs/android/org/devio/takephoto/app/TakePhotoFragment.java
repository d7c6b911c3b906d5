/*
 * Stand-in for the TakePhoto library's TakePhotoFragment (org.devio.takephoto.app), written from
 * its caller writtenWordsFragment, not from the library. A support Fragment that does what
 * TakePhotoActivity does: it owns a TakePhotoImpl, starts that one's camera intent itself so that
 * the result comes back to this fragment (request code TakePhotoImpl.REQUEST_CAPTURE), forwards
 * onActivityResult to it, and receives its results in takeSuccess, takeFail and takeCancel, which
 * subclasses override (they do nothing here).
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.devio.takephoto.model.TResult;

public class TakePhotoFragment extends Fragment implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(getActivity(), this) {
                @Override
                protected void startForResult(Intent intent, int requestCode) {
                    TakePhotoFragment.this.startActivityForResult(intent, requestCode);
                }
            };
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
