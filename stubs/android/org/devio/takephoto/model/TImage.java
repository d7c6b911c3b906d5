/*
 * Stand-in for the TakePhoto library's TImage (org.devio.takephoto.model), written from its callers
 * (AddCarActivity and writtenWordsFragment read getCompressPath()), not from the library.
 * compressPath is the compressed copy of the captured photo.
 */
package org.devio.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
