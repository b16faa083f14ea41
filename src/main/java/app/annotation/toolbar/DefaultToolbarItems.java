package app.annotation.toolbar;

import java.util.ArrayList;

/**
 * The layouts of the sidebar toolbar. A sidebar has room for every item, so none is grouped: each layout is
 * empty, which leaves the toolbar's items as they are.
 */
public final class DefaultToolbarItems {
    public static final ArrayList layoutFour = new ArrayList(0);
    public static final ArrayList layoutFive = new ArrayList(0);
    public static final ArrayList layoutSix = new ArrayList(0);
    public static final ArrayList layoutDefault = new ArrayList(0);

    private DefaultToolbarItems() {
    }
}
