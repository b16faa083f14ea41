/*
 * Downloads one publication and then shows it, in a fragment whose child container holds the
 * reader and any image viewer or article pages opened over it. onCreateView validates the
 * arguments, builds the progress overlay and overrides the activity's orientation. onResume either
 * opens the reader at once or starts a background download through the shared TwipeSdk.reader
 * slot. The download listener and the ReaderSession active flag are set in onResume and cleared in
 * onPause. Back presses unwind the child back stack and leave the root only when no child would
 * remain.
 */
package app.reader.root;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.exposed.ui.root.ReaderRootActivity;
import com.ixtazo.twipe_sdk.exposed.ui.root.ReaderRootArguments;
import com.ixtazo.twipe_sdk.internal.ui.image.root.ImageViewerFragmentArguments;
import com.ixtazo.twipe_sdk.internal.ui.web.ArticleWebViewArguments;
import com.ixtazo.twipe_sdk.internal.ui.web.ArticleWebViewFragment;

import java.util.Objects;

import app.download.AppConfig;
import app.download.DownloadContext;
import app.download.DownloadErrorNotifier;
import app.download.DownloadRequest;
import app.download.PublicationDownloadTask;
import app.download.PublicationDownloader;
import app.download.SubscriptionChecker;
import app.viewbinding.ProgressOverlayBinding;
import base.BaseFragment;
import config.TwipeConfig;
import config.TwipeSdk;
import error.WrappedException;
import exceptions.DownloadException;
import imageviewer.ui.ImageViewerFragment;
import listeners.DownloadListener;
import policy.ReaderRootPolicy;
import ui.reader.HybridReaderFragment;

/**
 * Fragment racine du lecteur : télécharge la publication puis affiche le lecteur.
 */
public final class ReaderRootFragment extends BaseFragment {

	/**
	 * Set in onCreateView; count and index are compared with the content package and publication
	 * IDs that download callbacks report. The listener and onResume do nothing while it is null.
	 */
	@Nullable
	public ReaderRootArguments rootArguments;
	/**
	 * Stays null until onCreateView finds both required views, so onProgress and onResume check it
	 * first.
	 */
	public ProgressOverlayBinding binding;
	/**
	 * The activity's requested orientation from before this fragment changed it; handleBack
	 * restores it when the root leaves a host other than ReaderRootActivity.
	 */
	public int savedOrientation;

