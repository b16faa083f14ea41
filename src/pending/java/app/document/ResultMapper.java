package app.document;

import com.pspdfkit.internal.rb_2;

import kk.n_2;

public final class ResultMapper
        implements
        n_2 {

    @Override
    public Object apply(Object o) {
        return (rb_2) o;
    }
}
