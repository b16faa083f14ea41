/*
 * Contract for a reader navigation handler: test whether it handles an activity, launch or finish
 * it, set up at app start, and derive a Uri from an intent.
 */
package app.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

public interface ReaderNavigator {
	boolean canHandle(Activity activity);

	void launch(Activity activity, Intent intent);

	void finishActivity(Activity activity);

	void initApp(Application application);

	void openFromIntent(FragmentActivity activity, Intent intent);

	Uri parseUri(Intent intent);
}
