/*
 * Drives animated GIF playback by decoding one frame ahead with Glide and handing frames to
 * listeners at their scheduled times. loadNextFrame reads the current frame's delay, advances the
 * decoder, and starts a bitmap load into a DelayTarget. When the bitmap arrives, the target posts
 * itself to a main-looper handler for its target uptime. onFrameReady then swaps the displayed
 * frame, notifies callbacks, releases the previous target and chains the next load. State flags
 * stop this chain while stopped or cleared.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;

public class GifFrameLoader {

    /**
     * Holds one decoded frame together with its frame index and the uptime at which it should be
     * shown.
     */
    public static class DelayTarget extends CustomTarget<Bitmap> {

        public final Handler handler;

        public final int index;
        public final long targetTime;
        public Bitmap resource;

        public DelayTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            resource = null;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            this.resource = resource;
            // Message 1 is held until targetTime, so a frame that decodes early still appears only
            // when its delay has elapsed.
            Message msg = handler.obtainMessage(1, this);
            handler.sendMessageAtTime(msg, targetTime);
        }
    }

    public class FrameHandlerCallback implements Handler.Callback {

        // 1: a frame is ready to be shown, 2: a target can be cleared.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                DelayTarget target = (DelayTarget) msg.obj;
                GifFrameLoader.this.onFrameReady(target);
                return true;
            } else if (msg.what == 2) {
                DelayTarget target = (DelayTarget) msg.obj;
                // Message 2 hands a superseded or unwanted target back to Glide so its bitmap can
                // be reused.
                GifFrameLoader.this.requestManager.clear(target);
            }
            return false;
        }
    }

    public final List<FrameCallback> callbacks;

    public final BitmapPool bitmapPool;

    public final com.bumptech.glide.RequestManager requestManager;

    public final GifDecoder gifDecoder;

    public final Handler handler;

    public boolean isRunning;

    public boolean isLoadPending;

    public boolean isCleared;

    public com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder;

    public Transformation<Bitmap> frameTransformation;

    /**
     * current is the frame being shown, next is the target of the in-flight load, and pendingFrame
     * holds a frame that arrived while playback was stopped.
     */
    public DelayTarget current;

    public DelayTarget next;

    public DelayTarget pendingFrame;

    public Bitmap firstFrame;

    public int width;
    public int height;

    public GifFrameLoader(com.bumptech.glide.Glide glide, GifDecoder gifDecoder, int width, int height, Transformation<Bitmap> transformation, Bitmap firstFrame) {
        this(glide.getBitmapPool(), Glide.with(glide.getContext()), gifDecoder, null /*handler*/,
                getRequestBuilder(Glide.with(glide.getContext()), width, height), transformation, firstFrame);

    }

    private static com.bumptech.glide.RequestBuilder<Bitmap> getRequestBuilder(com.bumptech.glide.RequestManager requestManager, int width, int height) {
        // Frames skip the disk and memory caches, come from the animation pool, and are sized to
        // the given width and height.
        return requestManager.asBitmap()
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).useAnimationPool(true).skipMemoryCache(true).override(width, height));
    }

    private GifFrameLoader(BitmapPool bitmapPool, com.bumptech.glide.RequestManager requestManager, GifDecoder gifDecoder,
                           Handler handler, com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder, Transformation<Bitmap> transformation, Bitmap firstFrame) {
        this.callbacks = new ArrayList<>();
        this.requestManager = requestManager;
        if (handler == null) {
            // With no handler given, one is built on the main looper, so frame delivery and
            // callbacks run on the main thread.
            handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        }
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        // requestBuilder must be set before setFrameTransformation runs, because that method
        // applies the transformation onto it.
        this.requestBuilder = requestBuilder;
        this.gifDecoder = gifDecoder;
        setFrameTransformation(transformation, firstFrame);
    }

    public interface FrameCallback {

        void onFrameAvailable();
    }

    public int byteSize;

    /**
     * Start loading next frame.
     */
    public final void loadNextFrame() {
        // At most one load is in flight at a time, and nothing loads while stopped.
        if (!isRunning || isLoadPending) {
            return;
        }

        // A frame parked while stopped is delivered first instead of decoding a new one.
        if (pendingFrame != null) {
            DelayTarget temp = pendingFrame;
            pendingFrame = null;
            onFrameReady(temp);
            return;
        }

        isLoadPending = true;
        int delay = gifDecoder.getNextDelay();
        // The delay is read before advance, so it is how long the current frame stays up. For
        // example, an uptime of 5000 with a 100 ms delay gives a targetTime of 5100.
        long targetTime = SystemClock.uptimeMillis() + delay;
        gifDecoder.advance();
        next = new DelayTarget(handler, gifDecoder.getCurrentFrameIndex(), targetTime);
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = this.requestBuilder.apply(
                RequestOptions.signatureOf(new ObjectKey(Math.random())));
        requestBuilder.load(gifDecoder).into(next);
    }

    public void onFrameReady(DelayTarget delayTarget) {
        isLoadPending = false;
        if (isCleared) {
            handler.obtainMessage(2, delayTarget).sendToTarget();
            return;
        }

        if (!isRunning) {
            pendingFrame = delayTarget;
            return;
        }

        if (delayTarget.resource != null) {
            if (firstFrame != null) {
                bitmapPool.put(firstFrame);
                firstFrame = null;
            }
            DelayTarget previous = current;
            current = delayTarget;
            // Iterating from the end means a callback that removes itself does not shift the
            // entries still to be visited.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                FrameCallback cb = callbacks.get(i);
                cb.onFrameAvailable();
            }
            // The old frame is released only after the callbacks have moved to the new one.
            if (previous != null) {
                handler.obtainMessage(2, previous).sendToTarget();
            }
        }
        // A target whose bitmap was cleared is not shown, but the chain still continues to the
        // next frame.
        loadNextFrame();
    }

    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap firstFrame) {
        if (transformation == null) {
            throw new NullPointerException("Argument must not be null");
        }
        frameTransformation = transformation;
        if (firstFrame == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.firstFrame = firstFrame;
        requestBuilder = requestBuilder.apply(
                new RequestOptions().transform(transformation));
        // The byte size and dimensions all come from the first frame.
        this.byteSize = Util.getBitmapByteSize(firstFrame);
        width = firstFrame.getWidth();
        height = firstFrame.getHeight();
    }
}
