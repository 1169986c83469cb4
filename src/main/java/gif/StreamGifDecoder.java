package gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import n2.j_2;

import q2.v_2;

public class StreamGifDecoder implements j_2 {

    public final List<ImageHeaderParser> decoders;
    public final j_2<ByteBuffer, b3.c_2> gifDecoder;
    public final r2.b_2 arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> decoders, j_2<ByteBuffer, b3.c_2> gifDecoder, r2.b_2 arrayPool) {
        this.decoders = decoders;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean a(Object source, n2.h_2 options) throws IOException {
        // The option is checked first, so the stream header is parsed only when animation is
        // allowed.
        return !options.c(GifOptions.DISABLE_ANIMATION).booleanValue()
                && ImageHeaderParserUtils.b(this.decoders, (InputStream) source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public v_2 b(Object source, int width, int height, n2.h_2 options) throws IOException {
        // The whole stream is copied into memory before decoding, because the GIF decoder takes a
        // ByteBuffer.
        byte[] data = this.inputStreamToBytes((InputStream) source);
        // A read failure gives null, and null is returned instead of a resource.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return this.gifDecoder.b(byteBuffer, width, height, options);
    }

    private byte[] inputStreamToBytes(InputStream is) {
        byte[] bytes;
        // Data is read in chunks of at most 16384 bytes. Example: 40000 bytes could arrive as
        // reads of 16384, 16384 and 7232.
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
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            // Any bytes already read are dropped on error, and the stream is left open here.
            bytes = null;
        }
        return bytes;
    }
}
