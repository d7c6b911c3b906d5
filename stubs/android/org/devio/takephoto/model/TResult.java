/*
 * Stand-in for the TakePhoto library's TResult (org.devio.takephoto.model), written from its
 * callers (takeSuccess and takeFail in AddCarActivity and writtenWordsFragment), not from the
 * library. It carries the one image a capture produced; on a failure the image may be null.
 */
package org.devio.takephoto.model;

public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
