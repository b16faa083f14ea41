// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.configuration;

import pagemodes.ConfigLayoutMode;
import pagemodes.Orientation;
import pagemodes.ScaleMode;

/** The settings of a document fragment, made by its [Builder]. */
public final class PdfConfiguration {
    public final Orientation scrollDirection;
    public final ScaleMode scaleMode;
    public final ConfigLayoutMode layoutMode;
    public final float maxZoomScale;
    public final int backgroundColor;

    PdfConfiguration(Builder builder) {
        this.scrollDirection = builder.a;
        this.scaleMode = builder.b;
        this.layoutMode = builder.d;
        this.maxZoomScale = builder.o;
        this.backgroundColor = builder.i;
    }

    /** The page layout mode (single, double or automatic). */
    public ConfigLayoutMode v() {
        return this.layoutMode;
    }

    /** Collects the settings: scroll direction (a), scale mode (b), layout mode (d), maximum zoom (o), background
     *  colour (i), and the switches f, G and E the callers set (their meaning is not known here). */
    public static final class Builder {
        public Orientation a;
        public ScaleMode b;
        public ConfigLayoutMode d;
        public float o;
        public int i;
        public boolean f;
        public boolean G;
        public int E;

        public PdfConfiguration build() {
            return new PdfConfiguration(this);
        }
    }
}
