/*
 * A TimerTask that, each time the timer runs it, sets checkPending to true on the DatabaseHolder
 * it was built with.
 */
package app.init;

import java.util.TimerTask;

public final class FlagTimerTask extends TimerTask {
    public final DatabaseHolder owner;

    public FlagTimerTask(DatabaseHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.checkPending = true;
    }
}
