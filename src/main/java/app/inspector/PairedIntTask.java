/*
 * A list event whose invoke only casts its argument to TaskRunner and calls getClass, which throws
 * on a null or wrongly typed argument.
 */
package app.inspector;

import events.ListenerList;

public final /* synthetic */ class PairedIntTask implements ListenerList.Event {
    public /* synthetic */ PairedIntTask(TaskRunner.RunnerCallback runnerCallback, int i, int i2) {
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }
}
