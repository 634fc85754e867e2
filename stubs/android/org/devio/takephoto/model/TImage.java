// Stand-in for the TakePhoto library's TImage: a picked photo's file after cropping and compression.
package org.devio.takephoto.model;

/**
 * Holds only the compressed path in this stub; the library's TImage also keeps the original path.
 */
public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
