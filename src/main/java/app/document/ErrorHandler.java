/*
 * RxJava error consumer that reacts according to kind. Kind 0 logs a warning that an image
 * thumbnail could not be invalidated. Every other kind passes the throwable to s3_2.f.
 */
package app.document;

import com.pspdfkit.internal.s3_2;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.Consumer;

public final class ErrorHandler
        implements
        Consumer {

    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Any value that is not a Throwable throws ClassCastException.
        Throwable error = (Throwable) value;
        switch(kind){
            case 0:{
                PdfLog.w("PSPDFKit", error, "Failed to invalidate the image thumbnail.");
                break;
            }
            default:{
                s3_2.f(error);
                break;
            }
        }

    }


}
