/*
 * Click listener whose onClick only reads SignInFragment.DEFAULT_FLAGS into a local variable; it
 * changes no view or fragment state.
 */
package account.signin;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int defaultFlags;
        defaultFlags = SignInFragment.DEFAULT_FLAGS;
    }
}
