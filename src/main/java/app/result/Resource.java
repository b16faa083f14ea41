/*
 * Models an operation's state as one of three final subclasses, Success, Loading or Failure, each
 * carrying an optional payload in the shared data field. Failure always passes null data and holds
 * an error instead. toString picks its label by checking the runtime subclass.
 */
package app.result;

import android.support.v4.media.d_2;

import kotlin.NoWhenBranchMatchedException;

public abstract class Resource<FAILURE, T> {

    public final T data;

    @Override
    public final String toString() {
        if (this instanceof Success) {
            return d_2.b("Success - data: ", this.data);
        }
        if (this instanceof Failure) {
            return d_2.b("Failure - data: ", this.data);
        }
        if (this instanceof Loading) {
            return d_2.b("Loading - data: ", this.data);
        }
        // Reached only by a subclass other than the three below.
        throw new NoWhenBranchMatchedException();
    }

    public Resource(Object data) {
        this.data = (T) data;
    }

    // Not meant to be called; always throws.
    public Resource() {
        throw null;
    }

    public static final class Failure<FAILURE, T> extends Resource<FAILURE, T> {

        public final FAILURE error;

        public Failure() {
            this(null, 3);
        }

        public Failure(Object failure, int i) {
            super(null);
            // Bit 0 of i discards the argument: Failure() passes 3, so 3 & 1 = 1 and error is
            // null, while passing 0 keeps failure.
            this.error = (FAILURE) ((i & 1) != 0 ? null : failure);
        }
    }

    public static final class Loading<FAILURE, T> extends Resource<FAILURE, T> {

        public Loading(T t) {
            super(t);
        }

        public Loading() {
            this(null);
        }
    }

    public static final class Success<FAILURE, T> extends Resource<FAILURE, T> {

        public Success(T t) {
            super(t);
        }

        public Success() {
            super();
        }
    }
}
