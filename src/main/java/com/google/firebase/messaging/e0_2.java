package com.google.firebase.messaging;

import app.lightbox.TtsProgressListener;
import com.fenrabex.fr.R;

// Deferred task; [a] selects the action run on [b].
public final class e0_2 implements Runnable {
    public final Object b;
    public final int a;

    public e0_2(Object b, int a) {
        this.b = b;
        this.a = a;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 6:
                // the light box's reading is done: its read button offers to play again
                ((TtsProgressListener) this.b).fragment.binding.printButton.setImageResource(R.drawable.ic_action_playing);
                break;
        }
    }
}
