/*
 * Binds an owner and a style target to a color picker callback, forwarding the inspector view and
 * the picked int color to ul_2.p. As a list event it only casts its argument to TaskRunner, which
 * throws on null or a wrong type.
 */
package app.inspector;

import com.pspdfkit.internal.ul_2;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

import events.ListenerList;
import style.StyleTarget;

public final /* synthetic */ class ColorPickerBinding implements ListenerList.Event, ColorPickerInspectorView.b_2 {
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object target;

    public /* synthetic */ ColorPickerBinding(Object obj, Object obj2) {
        this.owner = obj;
        this.target = obj2;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.b_2
    public final void a(com.pspdfkit.ui.inspector.i_2 inspectorView, int i) {
        ul_2.p((ul_2) this.owner, (StyleTarget) this.target, inspectorView, i);
    }
}
