/*
 * A TimerTask whose run method does nothing when the timer fires it.
 */
package app.settings;

import java.util.TimerTask;

public final class NoOpTimerTask extends TimerTask {
    @Override
    public final void run() {
    }
}
