/*
 * Ties WebView page loading to WebViewDialogFragment's progress bar, showing it when a page starts
 * and hiding it when one finishes. On a load error it leaves the dialog through the activity's
 * back action.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FragmentWebViewClient extends WebViewClient {
    public final WebViewDialogFragment fragment;

    public FragmentWebViewClient(WebViewDialogFragment fragment, Context context){

        this.fragment = fragment;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The isAdded check keeps a late callback from touching the view after the fragment has
        // been detached.
        if (this.fragment.isAdded()) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (this.fragment.isAdded()) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.fragment.activity.onBackPressed();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every link itself, inside the dialog.
        return false;
    }
}
