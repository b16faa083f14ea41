/*
 * An immutable value that pairs a progress count with a completion flag, compared and hashed by
 * both fields.
 */
package app.instant;

public final class InstantProgress {
    public final int currentProgress;
    public final boolean completed;

    public InstantProgress(int currentProgress, boolean completed) {
        this.currentProgress = currentProgress;
        this.completed = completed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, because instanceof is false for a null reference.
        if (!(obj instanceof InstantProgress)) {
            return false;
        }
        InstantProgress t = (InstantProgress)obj;
        return this.currentProgress == t.currentProgress && this.completed == t.completed;
    }

    @Override
    public final int hashCode() {
        // Combines both fields so equal objects hash alike; for example, progress 5 and completed
        // gives 5 * 31 + 1 = 156.
        return (this.currentProgress * 31 + (this.completed ? 1 : 0));
    }

    @Override
    public final String toString() {
        return "InstantProgress{currentProgress=" + this.currentProgress + ", isCompleted=" + this.completed + "}";
    }
}
