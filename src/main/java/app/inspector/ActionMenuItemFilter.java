/*
 * Adapts one stored object to four callback interfaces, and each callback casts it to the type it
 * needs. As a list event it only checks its argument is a TaskRunner. As a layout callback it
 * passes the target and both views to u0_2.T. As a Predicate it compares a menu's d field with the
 * target.
 */
package app.inspector;

import android.widget.FrameLayout;

import com.pspdfkit.internal.ij_2;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.u0_2;
import com.ixtazo.twipe_sdk.old.utils.ReplicaLightController;

import events.ListenerList;
import io.reactivex.functions.Predicate;
import viewer.ViewerHost;

public final /* synthetic */ class ActionMenuItemFilter implements ListenerList.Event, ij_2.d_2, Predicate, ReplicaLightController.ReplicaLightListener {
    /**
     * All callbacks share this field, so a wrong type fails with ClassCastException only when the
     * callback that casts it runs.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ ActionMenuItemFilter(Object obj) {
        this.target = obj;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // com.pspdfkit.internal.ij_2.d_2
    public final void a(FrameLayout parentView, DocumentView documentView) {
        u0_2.T((ViewerHost.Callback) this.target, parentView, documentView);
    }

    @Override // functions.Predicate
    public final boolean test(Object obj) {
        com.pspdfkit.ui.actionmenu.a_2.a_3 item = (com.pspdfkit.ui.actionmenu.a_2.a_3) this.target;
        com.pspdfkit.ui.actionmenu.a_2 menu = (com.pspdfkit.ui.actionmenu.a_2) obj;
        // Passes each menu whose d is not this exact item; the comparison is by reference.
        return menu.d != item;
    }
}
