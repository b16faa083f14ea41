/*
 * Pairs an owner with saved state and serves as two callbacks. As a list event it only casts its
 * argument to TaskRunner, which throws on null or a wrong type. As a layout callback it hands the
 * owner, the state cast to Bundle and both views to u0_2.H0.
 */
package app.inspector;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pspdfkit.internal.ij_2;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.u0_2;

import events.ListenerList;

public final /* synthetic */ class BundleStateListener implements ListenerList.Event, ij_2.d_2 {
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object state;

    public /* synthetic */ BundleStateListener(Object obj, Object obj2) {
        this.owner = obj;
        this.state = obj2;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // com.pspdfkit.internal.ij_2.d_2
    public final void a(FrameLayout parentView, DocumentView documentView) {
        u0_2.H0((u0_2) this.owner, (Bundle) this.state, parentView, documentView);
    }
}
