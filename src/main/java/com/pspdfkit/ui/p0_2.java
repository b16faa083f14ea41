/*
 * Forwards each value delivered to accept, cast to o8_2, to u0_2.L0 together with the target and
 * page index fixed at construction.
 */
package com.pspdfkit.ui;

import com.pspdfkit.internal.o8_2;
import com.pspdfkit.internal.sb_2;

public final class p0_2 implements io.reactivex.functions.Consumer {
    public final t6.m_2 a;
    public final int b;


    public p0_2(sb_2 target, int pageIndex) {
        this.a = target;
        this.b = pageIndex;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object result) {
        u0_2.L0(this.a, this.b, (o8_2) result);
    }
}
