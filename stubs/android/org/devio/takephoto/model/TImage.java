/*
 * Stand-in for the TakePhoto library's TImage (org.devio.takephoto.model), written from its callers
 * (AddCarActivity and writtenWordsFragment read getCompressPath()), not from the library.
 * originalPath is the captured file; compressPath is the compressed copy, or null when compression
 * was not enabled.
 */
package org.devio.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
