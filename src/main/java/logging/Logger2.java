package logging;

import android.util.Log;

import java.util.Locale;

/**
 * A tagged logger taking printf-style messages: e(...) formats its arguments into the message
 * (a Throwable among them is printed with it) and logs it at error level.
 */
public final class Logger2 {
    public final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    public int e(String format, Object... args) {
        Throwable error = null;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                error = (Throwable) arg;
            }
        }
        String message = args.length == 0 ? format : String.format(Locale.US, format, args);
        return error == null ? Log.e(tag, message) : Log.e(tag, message, error);
    }
}
