/*
 * Serves as a list event and as an Rx error consumer. The consumer logs a checkpoint-save failure
 * with the throwable's message under the PSPDFKit.Checkpoint tag. The event only casts its
 * argument to TaskRunner.
 */
package app.inspector;

import com.google.android.exoplayer2.Format;
import com.pspdfkit.utils.PdfLog;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import events.ListenerList;
import io.reactivex.functions.Consumer;

public final /* synthetic */ class CheckpointSaveHandler implements ListenerList.Event, Consumer {
    public /* synthetic */ CheckpointSaveHandler(TaskRunner.RunnerCallback runnerCallback, Format format, DecoderReuseEvaluation decoderInfo) {
    }

    public /* synthetic */ CheckpointSaveHandler() {
    }

    @Override // events.ListenerList.Event
    public void invoke(Object obj) {
        ((TaskRunner) obj).getClass();
    }

    @Override // functions.Consumer
    public void accept(Object obj) {
        // The argument must be a Throwable; a null message is appended as the text null.
        PdfLog.e("PSPDFKit.Checkpoint", "Error when saving the checkpoint " + ((Throwable) obj).getMessage());
    }
}
