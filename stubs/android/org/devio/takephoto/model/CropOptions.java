/*
 * Stand-in for the TakePhoto library's CropOptions (org.devio.takephoto.model), written from its
 * caller AddCarActivity, not from the library. AddCarActivity builds one (aspect 1:1, own crop)
 * but never passes it to TakePhoto, so the setters accept the values and keep none; no cropping
 * exists.
 */
package org.devio.takephoto.model;

public class CropOptions {

    private CropOptions() {
    }

    public static class Builder {
        public Builder setAspectX(int aspectX) {
            return this;
        }

        public Builder setAspectY(int aspectY) {
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
