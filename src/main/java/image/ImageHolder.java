/*
 * Holds one android.media.Image reference, set once in the constructor and never reassigned.
 */
package image;

import android.media.Image;

public final class ImageHolder {
    public final Image image;

    public ImageHolder(Image image) {
        this.image = image;
    }
}
