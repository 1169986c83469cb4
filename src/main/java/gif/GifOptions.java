/*
 * Holds in-memory Glide options for GIF decoding.
 */
package gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {

    /**
     * The option defaults to DecodeFormat.DEFAULT when not set.
     */
    public static final Option<DecodeFormat> DECODE_FORMAT =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                            DecodeFormat.DEFAULT);

    /**
     * When set to true, StreamGifDecoder declines GIF streams.
     */
    public static final Option<Boolean> DISABLE_ANIMATION =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
