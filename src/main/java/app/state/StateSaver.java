/*
 * Contract for handing out a Bundle of state and restoring from one.
 */
package app.state;

import android.os.Bundle;

public interface StateSaver {
    void restoreState(Bundle bundle);

    Bundle getSavedState();
}
