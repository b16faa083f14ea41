/*
 * Stores two objects whose types depend on which callback runs. As a task continuation, it removes
 * the argument, taken as a String key, from the source's b collection and returns the same task.
 * As an sm.a_2 callback, it passes both objects to ym.m. The list event only casts its argument to
 * TaskRunner.
 */
package app.inspector;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.b0_2;
import com.pspdfkit.internal.qj_2;
import com.pspdfkit.internal.sm;
import com.pspdfkit.internal.ym;

import events.ListenerList;

public final /* synthetic */ class MapKeyRemovalContinuation implements ListenerList.Event, Continuation, sm.a_2 {
    public final /* synthetic */ Object source;
    public final /* synthetic */ Object argument;

    public /* synthetic */ MapKeyRemovalContinuation(Object obj, Object obj2) {
        this.source = obj;
        this.argument = obj2;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // com.pspdfkit.internal.sm.a_2
    public final void a() {
        ym.m((sm) this.source, (qj_2) this.argument);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        b0_2 owner = (b0_2) this.source;
        String key = (String) this.argument;
        // The removal holds the owner's monitor, so it is serialised with any other code that
        // synchronizes on the same owner.
        synchronized (owner) {
            owner.b.remove(key);
        }
        // The continuation's result is the incoming task object itself, not that task's result
        // value.
        return task;
    }
}
