/*
 * Adapts a GIF decoder to Glide's ResourceDecoder by taking the decoder's next frame as a bitmap,
 * ignoring the requested width, height and options.
 */
package gif;

import android.graphics.Bitmap;

import java.io.IOException;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class GifImageSourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {

    public final BitmapPool bitmapPool;

    public GifImageSourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(GifDecoder source, Options options) throws IOException {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) throws IOException {
        // The source is the GIF decoder. Any source is
        // accepted, because a always returns true.
        Bitmap firstFrame = source.getNextFrame();
        // The frame is wrapped so that the bitmap returns to the pool when the resource is
        // recycled. A null frame yields null.
        return BitmapResource.obtain(firstFrame, bitmapPool);
    }
}
