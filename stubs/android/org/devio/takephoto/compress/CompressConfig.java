/*
 * Stand-in for the TakePhoto library's CompressConfig (org.devio.takephoto.compress), written from
 * its callers AddCarActivity (setMaxSize(250000), setMaxPixel(800), enableReserveRaw(true)) and
 * writtenWordsFragment (enableReserveRaw(false) with the defaults), not from the library.
 * maxSize is the largest compressed file in bytes, maxPixel the longest side in pixels, and
 * reserveRaw says whether the original capture is kept after compressing. TakePhotoImpl reads them.
 */
package org.devio.takephoto.compress;

public class CompressConfig {

    private final int maxSize;
    private final int maxPixel;
    private final boolean reserveRaw;

    private CompressConfig(Builder builder) {
        this.maxSize = builder.maxSize;
        this.maxPixel = builder.maxPixel;
        this.reserveRaw = builder.reserveRaw;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isEnableReserveRaw() {
        return reserveRaw;
    }

    public static class Builder {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;
        private boolean reserveRaw = true;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            this.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
