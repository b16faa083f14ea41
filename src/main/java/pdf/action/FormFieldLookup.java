package pdf.action;

import com.pspdfkit.internal.sb_2;

import app.document.PageRequest;
import functions.ValueMapper;

public final class FormFieldLookup implements ValueMapper {

    public final PageRequest provider;

    public FormFieldLookup(sb_2 provider) {
        this.provider = provider;
    }

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        return provider.getFormProvider().getFormFieldWithFullyQualifiedNameAsync(str);
    }
}
