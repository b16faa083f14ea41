/*
 * Runs the owner's process method with the constant 1 and the stored pairs, returning its result,
 * so the call can be handed to an executor.
 */
package download;

import android.util.Pair;

import java.util.concurrent.Callable;

public final class PairsTask implements Callable {
    public final UrlOpenerBridge owner;
    public final Pair[] pairs;

    public PairsTask(UrlOpenerBridge owner, Pair[] pairs) {
        this.owner = owner;
        this.pairs = pairs;
    }

    @Override
    public Object call() throws Exception {
        Pair[] pairWRAP = pairs;

        Object result = owner.process(1, pairWRAP);
        return result;
    }
}
