/*
 * Action that opens a URI; equality and hashing depend on the uri alone, so two actions with the
 * same uri but different follow-ups are equal.
 */
package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class UriAction extends Action {
    @Nullable
    public final String uri;

    public UriAction(@Nullable String uri) {
        this.uri = uri;
    }

    public UriAction(@Nullable String uri, @Nullable ArrayList nextActions) {
        super(nextActions);
        this.uri = uri;
    }

    @Override
    @NonNull
    public ActionType getType() {
        return ActionType.URI;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UriAction)) {
            return false;
        }

        UriAction action = (UriAction) o;
        // doing this instead of just uri.equals(action.uri) because uri can be null
        return uri != null ? uri.equals(action.uri) : action.uri == null;
    }

    @Override
    public int hashCode() {
        String str = this.uri;
        // A null uri hashes to 0, which agrees with equals: two null uris are equal, and null
        // never equals a non-null value.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    @NonNull
    public String toString() {
        return "UriAction{uri='" + uri + "'}";
    }
}
