/*
 * Injects the fragment's members through dagger.android when it attaches, and exposes the injected
 * DispatchingAndroidInjector so child fragments can be injected through it.
 */
package ui.injection;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Abstract base fragment with dependency injection
 */
public abstract class BaseInjectedFragment extends Fragment implements HasAndroidInjector {

    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach, so members are already set when the framework's
        // attach logic runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public DispatchingAndroidInjector androidInjector() {
        return androidInjector;
    }
}
