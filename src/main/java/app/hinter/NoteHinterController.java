package app.hinter;

import app.annotations.types.Annotation;
import app.annotations.types.AnnotationType;
import app.annotations.types.NoteAnnotation;
import app.annotations.types.SettingsChangeListener;
import app.document.PageRequest;

import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import com.pspdfkit.internal.th_2;

import java.util.ArrayList;
import java.util.List;

import pages.BasePageComponent;

/**
 * Provides the note hinter drawables for the annotations of a page. The hinters in use are kept
 * per page, so that the next request for the same page can reuse them, and they are refreshed
 * when an annotation is created or removed.
 */
public final class NoteHinterController extends BasePageComponent implements SettingsChangeListener.AnnotationListener {

    /** Styling options of the hinters. */
    @NonNull public final HinterStyle style;
    /** An icon to display next to the start of an annotation. */
    @Nullable public final Drawable icon;

    /** A map that returns the hinters currently in use, for a given page. */
    @NonNull public final SparseArrayCompat<List<NoteHinterDrawable>> hintersByPage = new SparseArrayCompat<>();

    public NoteHinterController(@NonNull AppCompatActivity activity) {
        style = new HinterStyle(activity);
        icon = ContextCompat.getDrawable(activity, style.iconResId);
    }

    /**
     * Creates the hinter drawables for the given page content.
     *
     * @param pageRequest Provides the annotations of the page.
     * @param pageIndex   The index of the page for which the hinters should be created.
     */
    @NonNull
    @Override
    public synchronized List createHinters(@NonNull PageRequest pageRequest, @IntRange(from = 0) int pageIndex) {
        List<NoteHinterDrawable> newHinters = new ArrayList<>();

        // Without an icon no hinters are created.
        if (icon == null) {
            return newHinters;
        }

        final List<NoteHinterDrawable> previousHinters = hintersByPage.get(pageIndex);

        List<Annotation> annotations = pageRequest.getAnnotationProvider().getAnnotations(pageIndex);
        for (Annotation annotation : annotations) {
            if (th_2.l(annotation)) {
                NoteHinterDrawable hinter = null;
                // Try to reuse a hinter from the last request for this page.
                if (previousHinters != null) {
                    for (NoteHinterDrawable otherHinter : previousHinters) {
                        if (otherHinter.annotation == annotation) {
                            hinter = otherHinter;
                            break;
                        }
                    }
                }
                if (hinter == null) {
                    if (annotation.getType() == AnnotationType.INK
                            || annotation.getType() == AnnotationType.POLYGON
                            || annotation.getType() == AnnotationType.POLYLINE) {
                        MultilineNoteHinterDrawable multilineHinter = new MultilineNoteHinterDrawable(icon, annotation, style);
                        annotation.propertyChangeSupport.addOnAnnotationPropertyChangeListener(multilineHinter);
                        multilineHinter.updateFromAnnotation();
                        hinter = multilineHinter;
                    } else if (annotation instanceof NoteAnnotation) {
                        hinter = new PointNoteHinterDrawable(icon, annotation, style);
                    } else if (annotation.getType() == AnnotationType.LINE) {
                        hinter = new LineHinterDrawable(icon, annotation, style,
                                AlignedHinterDrawable.HorizontalAlignment.CENTER, AlignedHinterDrawable.VerticalAlignment.CENTER);
                    } else if (annotation.getType() == AnnotationType.SQUARE
                            || annotation.getType() == AnnotationType.CIRCLE) {
                        hinter = new ShapeHinterDrawable(icon, annotation, style,
                                AlignedHinterDrawable.HorizontalAlignment.RIGHT, AlignedHinterDrawable.VerticalAlignment.CENTER);
                    } else if (annotation.getType() == AnnotationType.STAMP) {
                        hinter = new StampHinterDrawable(icon, annotation, style,
                                AlignedHinterDrawable.HorizontalAlignment.RIGHT, AlignedHinterDrawable.VerticalAlignment.CENTER);
                    }
                } else {
                    // Refresh the reused hinter.
                    hinter.updateFromAnnotation();
                }
                if (hinter != null) {
                    newHinters.add(hinter);
                }
            }
        }
        if (previousHinters != null) {
            // Remove all previous hinters that we have reused in the current request.
            previousHinters.removeAll(newHinters);
            // Detach all previous hinters that are not from the current request.
            for (NoteHinterDrawable hinter : previousHinters) {
                hinter.detach();
            }
        }
        hintersByPage.put(pageIndex, new ArrayList<>(newHinters));
        return newHinters;
    }

    @Override
    public void onAnnotationCreated(@NonNull Annotation annotation) {
        if (th_2.l(annotation)) {
            refreshHinters();
        }
    }

    @Override
    public void onAnnotationRemoved(@NonNull Annotation annotation) {
        if (th_2.l(annotation)) {
            refreshHinters();
        }
    }

    @Override
    public void onAnnotationUpdated(@NonNull Annotation annotation) {
        // The hinters track updates through their property change listeners.
    }
}
