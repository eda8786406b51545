/*
 * Handles the page content fetched for a deeplinked path. On success it walks every pane of type
 * "content" and each of its rows. In each row it acts on the first button found, either opening
 * the details dialog or loading the page content directly, depending on the button subtype and the
 * page's pay type. On failure, devices of two brands get an error details dialog when an error
 * message exists. Every other device, or any failure without a message, gets a content-not-found
 * toast and the activity finishes.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;

import java.lang.ref.WeakReference;
import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.ResultCallback;
import app.constants.DialogType;
import app.dialog.DetailsPageDialogFragment;
import app.analytics3.AnalyticsTracker;

public class PageContentCallback implements ResultCallback {

    public final MainActivity activity;
    public final String path;
    public final boolean forceOpen;

    public PageContentCallback(MainActivity activity, String path, boolean forceOpen) {
        this.activity = activity;
        this.path = path;
        this.forceOpen = forceOpen;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The brand is compared ignoring case against the two names; any other brand goes straight
        // to the toast-and-finish path below.
        if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
            AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > onFailure");

            if (error != null && error.getMessage() != null) {
                FragmentManager fm = activity.getSupportFragmentManager();
                DetailsPageDialogFragment dialog =
                        DetailsPageDialogFragment.newInstance(
                                DialogType.DIALOG_ERROR_DETAILS_PAGE_POPUP,
                                error.getMessage(),
                                true,
                                false
                        );

                // The dialog is added only while the activity is not finishing and its fragment
                // state is not yet saved. Container id 0 adds it without placing it in a view.
                if (!activity.isFinishing() && fm != null && !fm.isStateSaved()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(0, dialog, "dialog_details_page_dialog");
                    ft.commitAllowingStateLoss();
                }
            } else {
                WeakReference reference = activity.activityRef;
                // The toast uses activityRef's referent when the reference exists, and otherwise
                // the activity itself; the activity is finished right after.
                Toast.makeText(reference != null ? (Context) reference.get() : activity,
                        R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } else {
            WeakReference reference = activity.activityRef;
            Toast.makeText(reference != null ? (Context) reference.get() : activity,
                    R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onSuccess(Object result) {
        ContentPage page = (ContentPage) result;

        List<PageData> pageList = page.getPageData();
        // Panes whose type is not "content" are skipped. Each row's first button triggers its own
        // call, so a page with two content rows holding buttons calls openDetailsDialog or
        // loadPageContent twice.
        for (int i = 0, n = pageList.size(); i < n; i++) {
            PageData pageData = pageList.get(i);
            Content content = pageData.getContent();

            if (pageData.getPaneType().equalsIgnoreCase("content")) {
                List<Content.DataRow> dataRowList = content.getDataRows();
                for (int j = 0, o = dataRowList.size(); j < o; j++) {
                    Content.DataRow dataRow = dataRowList.get(j);
                    int rowNumber = dataRow.getRowNumber();

                    List<Content.Elements> elementsList = dataRow.getElements();

                    for (int k = 0, p = elementsList.size(); k < p; k++) {
                        Content.Elements elements = elementsList.get(k);

                        // Elements before the first button are passed over; the break below ends
                        // the scan of this row only, and the loop continues with the next row.
                        if (elements.getElementType().equalsIgnoreCase("button")) {
                            if (elements.getElementSubtype().equalsIgnoreCase("signin")) {
                                AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > signin > openDetailsDialogPage");
                                activity.openDetailsDialog(path, page, forceOpen);
                            } else if (elements.getElementSubtype().equalsIgnoreCase("subscribe")) {
                                String payType = page.getPageInfo().getAttributes().getPayType();

                                // Pay type "F", compared ignoring case, loads the content
                                // directly; every other pay type opens the details dialog like a
                                // signin button.
                                if (payType.equalsIgnoreCase("F")) {
                                    AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > subscribe > comeBackFromDetailsPageDialog");
                                    activity.loadPageContent(true, page, forceOpen);
                                } else {
                                    AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > subscribe > openDetailsDialogPage");
                                    activity.openDetailsDialog(path, page, forceOpen);
                                }

                            } else if (elements.getElementSubtype().equalsIgnoreCase("browse_episodes")) {
                                activity.openDetailsDialog(path, page, forceOpen);
                            } else {
                                // Any subtype other than signin, subscribe and browse_episodes
                                // loads the page content directly, the same as a subscribe button
                                // with pay type "F".
                                AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > getPageContent > player > comeBackFromDetailsPageDialog");
                                activity.loadPageContent(true, page, forceOpen);
                            }
                            // Only the first button of a row is handled
                            break;
                        }
                    }
                }
            }
        }
    }
}
