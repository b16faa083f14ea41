/*
 * A list event whose invoke only casts its argument to TaskRunner and calls getClass, which throws
 * on null or a wrong type; the track arrays given to the constructor are not read by invoke.
 */
package app.inspector;

import com.google.android.exoplayer2.source.TrackGroupArray;

import events.ListenerList;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final /* synthetic */ class TrackGroupTask implements ListenerList.Event {
    public /* synthetic */ TrackGroupTask(TaskRunner.RunnerCallback runnerCallback, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {
    }

    @Override // events.ListenerList.Event
    public final void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }
}
