package com.prinovo.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import androidx.appcompat.widget.AppCompatImageView;

import com.prinovo.sdk.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows the processing animation and restarts it each time it ends, for as long as looping is set.
 */
public class Au10ProcessingView extends AppCompatImageView {
    private d2.c_2 drawable;
    private boolean looping = true;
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

    /**
     * From API 24 the drawable is loaded through resources with the theme; below that, by parsing
     * the XML resource directly.
     */
    private void initDrawable() {
        Context context = getContext();
        int resId = R.drawable.au10_processing_anim;
        // Static read that triggers the drawable class initialization
        int initTrigger = d2.c_2.h;
        d2.c_2 loaded = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            loaded = new d2.c_2(context, null, null);
            Resources resources = context.getResources();
            Resources.Theme theme = context.getTheme();
            ThreadLocal<TypedValue> tempValue = u0.f_2.a;
            loaded.a = resources.getDrawable(resId, theme);
            loaded.a.setCallback(loaded.g);
            new d2.c_2.c_3(loaded.a.getConstantState());
        } else {
            Resources resources = context.getResources();
            try {
                XmlPullParser parser = resources.getXml(resId);
                AttributeSet attrs = Xml.asAttributeSet(parser);
                // The parser starts before the document. This loop advances to the root element,
                // which the inflate call needs as its starting point.
                int type;
                // Skip to the first start tag
                do {
                    type = parser.next();
                } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
                if (type != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found");
                }
                loaded = d2.c_2.a(context, context.getResources(), parser, attrs, context.getTheme());
            } catch (XmlPullParserException e) {
                // After a parse failure both the view's image and drawable stay null.
                Log.e("AnimatedVDCompat", "parser error", e);
            } catch (IOException e) {
                Log.e("AnimatedVDCompat", "parser error", e);
            }
        }
        drawable = loaded;
        setImageDrawable(loaded);
    }

    /**
     * Needs a drawable from construction. Every call registers another end callback.
     */
    public void startProcessing() {
        looping = true;
        d2.c_2 current = drawable;
        d2.b_2 callback = new d2.b_2() {
            @Override
            public void onAnimationEnd(Drawable endedDrawable) {
                super.onAnimationEnd(endedDrawable);
                if (Au10ProcessingView.this.looping) {
                    // The restart is posted rather than called inside the end callback, so it runs
                    // after the callback returns.
                    Au10ProcessingView.this.handler.post(Au10ProcessingView.this.drawable::start);
                }
            }
        };
        // Register the restart callback on the platform drawable, or on the animator set when there is none
        Drawable platformDrawable = current.a;
        if (platformDrawable != null) {
            ((AnimatedVectorDrawable) platformDrawable).registerAnimationCallback(callback.getPlatformCallback());
        } else {
            if (current.f == null) {
                current.f = new ArrayList<>();
            }
            if (!current.f.contains(callback)) {
                current.f.add(callback);
                if (current.e == null) {
                    current.e = new d2.d_2(current);
                }
                current.b.c.addListener(current.e);
            }
        }
        drawable.start();
    }

    public void stopProcessing() {
        // Cleared before stop so that any end callback that follows does not restart the
        // animation.
        looping = false;
        if (drawable != null) {
            drawable.stop();
        }
    }
}
