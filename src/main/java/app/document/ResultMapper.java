/*
 * RxJava function that returns each input unchanged after casting it to rb_2.
 */
package app.document;

import com.pspdfkit.internal.rb_2;

import io.reactivex.functions.Function;

public final class ResultMapper
        implements
        Function {

    @Override
    public Object apply(Object o) {
        return (rb_2) o;
    }
}
