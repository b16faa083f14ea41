/*
 * Injectable holder of one MutableLiveData of ViewState, created without a value, so it reads null
 * until a state is set.
 */
package ui.state;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;

@StabilityInferred(parameters = 0)
public final class ViewStateHolder {
    public final MutableLiveData<ViewState> state;

    @Inject
    public ViewStateHolder() {
        state = new MutableLiveData();
    }
}
