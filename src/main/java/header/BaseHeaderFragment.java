package header;

import android.widget.LinearLayout;

import app.download.DownloadRequest;

public abstract class BaseHeaderFragment extends androidx.fragment.app.Fragment {

    /** Title shown for the current page */
    public String title;
    /** Container of the section views */
    public LinearLayout catLayout;
    public boolean supplementsVisible;
    public DownloadRequest.DownloadMode downloadMode;
    /** Section of the page currently shown */
    public String currentSection;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSupplementsVisible(boolean visible) {
        this.supplementsVisible = visible;
    }

    public void setDownloadMode(DownloadRequest.DownloadMode mode) {
        this.downloadMode = mode;
        updateLayout();
    }

    /**
     * Lays the header out again (after a configuration change) from the current download mode.
     */
    public void updateLayout() {
        if (downloadMode != null && getView() != null) {
            loadSections(downloadMode);
        }
    }

    public void scrollToSection(String categoryName) {
        this.currentSection = categoryName;
    }

    public abstract void loadSections(DownloadRequest.DownloadMode mode);

    public abstract void onResumed();

    public abstract void onPageVisibilityChanged(boolean visible);
}
