/*
 * Shows a read-only list of purchasable packages: the view is inflated and wired in onCreateView,
 * and onViewCreated focuses the back button and starts one asynchronous fetch through the payment
 * manager. On success every package with an id in every returned group becomes one inflated text
 * line, and the empty text is shown if none qualify. On failure the error's message, or the empty
 * text, is shown instead. The progress bar spans the request, and both callbacks drop their result
 * once the fragment is no longer added, since its views and resources may be gone by then.
 */
package packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.PackageInfo;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.vimtv.R;

import java.util.List;

import app.analytics3.OttApi;

/**
 * The static packages page (ScreenType.STATIC_PACKAGE_PAGE) of FragmentHelperActivity: it lists the
 * plans the backend offers, one line each, without buying anything from this screen. The back
 * button closes it like the remote's back key (FragmentHelperActivity.onBackPressed).
 */
public class PaymentStatusFragment extends Fragment {
    public TextView titleView;
    public TextView messageView;
    public LinearLayout packagesList;
    public ProgressBar progressBar;
    public Button backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_static_packages, container, false);
        titleView = root.findViewById(R.id.static_packages_title);
        messageView = root.findViewById(R.id.static_packages_message);
        packagesList = root.findViewById(R.id.static_packages_list);
        progressBar = root.findViewById(R.id.static_packages_progress);
        backButton = root.findViewById(R.id.static_packages_back);
        // getActivity() is null once the fragment is detached, and a click then does nothing.
        backButton.setOnClickListener(view -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton.requestFocus();
        loadPackages();
    }

    /**
     * Reads the views set in onCreateView, so it must not run before them; the message is hidden
     * on every load so an earlier error isn't left showing during the new request.
     */
    public void loadPackages() {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        OttApi.getSdk().getPaymentManager().getPackagesWithContentInfo(new PaymentManager.PaymentCallback<List<PackagesV2>>() {
            @Override
            public void onSuccess(List<PackagesV2> response) {
                // The reply can arrive after the fragment was removed, when getString in onFailure
                // would throw for lack of a context.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                showPackages(response);
            }

            @Override
            public void onFailure(Error error) {
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Falls back to the empty text when the error or its message is null.
                messageView.setText(error != null && error.getMessage() != null ? error.getMessage() : getString(R.string.static_packages_empty));
                messageView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showPackages(List<PackagesV2> response) {
        // Clearing first makes a repeated load replace the lines instead of appending to them.
        packagesList.removeAllViews();
        int count = 0;
        if (response != null) {
            for (PackagesV2 group : response) {
                PackageInfo info = group != null ? group.getPackageInfo() : null;
                if (info == null || info.getPackages() == null) {
                    continue;
                }
                for (PackageInfo.Package item : info.getPackages()) {
                    // Null items and items without an id get no line and aren't counted: groups
                    // {null packageInfo} and {A, null, B} give two lines and count 2.
                    if (item == null || item.getId() == null) {
                        continue;
                    }
                    // The cast needs item_static_package's root to be a TextView; attachToRoot is
                    // false because addView attaches the line below.
                    TextView line = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_static_package, packagesList, false);
                    line.setText(item.getId());
                    packagesList.addView(line);
                    count++;
                }
            }
        }
        // Covers a null response, an empty list and a list whose items were all skipped alike.
        if (count == 0) {
            messageView.setText(R.string.static_packages_empty);
            messageView.setVisibility(View.VISIBLE);
        }
    }
}
