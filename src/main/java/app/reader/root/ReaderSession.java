package app.reader.root;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ReaderSession {

	@Nullable
	public static ReaderSession instance;

	public boolean active;

	/**
	 * Returns the shared instance, creating it on first use.
	 *
	 * @return The instance.
	 */
	@NonNull
	public static ReaderSession getInstance() {
		if (instance == null) {
			instance = new ReaderSession();
			instance.active = false;
		}
		return instance;
	}


}
