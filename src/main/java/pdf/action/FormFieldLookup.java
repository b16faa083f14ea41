/*
 * Turns a field name into an asynchronous lookup by fully qualified name on the stored page
 * provider.
 */
package pdf.action;

import com.pspdfkit.internal.sb_2;

import app.document.PageRequest;
import io.reactivex.functions.Function;

public final class FormFieldLookup implements Function {

    public final PageRequest provider;

    public FormFieldLookup(sb_2 provider) {
        this.provider = provider;
    }

    @Override
    public final Object apply(Object obj) {
        // Input that is not a String throws ClassCastException.
        String str = (String) obj;
        return provider.getFormProvider().getFormFieldWithFullyQualifiedNameAsync(str);
    }
}
