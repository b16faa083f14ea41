package ui.injection;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.w_2;

import javax.inject.Inject;

import rf.c_2;
import rf.d_2;

/**
 * Abstract base fragment with dependency injection
 */
public abstract class BaseInjectedFragment extends Fragment implements d_2 {

    @Inject
    public c_2<Object> androidInjector;

    @Override
    public void onAttach(Context context) {
        w_2.e(this);
        super.onAttach(context);
    }

    @Override
    public c_2 u() {
        return androidInjector;
    }
}
