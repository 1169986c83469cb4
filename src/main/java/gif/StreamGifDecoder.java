/*
 * Decodes GIF input streams by reading the whole stream into memory and passing the bytes, wrapped
 * in a ByteBuffer, to a byte-buffer GIF decoder. handles decides whether this path applies. decode
 * then buffers the stream and delegates, so the wrapped decoder sees the complete file.
 */
package gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {

    public final List<ImageHeaderParser> decoders;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> decoders, ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool arrayPool) {
        this.decoders = decoders;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // The check short-circuits, so when animation is disabled the stream header is never
        // inspected.
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue()
                && ImageHeaderParserUtils.getType(this.decoders, source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        byte[] data = this.inputStreamToBytes(source);
        // A read failure returns null instead of a resource, and nothing is passed to the wrapped
        // decoder.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return this.gifDecoder.decode(byteBuffer, width, height, options);
    }

    private byte[] inputStreamToBytes(InputStream is) {
        byte[] bytes;
        // Reads in 16 KiB chunks until end of stream. The stream is not closed here.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        try {
            byte[] data = new byte[16384];
            int nRead;
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
            bytes = buffer.toByteArray();
        } catch (IOException e) {
            // The warning is logged only when that level is enabled, and any bytes already read
            // are discarded.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bytes = null;
        }
        return bytes;
    }
}
