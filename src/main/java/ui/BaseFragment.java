package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;

import app.focus.FocusHandler;
import app.ui.BaseScreenFragment;

/**
 * Base of the grid screens (GridFragment): a {@link BaseScreenFragment} with the names the grid
 * uses for its loading view, error layout (title, message, retry button), no-data layout and
 * header. initViews and initHeaderView look the views up in the screen's layout (fragment_grid).
 */
public abstract class BaseFragment extends BaseScreenFragment {

    /** The host activity, kept from onAttach (as BaseScreenFragment.activity). */
    public FragmentActivity activity3;
    public View loadingView;
    public TextView errorMessage;
    public AppCompatButton retryButton;
    public View noDataLayout;
    public ImageView noDataImage;
    public TextView headerSubtitle;
    /** Path of the page the header describes. */
    public String headerPath;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        activity3 = getActivity();
    }

    public void initViews(View root) {
        loadingView = root.findViewById(R.id.grid_loading);
        errorLayout = root.findViewById(R.id.grid_error_layout);
        errorTitle = root.findViewById(R.id.grid_error_title);
        errorMessage = root.findViewById(R.id.grid_error_message);
        retryButton = root.findViewById(R.id.grid_retry_button);
        tryAgainButton = retryButton;
        noDataLayout = root.findViewById(R.id.grid_no_data_layout);
        noDataImage = root.findViewById(R.id.grid_no_data_image);
    }

    public void initHeaderView(View root) {
        headerTopLayout = root.findViewById(R.id.header_top_view);
        headerTitle = root.findViewById(R.id.screenTitle);
        headerSubtitle = root.findViewById(R.id.screen_subtitle);
    }

    /** Shows the header with title and subtitle; an empty subtitle is hidden. */
    public void setHeaderInfo(String path, String title, String subtitle, int iconRes) {
        headerPath = path;
        if (headerTopLayout != null) {
            headerTopLayout.setVisibility(View.VISIBLE);
        }
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
        if (headerSubtitle != null) {
            headerSubtitle.setText(subtitle);
            headerSubtitle.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** show true shows the error layout with its texts; retry runs when the retry button is clicked. */
    @Override
    public void showError(boolean show, String title, String message, FocusHandler retry) {
        if (errorLayout == null) {
            return;
        }
        if (!show) {
            hideError();
            return;
        }
        showLoading(false);
        if (errorTitle != null) {
            errorTitle.setText(title);
        }
        if (errorMessage != null) {
            errorMessage.setText(message);
            errorMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(retry == null ? null : new RetryClick(retry));
            retryButton.setVisibility(retry != null ? View.VISIBLE : View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
        if (retryButton != null && retry != null) {
            retryButton.requestFocus();
        }
    }

    /** The retry button hands the click on to the screen's FocusHandler. */
    public static final class RetryClick implements View.OnClickListener {
        public final FocusHandler retry;

        public RetryClick(FocusHandler retry) {
            this.retry = retry;
        }

        @Override
        public void onClick(View view) {
            retry.onComplete();
        }
    }

    public void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /** Hides the error and no-data layouts. */
    public void clearViews() {
        hideError();
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /** True while the loading, error or no-data view covers the content. */
    public boolean isOverlayVisible() {
        return (loadingView != null && loadingView.getVisibility() == View.VISIBLE)
                || isErrorLayoutVisible()
                || (noDataLayout != null && noDataLayout.getVisibility() == View.VISIBLE);
    }

    /** Focus on the overlay while the content is covered (the loading view takes it). */
    public void requestOverlayFocus() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setFocusable(true);
            loadingView.requestFocus();
        }
    }

    /** Where focus goes when the screen is first shown; screens override it. */
    public void requestInitialFocus() {
        focusContent();
    }
}
