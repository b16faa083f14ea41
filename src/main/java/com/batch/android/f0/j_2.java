package com.batch.android.f0;

import startup.SdkInitializer;

/**
 * Merged lambda class: case 3 runs the SDK initializer handed by {@code config.TwipeSdk}.
 */
public final class j_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public j_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((SdkInitializer) owner).run();
                break;
            default:
                throw new IllegalStateException("j_2: unknown case " + kind);
        }
    }
}
