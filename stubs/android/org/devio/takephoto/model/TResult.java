// Stand-in for the TakePhoto library's TResult: the photos a pick gave (none when it failed).
package org.devio.takephoto.model;

import java.util.List;

public class TResult {

    private final List<TImage> images;

    public TResult(List<TImage> images) {
        this.images = images;
    }

    public List<TImage> getImages() {
        return images;
    }
}