	/**
	 * Enabled from the start. onCreateView registers it against the view lifecycle owner, so it
	 * goes away with the view.
	 */
	public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			handleBack();
		}
	};

	/**
	 * Only added to TwipeSdk listeners between onResume and onPause, so callbacks arrive only
	 * while this fragment is resumed.
	 */
	public final DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onError(final int contentPackageId, final int publicationId, final WrappedException exception) {
			// si c'est l'activité qui a créé le fragment, on la ferme
			final Fragment fragment = ReaderRootFragment.this;
			final Activity activity = fragment.requireActivity();
			if (activity instanceof ReaderRootActivity) {
				activity.finish();
			} else {
				// sinon on pop le fragment si il a été poussé sur la pile
				final FragmentManager fragmentManager = fragment.getFragmentManager();
				if (fragmentManager == null) {
					// le fragment n'est pas attaché
					return;
				}
				// le fragment est déjà enlevé
				if (fragmentManager.findFragmentByTag(TAG) == null) {
					return;
				}
				// on enlève tous les fragments enfant puis le fragment de root
				fragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}

		@Override
		public void onComplete(final int contentPackageId, final int publicationId) {
			final ReaderRootArguments rootArguments = ReaderRootFragment.this.rootArguments;
			if (rootArguments == null) {
				return;
			}
			// téléchargement terminé, on ouvre la publication si le bon ID arrive
			if (contentPackageId != rootArguments.count
					|| publicationId != rootArguments.index) {
				// Callbacks for other publications are ignored. For example, with count 3 and
				// index 7, a callback for (3, 8) returns here.
				return;
			}
			showReader(contentPackageId, publicationId);
		}

		@Override
		public void onProgress(final float progress, final int contentPackageId, final int publicationId) {
			if (binding == null) {
				return;
			}
			// The cast truncates, so progress 0.429 becomes 42.
			binding.loadingIndicator.setProgress((int) (progress * 100));
		}
	};

	/**
	 * Used both as the fragment tag and as the back-stack name that onError looks up and pops.
	 */
	private static final String TAG = "rootTag";

	@Override
	@Nullable
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final Bundle arguments = getArguments();
		if (arguments != null) {
			// The key must match the one used by whoever builds this fragment's arguments Bundle.
			rootArguments = arguments.getParcelable(".ReaderRootFragment.KEY_ARGUMENTS");
		}
		final FragmentManager fragmentManager = getFragmentManager();
		// Bad arguments : cancel this fragment.
		if (!(rootArguments != null && ReaderRootPolicy.isValid(rootArguments.count, rootArguments.index)
				|| fragmentManager == null)) {
			fragmentManager.popBackStack();
			return null;
		}
		// missingId tracks which view is being looked up, so the exception below names the first
		// one absent from the layout.
		final View view = inflater.inflate(R.layout.fragment_reader_root, container, false);
		int missingId = R.id.fragment_container;
		final FrameLayout fragmentContainer = view.findViewById(R.id.fragment_container);
		if (fragmentContainer != null) {
			missingId = R.id.progress_download;
			final ProgressBar loadingIndicator = view.findViewById(R.id.progress_download);
			if (loadingIndicator != null) {
				binding = new ProgressOverlayBinding((FrameLayout) (view), fragmentContainer, loadingIndicator);
				requireActivity()
						.getOnBackPressedDispatcher()
						.addCallback(getViewLifecycleOwner(), backPressedCallback);
				Objects.toString(requireActivity());
				DrawableCompat.setTint(binding.loadingIndicator.getProgressDrawable(), TwipeConfig.getInstance().replicaStyle.accentColor);
				// Saved before it is overridden on the next line, so handleBack can put it back.
				savedOrientation = requireActivity().getRequestedOrientation();
				int orientation = getScreenOrientation();
				requireActivity().setRequestedOrientation(orientation);
				return binding.rootView;
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	public void handleBack() {
		// The count is read before popping. A count of 0 or 1 means no child remains afterwards,
		// so the root itself must go.
		final FragmentManager childFragmentManager = getChildFragmentManager();
		final int backStackCount = childFragmentManager.getBackStackEntryCount();
		int orientation;
		if (backStackCount > 0) {
			// Popped immediately rather than queued, so the child is gone before the orientation
			// or root handling below.
			childFragmentManager.popBackStackImmediate();
		}
		if (backStackCount <= 1) {
			/*
			 * We will be popping root; we can set orientation back here.
			 * */
			Objects.toString(getParentFragment());
			Objects.toString(getActivity());
			final Activity activity = requireActivity();
			if (activity instanceof ReaderRootActivity) {
				activity.finish();
			} else {
				orientation = savedOrientation;
				requireActivity().setRequestedOrientation(orientation);
				// Pops this fragment's own entry from the parent manager.
				requireFragmentManager().popBackStack();
			}
		} else {
			// A child still remains, for example the reader under a closed image viewer, so this
			// fragment's orientation is reapplied.
			orientation = getScreenOrientation();
			requireActivity().setRequestedOrientation(orientation);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Clearing the flag lets the next onResume start a download again. Unregistering stops
		// progress and completion callbacks while paused.
		ReaderSession.getInstance().active = false;
		TwipeSdk.getInstance().listeners.remove(downloadListener);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the reader child already exists, for example when resuming after a pause, no
		// download or reader is started again.
		final boolean isReaderFragmentAttached = getChildFragmentManager().findFragmentByTag("reader") != null;
		if (!isReaderFragmentAttached) {
			TwipeSdk.getInstance();
			final ReaderSession twipeSession = ReaderSession.getInstance();
			if (!twipeSession.active && binding != null && rootArguments != null) {
				final long cp = rootArguments.count;
				final long pub = rootArguments.index;
				final TwipeSdk twipeTwipeSdk = TwipeSdk.getInstance();
				// Already on disk, so the reader opens without downloading.
				if (twipeTwipeSdk.isDownloaded((int) cp, (int) pub)) {
					showReader(cp, pub);
				} else {
					TwipeSdk twipe = TwipeSdk.getInstance();
					// TwipeSdk.reader holds at most one downloader. If it already targets this
					// publication, nothing is started and the registered listener reports its
					// outcome.
					if (twipe.reader == null || twipe.reader.publication == null
							|| twipe.reader.publication.contentPackageId != cp
							|| twipe.reader.publication.publicationId != pub) {
						if (twipe.reader != null && twipe.reader.publication != null) {
							final DownloadException exception = new DownloadException(
									"An attempt was made to download more than one publication in parallel."
											+ " Only one publication can be downloaded at a time.");
							// A different publication is in progress, so the error is delivered
							// through that downloader's handler instead of starting a second
							// download.
							twipe.reader.handler.post(new DownloadErrorNotifier(
									twipe.reader, exception));
						} else {
							final Context context = twipe.context;
							// Stored in TwipeSdk.reader before the thread starts, so a later
							// onResume sees a download already in progress for this publication.
							twipe.reader = new PublicationDownloader(context, (int) cp, (int) pub, twipe.listener);
							PublicationDownloader downloader = twipe.reader;
							(new Thread(new PublicationDownloadTask(downloader, new AppConfig(context), new DownloadContext(context), new SubscriptionChecker(context, downloader.publication.contentPackageId), new DownloadRequest(context, downloader.publication.publicationId)))).start();
						}
					}
				}
			}
		}
		TwipeSdk.getInstance().listeners.add(downloadListener);
		ReaderSession.getInstance().active = true;
	}

	/**
	 * Affiche les images d'une publication.
	 *
	 * @param arguments Paramètres d'affichage de la galerie.
	 */
	public void showImageViewer(@NonNull final ImageViewerFragmentArguments arguments) {
		// Added over the reader in the child container, with a back-stack entry, so handleBack
		// pops it first.
		final Fragment imageViewerFragment = new ImageViewerFragment();
		final Bundle fragmentArguments = new Bundle();
		fragmentArguments.putParcelable(".ImageViewerFragment.KEY_ARGUMENTS", arguments);
		imageViewerFragment.setArguments(fragmentArguments);

		final FragmentManager fragmentManager = getChildFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fragment_container, imageViewerFragment, "imageviewer");
		transaction.addToBackStack("imageviewer");
		transaction.commit();
	}

	public void showArticleWebView(@NonNull final ArticleWebViewArguments arguments) {
		final Fragment articleFragment = new ArticleWebViewFragment();
		final Bundle fragmentArguments = new Bundle();
		fragmentArguments.putParcelable(".ArticleWebViewFragment.KEY_ARGUMENTS", arguments);
		articleFragment.setArguments(fragmentArguments);

		final FragmentManager fragmentManager = getChildFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fragment_container, articleFragment, "imageviewer");
		transaction.addToBackStack("imageviewer");
		transaction.commit();
	}

	/**
	 * The "reader" tag is what onResume checks to avoid downloading again. Its back-stack entry
	 * means a back press with only the reader on the stack leaves the root.
	 */
	public void showReader(final long contentPackageId, final long publicationId) {
		final Fragment readerFragment = new HybridReaderFragment();
		final Bundle fragmentArguments = new Bundle();
		fragmentArguments.putLong("EXTRA_CONTENTPACKAGE_ID", contentPackageId);
		fragmentArguments.putLong("EXTRA_PUBLICATION_ID", publicationId);
		readerFragment.setArguments(fragmentArguments);

		final FragmentManager fragmentManager = getChildFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fragment_container, readerFragment, "reader");
		transaction.addToBackStack("reader");
		transaction.commit();
	}
}
