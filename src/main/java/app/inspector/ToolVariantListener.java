/*
 * Binds an owner, an annotation tool and a tool variant to an inspector view's value-change
 * callback. Each reported StyleValue and view goes with the three stored objects to tl_2.d. As a
 * list event it only casts its argument to TaskRunner, which throws on null or a wrong type.
 */
package app.inspector;

import com.pspdfkit.internal.tl_2;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import events.ListenerList;
import style.StyleValue;
import tools.AnnotationToolChoice;

public final /* synthetic */ class ToolVariantListener implements ListenerList.Event, com.pspdfkit.ui.inspector.views.m_2.a_2 {
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object tool;
    public final /* synthetic */ Object variant;

    public /* synthetic */ ToolVariantListener(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.tool = obj2;
        this.variant = obj3;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // com.pspdfkit.ui.inspector.views.m_2.a_2
    public final void a(com.pspdfkit.ui.inspector.views.m_2 inspectorView, StyleValue value) {
        // The tool and variant are cast only here, so a mismatched type surfaces when a value
        // changes, not at construction.
        tl_2.d((tl_2) this.owner, (AnnotationToolChoice) this.tool, (AnnotationToolVariant) this.variant, inspectorView, value);
    }
}
