/*
 * Holds an owner and an argument. As a layout callback it forwards both, the argument cast to
 * sb_2, with the parent and document views to u0_2.r0. As a list event it only casts its argument
 * to TaskRunner, which throws on null or a wrong type.
 */
package app.inspector;

import android.widget.FrameLayout;

import com.pspdfkit.internal.ij_2;
import com.pspdfkit.internal.sb_2;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.inspector.views.ZIndexInspectorView;
import com.pspdfkit.ui.u0_2;

import events.ListenerList;

public final /* synthetic */ class ZIndexLayoutListener implements ListenerList.Event, ZIndexInspectorView.a_2, ij_2.d_2 {
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object argument;

    public /* synthetic */ ZIndexLayoutListener(Object obj, Object obj2) {
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // com.pspdfkit.internal.ij_2.d_2
    public final void a(FrameLayout parentView, DocumentView documentView) {
        u0_2.r0((u0_2) this.owner, (sb_2) this.argument, parentView, documentView);
    }
}
