/*
 * Holds a process-wide UI configuration JSON and turns its uiKit section into theme settings.
 * updateConfig stores the new JSON, starts a background download of the custom logo when a URL is
 * given, then sets the Au10Theme button drawables and the light and dark color palettes from
 * uiKit, falling back to built-in hex colors. The single instance is created lazily through
 * Companion and can be replaced with setInstance. config and logoBitmap are volatile because the
 * logo thread writes logoBitmap and reads config while other threads call updateConfig and the
 * getters.
 */
package com.prinovo.sdk.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.prinovo.sdk.R;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.ui.Au10Color;
import com.prinovo.sdk.ui.Au10Theme;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigManager {

    /**
     * KEY_UI_KIT is the top-level config key; the other keys are read from the object stored under
     * it.
     */
    public static final String KEY_UI_KIT = "uiKit";
    public static final String KEY_BUTTON_SHAPE = "buttonShape";
    public static final String KEY_SUCCESS_COLOR = "successColor";
    public static final String KEY_ERROR_COLOR = "errorColor";
    public static final String KEY_INFO_COLOR = "infoColor";
    public static final String KEY_BACKGROUND_COLOR = "backgroundColor";
    public static final String KEY_CAPTURE_COLOR = "captureColor";
    public static final String KEY_CAPTURE_COLOR_DARK_MODE = "captureColorDarkMode";
    public static final String KEY_TITLE_COLOR = "titleColor";
    public static final String KEY_TITLE_COLOR_DARK_MODE = "titleColorDarkMode";
    public static final String KEY_BUTTON_TEXT_COLOR = "buttonTextColor";
    public static final String KEY_BUTTON_TEXT_COLOR_DARK_MODE = "buttonTextColorDarkMode";
    public static final String KEY_CUSTOM_LOGO = "customLogo";


    /**
     * Written only through storeInstance and read through getInstance2; it stays null until
     * Companion.getInstance or setInstance stores one.
     */
    private static ConfigManager instance;
    public static final Companion Companion = new Companion();
    private volatile JSONObject config = new JSONObject();
    private volatile Bitmap logoBitmap;

    /**
     * Only these two buttonShape strings are matched; any other string value leaves the theme
     * drawables as they were.
     */
    public enum ButtonShape {
        RECTANGLE("rectangle"),
        ROUNDED("rounded");

        private final String value;

        ButtonShape(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private ConfigManager(){}

    /**
     * Returns the stored instance without creating one, so it can return null.
     */
    public static final ConfigManager getInstance2() {
        return  instance;
    }

    public final static class Companion {


        private Companion() {
        }

        public final void setInstance(ConfigManager val) {
            storeInstance(val);
        }

          /**
           * Creates and stores a new instance only when none is stored; otherwise it returns the
           * existing one, including one placed by setInstance.
           */
          public final ConfigManager getInstance() {
            if (getInstance2() == null) {
                storeInstance(new ConfigManager());
            }
            return getInstance2();
        }
    }

    public static final ConfigManager getInstance() {
        return Companion.getInstance();
    }

    /** The same as getInstance: creates the instance on first use. */
    public static final ConfigManager obtainInstance() {
        return Companion.getInstance();
    }

    public static final void setInstance(ConfigManager val) {
        Companion.setInstance(val);
    }

    /**
     * Starts both palettes from defaults and overrides them from uiKit when that key holds a
     * value.
     */
    private final void applyUiKit() {
        try {
            int captureColor;
            int captureColorDarkMode;
            int infoColor;
            int backgroundColor;
            int titleColor;
            int titleColorDarkMode;
            int successColor;
            int errorColor;
            int buttonTextColor;
            int buttonTextColorDarkMode;
            String str;

            //defaults:
            captureColor = Color.parseColor("#181244");
            captureColorDarkMode = Color.parseColor("#FFFFFF");
            infoColor = Color.parseColor("#1B1C1D");
            backgroundColor = Color.parseColor("#F8F8FB");
            titleColor = Color.parseColor("#181244");
            titleColorDarkMode = Color.parseColor("#FFFFFF");
            successColor = Color.parseColor("#42CF8B");
            errorColor = Color.parseColor("#F95D5C");
            buttonTextColor = Color.parseColor("#FFFFFF");
            buttonTextColorDarkMode = Color.parseColor("#181244");

            // isNull is true when the key is missing or holds JSON null; then the rounded
            // drawables and the default colors are used.
            if (config.isNull(KEY_UI_KIT)) {
                Au10Theme.Companion.setSecondaryValue(R.drawable.au10_rounded_button_bg);
                Au10Theme.Companion.setPrimaryValue(R.drawable.au10_rounded_button_frame_bg);

            } else {
                // optJSONObject returns null when the value is not an object. getString throws
                // JSONException when buttonShape is missing; the catch below passes it on to the
                // caller of updateConfig before any palette is set.
                JSONObject uiKit = config.optJSONObject(KEY_UI_KIT);
                if (Intrinsics.areEqual(uiKit == null ? null : uiKit.getString(KEY_BUTTON_SHAPE), ButtonShape.RECTANGLE.getValue())) {
                    Au10Theme.Companion.setSecondaryValue(R.drawable.au10_rectangled_button_bg);
                    Au10Theme.Companion.setPrimaryValue(R.drawable.au10_rectangled_button_frame_bg);

                } else if (Intrinsics.areEqual(uiKit == null ? null : uiKit.getString(KEY_BUTTON_SHAPE), ButtonShape.ROUNDED.getValue())) {
                    Au10Theme.Companion.setSecondaryValue(R.drawable.au10_rounded_button_bg);
                    Au10Theme.Companion.setPrimaryValue(R.drawable.au10_rounded_button_frame_bg);

                } else if(uiKit == null || uiKit.getString(KEY_BUTTON_SHAPE) == null) {
                    Au10Theme.Companion.setSecondaryValue(R.drawable.au10_rounded_button_bg);
                    Au10Theme.Companion.setPrimaryValue(R.drawable.au10_rounded_button_frame_bg);

                }


                if (uiKit != null) {
                    // optString falls back to the same default as above when a key is absent, so a
                    // uiKit that sets only captureColor keeps every other default.
                    // Color.parseColor throws IllegalArgumentException on an unparseable string,
                    // which also propagates.
                    str = uiKit.optString(KEY_CAPTURE_COLOR, "#181244");
                } else {
                    str = null;
                }
                captureColor = Color.parseColor(str);
                if (uiKit != null) {
                    str = uiKit.optString(KEY_CAPTURE_COLOR_DARK_MODE, "#FFFFFF");
                } else {
                    str = null;
                }
                captureColorDarkMode = Color.parseColor(str);
                if (uiKit != null) {
                    str = uiKit.optString(KEY_INFO_COLOR, "#1B1C1D");
                } else {
                    str = null;
                }
                infoColor = Color.parseColor(str);
                if (uiKit != null) {
                    str = uiKit.optString(KEY_BACKGROUND_COLOR, "#F8F8FB");
                } else {
                    str = null;
                }
                backgroundColor = Color.parseColor(str);
                if (uiKit != null) {
                    str = uiKit.optString(KEY_TITLE_COLOR, "#181244");
                } else {
                    str = null;
                }
                titleColor = Color.parseColor(str);
                if (uiKit != null) {
                    str = uiKit.optString(KEY_TITLE_COLOR_DARK_MODE, "#FFFFFF");
                } else {
                    str = null;
                }
                titleColorDarkMode = Color.parseColor(str);
                if (uiKit != null) {
                    str = uiKit.optString(KEY_SUCCESS_COLOR, "#42CF8B");
                } else {
                    str = null;
                }
                successColor = Color.parseColor(str);
                if (uiKit != null) {
                    str = uiKit.optString(KEY_ERROR_COLOR, "#F95D5C");
                } else {
                    str = null;
                }
                errorColor = Color.parseColor(str);

                if (uiKit != null) {
                    str = uiKit.optString(KEY_BUTTON_TEXT_COLOR, "#FFFFFF");
                } else {
                    str = null;
                }
                buttonTextColor = Color.parseColor(str);

                if (uiKit != null) {
                    str = uiKit.optString(KEY_BUTTON_TEXT_COLOR_DARK_MODE, "#181244");
                } else {
                    str = null;
                }
                buttonTextColorDarkMode = Color.parseColor(str);
            }

            // The dark palette reuses captureColorDarkMode for its second argument and takes a
            // fixed background that uiKit cannot override; success and error colors are shared by
            // both palettes.
            Au10Color light = new Au10Color(captureColor, infoColor, successColor, errorColor, titleColor, backgroundColor, buttonTextColor);
            Au10Color dark = new Au10Color(captureColorDarkMode, captureColorDarkMode, successColor, errorColor, titleColorDarkMode, Color.parseColor("#181244"), buttonTextColorDarkMode);

            Au10Theme.Companion.setDarkColors(dark);
            Au10Theme.Companion.setLightColors(light);
        } catch (Throwable thrown) {
            // Putting throw in front of the call ends this path for the compiler's flow check;
            // rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Downloads customLogo on a new thread, so updateConfig returns before the bitmap exists and
     * getLogoBmp meanwhile returns the previous value, or null.
     */
    private final void loadCustomLogo() {
        JSONObject uiKit = config.optJSONObject(KEY_UI_KIT);
        if (uiKit != null) {
            String logoUrl = uiKit.optString(KEY_CUSTOM_LOGO, "");
            Intrinsics.checkNotNullExpressionValue(logoUrl, "configUI.optString(KEY_CUSTOM_LOGO, \"\")");
            if (logoUrl.length() > 0) {
                new Thread(()->{
                    try (InputStream in = new URL(uiKit.optString(KEY_CUSTOM_LOGO)).openConnection()
                                .getInputStream()) {
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        // Compares by identity with the uiKit this download started from; if
                        // updateConfig has stored a different config since, the bitmap is dropped
                        // so an older download cannot replace the newer config's logo.
                        if (config.optJSONObject(KEY_UI_KIT) == uiKit) {
                            logoBitmap = bmp;
                        }
                    } catch (Exception e) {
                        // Connection failures are only logged; a stream that cannot be decoded
                        // yields a null bitmap rather than an exception.
                        Logger2.logText(e.getMessage());
                    }
                }).start();
            }
        }
    }

    /**
     * Order matters: config must be stored before loadCustomLogo, which reads it and whose thread
     * compares against it. applyUiKit runs last and may throw from the JSON or color parsing. A
     * null argument throws at the Intrinsics check.
     */
    public final void updateConfig(JSONObject newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        config = newConfig;
        loadCustomLogo();
        applyUiKit();
    }

    public final JSONObject getConfig() {
        return config;
    }

    public final Bitmap getLogoBmp() {
        return logoBitmap;
    }


    /**
     * Replaces the shared instance without checks; storing null makes the next getInstance create
     * a fresh one.
     */
    public static final void storeInstance(ConfigManager val) {
        instance = val;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast targets an erased type variable, so it cannot fail, and T is inferred as
        // RuntimeException at the call site.
        throw (T) thrown;
    }

}
