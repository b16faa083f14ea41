package events;

/**
 * List of listeners of type {@code T}; an {@link Event} is what is delivered to each listener.
 */
public final class ListenerList<T> {

    /** An event delivered to one listener. */
    public interface Event<T> {
        void invoke(T listener);
    }
}
