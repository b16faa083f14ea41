/*
 * Holds the map from weakly referenced target throwables to their suppressed lists, and the queue
 * reporting collected targets.
 */
package app.suppression;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressionStore {
  public final ConcurrentHashMap<IdentityWeakReference, List<Throwable>> suppressedMap = new ConcurrentHashMap<>(16, 0.75f, 10);
  public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
