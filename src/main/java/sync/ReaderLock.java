package sync;

/**
 * The monitor the replica reader's page taps hold while they read the reader's state.
 */
public final class ReaderLock {
}
