package viewer;

/**
 * Host of the document viewer.
 */
public final class ViewerHost {

    /** Told when the document view has been put in its parent. */
    public interface Callback {
    }
}
