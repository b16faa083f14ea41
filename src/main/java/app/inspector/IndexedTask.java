/*
 * A list event whose invoke only casts its argument to TaskRunner and calls getClass, so a null or
 * a non-TaskRunner argument throws.
 */
package app.inspector;

import events.ListenerList;
import com.google.android.exoplayer2.MediaItem;

public final /* synthetic */ class IndexedTask implements ListenerList.Event {
    public /* synthetic */ IndexedTask(TaskRunner.RunnerCallback runnerCallback, MediaItem mediaInfo, int i) {
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }
}
