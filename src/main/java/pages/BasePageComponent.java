package pages;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.document.PageRequest;

/** Gives the drawables shown over the pages of a document; its observers redraw when it refreshes them. */
public abstract class BasePageComponent {
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();

    /** The drawables for a page. */
    @NonNull
    public abstract List createHinters(@NonNull PageRequest pageRequest, @IntRange(from = 0) int pageIndex);

    public void addObserver(@NonNull Runnable observer) {
        observers.add(observer);
    }

    /** Tells the observers that the drawables changed. */
    public void refreshHinters() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
