/*
 * Click listener whose onClick only reads SignUpFragment.DEFAULT_INDEX into a local variable; it
 * changes no view or fragment state.
 */
package account.signin;

import android.view.View;

public final class ReadClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int defaultIndex;
        defaultIndex = SignUpFragment.DEFAULT_INDEX;
    }
}
