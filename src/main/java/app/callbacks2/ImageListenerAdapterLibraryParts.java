// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// CameraX image-reader internals (SynchronizedImageReader/ImageSource/CapturedImage); only a public-API CameraX stand-in exists here, so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.callbacks2;

import futures.FutureAdapter;
import imaging.ImageSource;

public final class ImageListenerAdapter implements ImageSource.Listener {
    public final int kind;
    public final Object target;

    public ImageListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onImageAvailable(ImageSource portrait) {
        switch (this.kind) {
            case 0:
                {
                    // The completer resolves with exactly one image or with an exception, never
                    // with both.
                    FutureAdapter.Completer imagePlusListener = (FutureAdapter.Completer) this.target;
                    try {
                        CapturedImage image = portrait.acquireImage();
                        if (image != null) {
                            // Close the image if the completer did not take it
                            if (!imagePlusListener.set(image)) {
                                image.close();
                            }
                        } else {
                            imagePlusListener.setException(new IllegalStateException("Unable to acquire image"));
                        }
                    } catch (IllegalStateException illegalStateException) {
                        imagePlusListener.setException(illegalStateException);
                    }
                    return;
                }
            default:
                {
                    SynchronizedImageReader reader = (SynchronizedImageReader) this.target;
                    // The image is handled while holding the reader's lock, so it never runs at
                    // the same time as other work under that lock.
                    synchronized (reader.lock) {
                        reader.handleImage(portrait);
                        return;
                    }
                }
        }
    }
}
