package listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;

import app.analytics3.OttApi;
import templates.DialogTemplate;

/**
 * The bottom-rendering template of CustomDialogFragment: the views and values of one popup, handed
 * to getBottomTemplateInfo as its callback and then to the popup's click and focus listeners
 * (app/dialog), which fill the same views again when an action is chosen.
 * On success the template's name, subtitle, description and image go into the header views; on
 * failure the error title shows the error. The progress bar is hidden either way.
 */
public class DialogContext implements MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo> {
    public final CustomDialogFragment dialogFragment;
    public final CustomDialogFragment fragment;
    public final AppCompatImageView iconView;
    public final AppCompatImageView logoView;
    public final LinearLayout headerLayout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView descriptionView;
    public final LinearLayout ratingLayout;
    public final AppCompatTextView messageView;
    public final ProgressBar progressBar;
    public final String pageName;
    public final LinearLayout footerLayout;
    public final AppCompatTextView secondaryText;
    public final DialogTemplate formData;
    public final DialogTemplate contentData;
    public final LinearLayout optionsLayout;
    public final LinearLayout formLayout;
    public final String sourceName;
    public final LinearLayout actionLayout;
    public final LinearLayout buttonContainer;
    public final LinearLayout contentLayout;
    public final LinearLayout radioContainer;
    public final LinearLayout radioLayout;
    public final LinearLayout bodyLayout;
    public final LinearLayout buttonLayout;
    public final String navigationPath;
    public final AppCompatTextView errorView;
    public final String templateCode;
    // The string values handed on to the form loader, under the names its two callers use.
    public final String formOptions;
    public final String formSelection;
    public final String formMode;
    public final String formKey;
    public final String formPosition;
    public final String primaryOption;
    public final String secondaryOption;
    public final String dialogData;

    public DialogContext(CustomDialogFragment fragment, AppCompatImageView icon, LinearLayout layout, AppCompatTextView title,
                         AppCompatTextView subTitle1, AppCompatTextView subTitle2, LinearLayout ratingLayout, AppCompatTextView msg1,
                         ProgressBar progressBar, String pageName, LinearLayout availableLanguageLayout, AppCompatTextView subTitle,
                         DialogTemplate dialogTemplate, LinearLayout layout3, String sourceName, LinearLayout layout1,
                         LinearLayout layout2, LinearLayout layout4, LinearLayout layout5, String targetPath,
                         AppCompatTextView errorTitle, String templateCode) {
        this.dialogFragment = fragment;
        this.fragment = fragment;
        this.iconView = icon;
        this.logoView = icon;
        this.headerLayout = layout;
        this.titleView = title;
        this.subtitleView = subTitle1;
        this.descriptionView = subTitle2;
        this.ratingLayout = ratingLayout;
        this.messageView = msg1;
        this.progressBar = progressBar;
        this.pageName = pageName;
        this.footerLayout = availableLanguageLayout;
        this.secondaryText = subTitle;
        this.formData = dialogTemplate;
        this.contentData = dialogTemplate;
        this.optionsLayout = layout3;
        this.formLayout = layout3;
        this.sourceName = sourceName;
        this.actionLayout = layout1;
        this.buttonContainer = layout1;
        this.contentLayout = layout2;
        this.radioContainer = layout2;
        this.radioLayout = layout4;
        this.bodyLayout = layout4;
        this.buttonLayout = layout5;
        this.navigationPath = targetPath;
        this.errorView = errorTitle;
        this.templateCode = templateCode;
        this.formOptions = pageName;
        this.formSelection = sourceName;
        this.formMode = targetPath;
        this.formKey = templateCode;
        this.formPosition = sourceName;
        this.primaryOption = pageName;
        this.secondaryOption = sourceName;
        this.dialogData = templateCode;
    }

    @Override
    public void onSuccess(BottomTemplateInfo response) {
        // A late answer after the popup has closed changes nothing.
        if (dialogFragment.getActivity() == null) {
            return;
        }
        dialogFragment.setProgressVisible(false, progressBar);
        BottomTemplateInfo.TemplateInfo info = response != null ? response.getData() : null;
        if (info == null) {
            showError(null);
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        setText(titleView, info.getName());
        setText(subtitleView, info.getSubtitle());
        setText(descriptionView, info.getDescription());
        if (footerLayout != null) {
            footerLayout.setVisibility(info.getLanguage() != null && !info.getLanguage().isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (iconView != null && info.getImage() != null && !info.getImage().isEmpty()) {
            Glide.with(dialogFragment.getActivity()).load(OttApi.resolveImagePath(info.getImage())).into(iconView);
            iconView.setVisibility(View.VISIBLE);
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Error error) {
        if (dialogFragment.getActivity() == null) {
            return;
        }
        dialogFragment.setProgressVisible(false, progressBar);
        showError(error != null ? error.getMessage() : null);
    }

    private void showError(String message) {
        if (errorView != null) {
            if (message != null && !message.isEmpty()) {
                errorView.setText(message);
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private static void setText(AppCompatTextView view, String text) {
        if (view == null) {
            return;
        }
        if (text != null && !text.isEmpty()) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
