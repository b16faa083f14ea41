/*
 * A list event whose invoke only casts its argument to TaskRunner and calls getClass, which throws
 * on null or a wrong type.
 */
package app.inspector;

import events.ListenerList;

public final /* synthetic */ class LongTask implements ListenerList.Event {
    public /* synthetic */ LongTask(TaskRunner.RunnerCallback runnerCallback, long j) {
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }
}
