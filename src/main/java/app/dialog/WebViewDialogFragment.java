/*
 * Shows a web page in a frameless dialog. The URL comes from the "url" fragment argument read in
 * onCreate, and the view built in onCreateView loads it with JavaScript on. FragmentWebViewClient
 * drives the progress bar and closes on errors, and onResume sizes the dialog window from two
 * dimension resources.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;

public class WebViewDialogFragment extends DialogFragment {
    public FragmentActivity activity;
    public ProgressBar progressBar;
    public String url;
    public WebView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept so the web view client and the error path can reach it.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("url")) {
            this.url = arguments.getString("url");
        }
        // The second argument is the theme resource id applied together with the frameless style.
        setStyle(DialogFragment.STYLE_NO_FRAME, 16973934);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_web_view, viewGroup, false);
        // A missing URL shows a toast and goes back, but the view is still built and returned;
        // only the load below is skipped.
        if (this.url == null) {
            Toast.makeText(this.activity, "No Url to load", Toast.LENGTH_LONG).show();
            this.activity.onBackPressed();
        }

        ProgressBar progressBar2 = (ProgressBar) inflate.findViewById(R.id.progressBar);
        // The progress bar is stored before the client is attached, so page callbacks find the
        // field set.
        this.progressBar = progressBar2;
        progressBar2.setVisibility(View.VISIBLE);
        WebView webView2 = (WebView) inflate.findViewById(R.id.web_view);
        this.webView = webView2;
        webView2.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new FragmentWebViewClient(this, this.activity));
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = this.webView.getSettings();
        // A transparent WebView lets the dialog window show behind the page.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        if (this.url != null) {
            this.webView.loadUrl(this.url);
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the window size is reapplied whenever the dialog comes back to
        // the foreground.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(2131166288), getResources().getDimensionPixelSize(2131166287));
    }
}
