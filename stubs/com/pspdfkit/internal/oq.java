// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** A task the SDK's views run at the end of an animation; action selects what it does on its owner. */
public final class oq implements Runnable {

    public oq(Object owner, int action) {
    }

    /** The stand-in's views are never animated, so there is nothing to finish. */
    @Override
    public void run() {
    }
}
