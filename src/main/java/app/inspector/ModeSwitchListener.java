/*
 * Carries a kind selector, an owner and an argument, and acts as both a list event and an r_2
 * inspector callback. With kind 0, the event reads a FrameSize from the argument and reports its
 * width and height to the TaskRunner. Any other kind only casts to TaskRunner. The inspector
 * callback forwards the owner, the argument as a StyleTarget, the view and the value to ul_2.r.
 */
package app.inspector;

import com.pspdfkit.internal.ul_2;

import events.ListenerList;
import media.FrameSize;
import style.StyleTarget;

public final /* synthetic */ class ModeSwitchListener implements ListenerList.Event, com.pspdfkit.ui.inspector.views.r_2.a_2 {
    /**
     * Only 0 has its own branch; any other value, such as 1, takes the default branch.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object argument;

    public /* synthetic */ ModeSwitchListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Here the argument must be a FrameSize, or kind 0 throws ClassCastException.
                FrameSize frameSize = (FrameSize) this.argument;
                TaskRunner taskRunner = (TaskRunner) obj;
                taskRunner.onFrameSizeChanged(frameSize.width, frameSize.height);
                return;
            default:
                ((TaskRunner) obj).getClass();
                return;
        }
    }

    @Override // com.pspdfkit.ui.inspector.views.r_2.a_2
    public final void a(com.pspdfkit.ui.inspector.views.r_2 inspectorView, int i) {
        ul_2.r((ul_2) this.owner, (StyleTarget) this.argument, inspectorView, i);
    }
}
