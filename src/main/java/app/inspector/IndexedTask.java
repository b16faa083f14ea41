package app.inspector;

import events.ListenerList;
import playback.MediaInfo;

public final /* synthetic */ class IndexedTask implements ListenerList.Event {
    public /* synthetic */ IndexedTask(TaskRunner.RunnerCallback runnerCallback, MediaInfo mediaInfo, int i) {
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }
}
