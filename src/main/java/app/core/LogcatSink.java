package app.core;

import android.util.Log;

/**
 * Log sink that writes messages to Android {@link Log} at the given {@link LogLevel}.
 */
public final class LogcatSink extends L1.k_2 implements K1.e_2 {

    /** Shared instance. */
    public static final LogcatSink LOGGER = new LogcatSink(2);

    public LogcatSink(int arity) {
        super(arity);
    }

    @Override
    public Object h(Object level, Object message) {
        LogLevel logLevel = (LogLevel) level;
        String msg = (String) message;

        // A null level throws NullPointerException at this switch, as for any enum switch.
        switch (logLevel) {
            case INFO:
                // All three levels share one tag, so these entries mix with those of the identity
                // classes.
                Log.i("ProfileIdentityService", msg);
                break;
            case WARN:
                Log.w("ProfileIdentityService", msg);
                break;
            case ERROR:
                Log.e("ProfileIdentityService", msg);
                break;
        }
        return x1.l_2.a;
    }
}
