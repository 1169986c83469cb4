/*
 * Compresses a Glide bitmap resource to JPEG bytes at quality 100 and returns them as a byte
 * resource, recycling the input.
 */
package encode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * An {@link ImageEncoder} that encodes {@link Bitmap}s to JPEG byte arrays.
 */
public class JpegBitmapEncoder implements ImageEncoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Override
  public Resource<byte[]> encode(Resource<Bitmap> data, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    final Bitmap bitmap = data.get();
    bitmap.compress(compressFormat, quality, os);
    // The input resource is recycled once its bytes are written out, so callers must not use it
    // afterwards.
    data.recycle();
    return new BytesResource(os.toByteArray());
  }
}
