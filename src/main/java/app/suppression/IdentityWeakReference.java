/*
 * Weak reference to a Throwable, used as a map key. Its hash is the referent's identity hash taken
 * at construction, so it stays stable after collection.
 */
package app.suppression;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

// Weak reference that compares its referent by identity.
public final class IdentityWeakReference extends WeakReference<Throwable> {
  public final int identityHash;

  public IdentityWeakReference(Throwable releaseReferent, ReferenceQueue<Throwable> referenceQueue) {
    super(releaseReferent, referenceQueue);
    identityHash = System.identityHashCode(releaseReferent);
  }

  @Override
  public final boolean equals(Object object) {
    // Only exact IdentityWeakReference instances can match; subclasses compare unequal.
    if (object == null || object.getClass() != IdentityWeakReference.class) {
      return false;
    }

    if (this == object) {
      return true;
    }

    IdentityWeakReference that = (IdentityWeakReference) object;

    // Equal only with the same identity hash and the same referent; once both are cleared, get()
    // returns null on each, so two cleared keys with equal hashes match.
    return this.identityHash == that.identityHash && this.get() == that.get();
  }

  @Override
  public final int hashCode() {
    return identityHash;
  }
}
