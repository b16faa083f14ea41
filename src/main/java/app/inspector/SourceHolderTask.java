/*
 * Keeps the constructor's middle argument in source. Its invoke only casts its argument to
 * TaskRunner and calls getClass, which throws on null or a wrong type.
 */
package app.inspector;

import events.ListenerList;

public final /* synthetic */ class SourceHolderTask implements ListenerList.Event {
    public final /* synthetic */ Object source;

    public /* synthetic */ SourceHolderTask(TaskRunner.RunnerCallback runnerCallback, Object obj, long j) {
        this.source = obj;
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }
}
