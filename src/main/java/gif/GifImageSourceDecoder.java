package gif;

import android.graphics.Bitmap;

import java.io.IOException;

import n2.j_2;

import q2.v_2;

public final class GifImageSourceDecoder implements j_2 {

    public final r2.d_2 bitmapPool;

    public GifImageSourceDecoder(r2.d_2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean a(Object source, n2.h_2 options) throws IOException {
        return true;
    }

    @Override
    public v_2 b(Object source, int width, int height, n2.h_2 options) throws IOException {
        // The source must be an m2.a_2, otherwise this throws ClassCastException. Any source is
        // accepted, because a always returns true.
        Bitmap firstFrame = ((m2.a_2) source).b();
        return x2.e_2.b(firstFrame, bitmapPool);
    }
}
