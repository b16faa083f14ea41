package com.ixtazo.twipe_sdk.exposed.ui.root;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenrabex.fr.R;

import app.reader.root.ReaderRootFragment;

/**
 * The root {@link androidx.appcompat.app.AppCompatActivity} of the whole reader.
 *
 * Pass {@link ReaderRootArguments} in the "ReaderRootActivity.EXTRA_ARGUMENTS" extra.
 */
public final class ReaderRootActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup the view and make sure it contains the fragment container.
        final View view = getLayoutInflater().inflate(R.layout.activity_reader_root, null, false);
        // Fails fast with the resource name rather than letting the later fragment transaction
        // fail against a missing container.
        if (view.findViewById(R.id.fragment_container) == null) {
            final String resourceName = view.getResources().getResourceName(R.id.fragment_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(view);

        // Get the extra provided by the host app to know what to display.
        final Intent intent = getIntent();
        // Checked before the extras are read, because after recreation the fragment manager has
        // already restored the root fragment, and adding another would stack a second one in the
        // same container.
        if (savedInstanceState != null) {
            // The root fragment is restored by the fragment manager.
            return;
        }
        if (intent != null) {
            final ReaderRootArguments arguments = intent.getParcelableExtra("ReaderRootActivity.EXTRA_ARGUMENTS");
            // A missing intent or a missing or null extra falls through to finish(), so the
            // activity closes without showing anything.
            if (arguments != null) {

                // Transfer these arguments to the root fragment.
                final Fragment fragment = new ReaderRootFragment();
                final Bundle fragmentArguments = new Bundle();
                fragmentArguments.putParcelable(".ReaderRootFragment.KEY_ARGUMENTS", arguments);
                fragment.setArguments(fragmentArguments);
                // Runs only on first creation, so the container holds a single fragment tagged
                // "rootTag".
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container,
                                fragment,
                                "rootTag")
                        .commit();

                // We're done.
                return;
            }
        }

        // Cannot launch the reader without proper arguments.
        finish();
    }
}
