/*
 * Packs four unrelated reactive callbacks into one Consumer, picking the branch by dispatchId and
 * casting delegate and the received value to the types that branch expects.
 */
package pdf.action;

import com.pspdfkit.internal.o8_2;
import com.pspdfkit.internal.tm;
import com.pspdfkit.internal.ym;
import com.pspdfkit.ui.u0_2;

import app.annotations.types.Annotation;
import io.reactivex.disposables.Disposable;
import app.document.PageRequest;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class DispatchConsumer implements Consumer {

    public final int dispatchId;
    public final Object delegate;

    public DispatchConsumer(Object obj, int i) {
        dispatchId = i;
        delegate = obj;
    }

    @Override
    public final void accept(Object object) {
        Object obj = this.delegate;
        // The id and delegate must be paired as the branch expects, or the cast throws
        // ClassCastException; any id other than 0, 1 or 2 takes the default branch.
        switch (dispatchId) {
            // Stores the resolved list on the HideAction, where FormTargetsCallable returns it on
            // later calls.
            case 0: {
                ((HideAction) obj).hiddenAnnotations = (List<Annotation>) object;
                return;
            }
            case 1: {
                tm.e((tm) obj, (Throwable) object);

                return;
            }
            case 2: {
                ym.b((ym) obj, (Disposable) object);

                return;
            }
            default: {
                u0_2.d0((PageRequest) obj, (o8_2) object);
                return;
            }
        }
    }
}
