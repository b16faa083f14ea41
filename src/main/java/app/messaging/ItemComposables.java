package app.messaging;

/** A listener that a {@link RemoteMessageSource} dispatches its messages to. */
public interface ItemComposables {
}
