/*
 * Stand-in for the TakePhoto library's TakePhotoOptions (org.devio.takephoto.model), written from
 * its caller AddCarActivity, not from the library. correctImage (turn the photo upright by its
 * EXIF orientation) is honoured by TakePhotoImpl when it compresses. withOwnGallery concerns
 * gallery picking, which this stand-in does not offer, so its setter keeps nothing.
 */
package org.devio.takephoto.model;

public class TakePhotoOptions {

    private final boolean correctImage;

    private TakePhotoOptions(Builder builder) {
        this.correctImage = builder.correctImage;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private boolean correctImage;

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            this.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions(this);
        }
    }
}
