package androidx.lifecycle;

import app.lightbox.TtsProgressListener;
import com.fenrabex.fr.R;

// Deferred task; [a] selects the action run on [b].
public final class b_2 implements Runnable {
    public final Object b;
    public final int a;

    public b_2(Object b, int a) {
        this.b = b;
        this.a = a;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 6:
                // the light box's reading failed: its read button offers to play again
                ((TtsProgressListener) this.b).fragment.binding.printButton.setImageResource(R.drawable.ic_action_playing);
                break;
        }
    }
}
