// Stand-in for the TakePhoto library's TakePhotoOptions: with "own gallery" the photo is picked from the host's image
// gallery (ACTION_PICK), otherwise through the host's content chooser (ACTION_GET_CONTENT).
package org.devio.takephoto.model;

public class TakePhotoOptions {

    private final boolean withOwnGallery;

    private TakePhotoOptions(boolean withOwnGallery) {
        this.withOwnGallery = withOwnGallery;
    }

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    /**
     * This stub's builder sets only the gallery choice; the library's builder can also have a
     * photo's rotation corrected.
     */
    public static class Builder {
        private boolean withOwnGallery;

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            this.withOwnGallery = withOwnGallery;
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions(withOwnGallery);
        }
    }
}
