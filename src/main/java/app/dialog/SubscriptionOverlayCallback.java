/*
 * Fills a subscription overlay from a BottomTemplateInfo returned by the media catalog manager. On
 * success it writes the template's name, description and button text into the given views and
 * shows and focuses the button. It then reports a popup-displayed analytics event with the stored
 * source and attaches a TemplateClickListener that carries the template data. On failure it
 * dismisses the dialog if it is showing and shows an error dialog.
 */
package app.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.dialogs.ErrorDialogs;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;

public class SubscriptionOverlayCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final CustomDialogFragment fragment;
    public final TextView title;
    public final TextView description;
    public final AppCompatButton button;
    public final String source;

    public SubscriptionOverlayCallback(CustomDialogFragment fragment, TextView title, TextView description, AppCompatButton button, String source) {
        this.fragment = fragment;
        this.title = title;
        this.description = description;
        this.button = button;
        this.source = source;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if(fragment.dialog.isShowing())
            fragment.dialog.dismiss();
        ErrorDialogs.showError(error, this.fragment.getActivity(), 0);
    }

    @Override
    public void onSuccess(final Object o) {
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) o;
        // A null result, or a result without data, returns without touching the views, so any
        // previous text stays in place.
        if (bottomTemplateInfo == null)
            return;
        BottomTemplateInfo.TemplateInfo templateInfo = ((BottomTemplateInfo) o).getData();
        if (templateInfo != null) {
            // Null or empty fields become empty strings, so none of these three values reaches
            // setText as null.
            String name = TextUtils.isEmpty(templateInfo.getName()) ? "" : templateInfo.getName();
            String description = TextUtils.isEmpty(templateInfo.getDescription()) ? "" : templateInfo.getDescription();
            String button = TextUtils.isEmpty(templateInfo.getButton()) ? "" : templateInfo.getButton();
            if (name.contains("$watch next episodes$?")) {
                // Colors the text between the first and last "$" and drops the markers
                int start = name.indexOf("$") + 1;
                int end = name.lastIndexOf("$");
                SpannableString spannable = null;
                // For Go $watch next episodes$? the first $ is at 3 and the last at 23, so start
                // is 4 and end is 23. With both markers removed, the span runs from index 3 up to,
                // but not including, 22, which is exactly the 19 characters of watch next
                // episodes.
                if (start > 0 && end > start) {
                    spannable = new SpannableString(name.replace("$", ""));
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F5D448")), start - 1, end - 1, 33);
                }
                this.title.setText(spannable);
            } else {
                this.title.setText(name);
            }
            this.description.setText(description);
            this.button.setText(button);
            this.button.setVisibility(View.VISIBLE);
            this.button.setFocusable(true);
            CustomDialogFragment.reportSelectionAnalytics(fragment, "subscription overlay", "popup displayed", source, "NA");

            this.button.setOnClickListener(new TemplateClickListener(SubscriptionOverlayCallback.this, templateInfo));
        }
    }
}
