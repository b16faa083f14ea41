/*
 * Binds an owner, an annotation tool and a tool variant to a w_2 inspector view's boolean
 * callback. Each toggled state goes with the view and stored objects to tl_2.o. As a list event it
 * only casts its argument to TaskRunner, which throws on null or a wrong type.
 */
package app.inspector;

import com.pspdfkit.internal.tl_2;
import com.pspdfkit.ui.inspector.views.w_2;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import events.ListenerList;
import tools.AnnotationToolChoice;

public final /* synthetic */ class ToolVariantStateListener implements ListenerList.Event, w_2.a_2 {
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object tool;
    public final /* synthetic */ Object variant;

    public /* synthetic */ ToolVariantStateListener(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.tool = obj2;
        this.variant = obj3;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // com.pspdfkit.ui.inspector.views.w_2.a_2
    public final void a(w_2 inspectorView, boolean z) {
        tl_2.o((tl_2) this.owner, (AnnotationToolChoice) this.tool, (AnnotationToolVariant) this.variant, inspectorView, z);
    }
}
