package gif;

public final class GifOptions {

    /**
     * The option defaults to n2.b_2.DEFAULT when not set.
     */
    public static final n2.g_2<n2.b_2> DECODE_FORMAT =
            n2.g_2.a("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                            n2.b_2.DEFAULT);

    /**
     * The default is false, so animation stays on unless this option is set.
     */
    public static final n2.g_2<Boolean> DISABLE_ANIMATION =
            n2.g_2.a("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
