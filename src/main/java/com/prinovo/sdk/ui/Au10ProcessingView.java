/*
 * Shows a looping processing animation loaded from au10_processing_anim. All constructors lead to
 * initDrawable, which loads the animated vector drawable through AnimatedVectorDrawableCompat on
 * API 24 and above, and by parsing the resource XML by hand below that, then sets it as the image.
 * startProcessing restarts the animation from its end callback while looping is true.
 * stopProcessing clears that flag before stopping, so the loop ends.
 */
package com.prinovo.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.prinovo.sdk.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Au10ProcessingView extends AppCompatImageView {
    /**
     * Stays null when the XML could not be parsed.
     */
    private AnimatedVectorDrawableCompat drawable;
    private boolean looping = true;
    /**
     * Bound to the main looper, so each restart is posted as a new message instead of running
     * inside the end callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Au10ProcessingView(Context context) {
        this(context, null);
    }

    public Au10ProcessingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Au10ProcessingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    private void initDrawable() {
        Context context = getContext();
        int resId = R.drawable.au10_processing_anim;
        AnimatedVectorDrawableCompat loaded = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Wraps the platform AnimatedVectorDrawable loaded with the context's theme.
            loaded = AnimatedVectorDrawableCompat.create(context, resId);
        } else {
            Resources resources = context.getResources();
            XmlResourceParser parser = resources.getXml(resId);
            try {
                AttributeSet attrs = Xml.asAttributeSet(parser);
                int type;
                // Skip to the first start tag
                do {
                    type = parser.next();
                } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
                if (type != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found");
                }
                loaded = AnimatedVectorDrawableCompat.createFromXmlInner(context, context.getResources(), parser, attrs, context.getTheme());
            } catch (XmlPullParserException e) {
                Log.e("AnimatedVDCompat", "parser error", e);
            } catch (IOException e) {
                Log.e("AnimatedVDCompat", "parser error", e);
            } finally {
                // Closing in finally releases the parser on success and on both error paths.
                parser.close();
            }
        }
        drawable = loaded;
        setImageDrawable(loaded);
    }

    /**
     * Needs a drawable from construction. Each call replaces any earlier end callback.
     */
    public void startProcessing() {
        // Setting the flag again lets the loop resume after an earlier stopProcessing.
        looping = true;
        AnimatedVectorDrawableCompat current = drawable;
        Animatable2Compat.AnimationCallback callback = new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable endedDrawable) {
                super.onAnimationEnd(endedDrawable);
                // The field is read when the animation ends, so a stopProcessing call made in
                // between stops the loop.
                if (Au10ProcessingView.this.looping) {
                    Au10ProcessingView.this.handler.post(Au10ProcessingView.this.drawable::start);
                }
            }
        };
        // Registered on the platform drawable, or on the animator set when there is none.
        current.clearAnimationCallbacks();
        current.registerAnimationCallback(callback);
        drawable.start();
    }

    public void stopProcessing() {
        // The flag is set before stop, so an end callback arriving after this posts no restart.
        looping = false;
        if (drawable != null) {
            drawable.stop();
        }
    }
}
