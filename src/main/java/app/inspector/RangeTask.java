/*
 * A list event whose invoke only casts its argument to TaskRunner and calls getClass, which throws
 * on a null or wrongly typed argument.
 */
package app.inspector;

import events.ListenerList;

public final /* synthetic */ class RangeTask implements ListenerList.Event {
    public /* synthetic */ RangeTask(TaskRunner.RunnerCallback runnerCallback, int i, long j, long j2) {
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }
}
