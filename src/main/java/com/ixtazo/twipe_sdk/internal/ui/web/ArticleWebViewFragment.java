package com.ixtazo.twipe_sdk.internal.ui.web;

import app.viewbinding.WebPageBinding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pspdfkit.internal.er;
import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import config.TwipeConfig;
import base.BaseFragment;

/**
 * The fragment that displays an article in a web view.
 */
public class ArticleWebViewFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * References the view of the fragment.
     */
    public WebPageBinding binding;

    /**
     * Used with a video in full screen.
     */
    public View customView;

    /**
     * References the arguments of the fragment.
     */
    @Nullable
    public ArticleWebViewArguments webArguments;

    /**
     * This chrome client logs script type errors and handles full screen videos.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if ((consoleMessage.message() != null) && (consoleMessage.message().contains("TypeError"))) {
                ReplicaUtils.appendToLogFile(getActivity(), consoleMessage.message());
            }
            return true;
        }

        @Override
        public void onShowCustomView(final View view, final CustomViewCallback callback) {

            // Display the video in full screen.
            if (binding == null) return;

            if (getActivity().getActionBar() != null) {
                getActivity().getActionBar().hide();
            }

            // Listen to the click event of the button that lets the user close the video.
            binding.videoButtonClose.setOnClickListener(new er(2,this, callback));

            // If a video is already present, remove it.
            binding.videoContainer.removeAllViews();

            // Now display the video full screen.
            if (null != view) {
                customView = view;
                binding.videoButtonClose.setVisibility(View.VISIBLE);
                binding.videoContainer.addView(customView);
                binding.videoContainer.setVisibility(View.VISIBLE);
                binding.videoButtonClose.bringToFront();
            }
            super.onShowCustomView(view, callback);
        }
    };

    /**
     * This web view client handles mailto links, the close links of the page
     * and the progress bar.
     */
    public final WebViewClient webClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // The handler is left untouched: the load neither proceeds nor is cancelled.
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (url.startsWith("mailto:")) {
                MailTo mt = MailTo.parse(url);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                i.putExtra(Intent.EXTRA_CC, mt.getCc());
                i.setType("message/rfc822");
                startActivity(i);
                view.reload();
                return true;
            } else {
                if (url.startsWith("kiosque://successContactDialog") || url.startsWith("kiosque://errorContactDialog") || url.startsWith("kiosque://close")) {
                    getActivity().finish();
                }
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            binding.progressBar.setVisibility(View.GONE);
            binding.webview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.webview.setVisibility(View.VISIBLE);
        }
    };

    /**
     * We use a web view and we need to configure it.
     */
    @SuppressWarnings("deprecation")
    public final void configureWebView() {

        // Update the fields of the web view in order to correctly display the page.
        final WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setDisplayZoomControls(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowContentAccess(true);
        settings.setBlockNetworkLoads(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);

        // Start at a 10 percent scale.
        binding.webview.setInitialScale(10);

        // Set the various clients.
        binding.webview.setWebChromeClient(chromeClient);
        binding.webview.setWebViewClient(webClient);
    }

    /**
     * Top-level method. Loads the view and extracts the arguments.
     *
     * @return The view that was just loaded.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.settings_webview_layout, container, false);

        // Get the different elements of the view; the id tells which one is missing.
        int id = R.id.button_close;
        final ImageButton buttonClose = view.findViewById(R.id.button_close);
        if (buttonClose != null) {
            final RelativeLayout root = (RelativeLayout) view;
            id = R.id.video_container;
            final RelativeLayout videoContainer = view.findViewById(R.id.video_container);
            if (videoContainer != null) {
                id = R.id.webProgressBar;
                final ProgressBar progressBar = view.findViewById(R.id.webProgressBar);
                if (progressBar != null) {
                    id = R.id.webview;
                    final WebView webPageView = view.findViewById(R.id.webview);
                    if (webPageView != null) {
                        binding = new WebPageBinding(root, buttonClose, videoContainer, progressBar, webPageView);
                        final Bundle arguments = getArguments();
                        if (arguments != null) {
                            webArguments = arguments.getParcelable(".ArticleWebViewFragment.KEY_ARGUMENTS");
                        }

                        // Apply the orientation chosen by the base fragment.
                        final int orientation = getScreenOrientation();
                        requireActivity().setRequestedOrientation(orientation);

                        // Make the progress bar fully opaque.
                        binding.progressBar.setAlpha(1F);

                        // Configure the web view that will display the requested page.
                        configureWebView();

                        if (webArguments != null) {
                            WebView webView = binding.webview;
                            String url = webArguments.url;

                            if (url.endsWith("mp4")) {

                                // Wrap the video file in an HTML5 video player.
                                String html = "<!DOCTYPE html>"
                                        + "<html>"
                                            + "<body>"
                                                + "<div style=\"position:absolute;height:100%;width:100%;\">"
                                                    + "<video style=\"position:relative;top:50%;-webkit-transform:translateY(-50%);\" id=\"video\" width='100%' height='auto' controls>"
                                                        + "<source src=\"" + TextUtils.htmlEncode(url) + "\" type=\"video/mp4\">"
                                                    + "</video>"
                                                + "</div>"
                                            + "</body>"
                                        + "</html>";
                                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                            } else {
                                webView.loadUrl(url);
                            }
                        }

                        // Tint the progress bar with the accent color of the configuration.
                        final int theme = TwipeConfig.getInstance().replicaStyle.accentColor;
                        DrawableCompat.setTint(binding.progressBar.getIndeterminateDrawable(), theme);

                        // We're done.
                        return binding.root;
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * When the view is destroyed, we have to clear the web view.
     */
    @Override
    public final void onDestroyView() {
        WebView webView = binding.webview;
        webView.loadData("", "text/html", "utf-8");
        webView.reload();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.clearHistory();
        webView.destroy();
        binding = null;
        super.onDestroyView();
    }
}
