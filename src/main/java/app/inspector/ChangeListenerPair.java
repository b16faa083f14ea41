/*
 * Binds an owner and a style target to an inspector view's value-change callback, forwarding each
 * reported value and view to ul_2.n. Its list-event role only casts the argument to TaskRunner,
 * which throws on null or a wrong type.
 */
package app.inspector;

import com.pspdfkit.internal.ul_2;

import events.ListenerList;
import style.StyleTarget;
import style.StyleValue;

public final /* synthetic */ class ChangeListenerPair implements ListenerList.Event, com.pspdfkit.ui.inspector.views.m_2.a_2 {
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object target;

    public /* synthetic */ ChangeListenerPair(Object obj, Object obj2) {
        this.owner = obj;
        this.target = obj2;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // com.pspdfkit.ui.inspector.views.m_2.a_2
    public final void a(com.pspdfkit.ui.inspector.views.m_2 inspectorView, StyleValue value) {
        ul_2.n((ul_2) this.owner, (StyleTarget) this.target, inspectorView, value);
    }
}
