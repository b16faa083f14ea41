/*
 * Records suppressed throwables outside the target, in a concurrent map keyed by weak identity
 * references, so entries can be purged after the target is collected.
 */
package app.suppression;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakSuppressionStrategy extends com.google.gson.internal.o_2 {
  public final SuppressionStore suppressionStore = new SuppressionStore();

  @Override
  public final void a(Throwable targetThrowable, Throwable suppressedThrowable) {
    // Self-suppression is rejected before any state is touched.
    if (suppressedThrowable == targetThrowable) {
      throw new IllegalArgumentException("Self suppression is not allowed.", suppressedThrowable);
    }

    SuppressionStore suppressionStore = this.suppressionStore;

    ReferenceQueue<Throwable> referenceQueue = suppressionStore.referenceQueue;

    // Drop entries whose throwables have been collected.
    Reference<? extends Throwable> ref;
    // Keys enqueued after their targets were collected are removed on each call, so the map
    // shrinks without a separate cleanup thread.
    while ((ref = referenceQueue.poll()) != null) {
      suppressionStore.suppressedMap.remove(ref);
    }

    // This lookup key has no queue, so clearing it never enqueues a key the map does not hold.
    IdentityWeakReference identityWeakRef = new IdentityWeakReference(targetThrowable, null);

    ConcurrentHashMap<IdentityWeakReference, List<Throwable>> suppressedMap = suppressionStore.suppressedMap;

    List<Throwable> currentSuppressedList = suppressedMap.get(identityWeakRef);

    if (currentSuppressedList == null) {
      // Vector gives synchronized adds for threads sharing one list.
      List<Throwable> newSuppressedList = new Vector<>(2);

      identityWeakRef = new IdentityWeakReference(targetThrowable, referenceQueue);

      // If another thread inserted first, putIfAbsent returns its list, and that list is used
      // instead.
      currentSuppressedList = suppressedMap.putIfAbsent(identityWeakRef, newSuppressedList);

      if (currentSuppressedList == null) {
        currentSuppressedList = newSuppressedList;
      }
    }

    currentSuppressedList.add(suppressedThrowable);
  }
}
