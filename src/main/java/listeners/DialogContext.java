package listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;

import app.analytics3.OttApi;
import app.dialog.ActionClickListener;
import app.dialog.DialogActionClickListener2;
import app.dialog.EpisodeClickListener;
import com.vimtv.R;
import theme.ActionButtonBuilder;
import templates.DialogTemplate;

/**
 * The bottom-rendering template of CustomDialogFragment: the views and values of one popup, handed
 * to getBottomTemplateInfo as its callback and then to the popup's click and focus listeners
 * (app/dialog), which fill the same views again when an action is chosen.
 * The fields carry the names the listeners use for the arguments of
 * CustomDialogFragment.loadFormForButton. On success the template's name, subtitle, description and
 * image go into the popup and its buttons into the button row; on failure the error title shows the error. The progress bar is hidden either way.
 */
public class DialogContext implements MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo> {
    public final CustomDialogFragment dialogFragment;
    public final CustomDialogFragment fragment;
    // The five rows of the template (CustomDialogFragment.loadFormForButton: rowLayout1 to 5).
    public final LinearLayout actionLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout optionsLayout;
    public final LinearLayout radioLayout;
    public final LinearLayout buttonLayout;
    // Title, description and alert subtitle of the popup.
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView descriptionView;
    // The header and rating rows and the message line.
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final AppCompatTextView errorView;
    public final AppCompatImageView logoView;
    public final AppCompatImageView iconView;
    public final ProgressBar progressBar;
    // The target path the form is loaded for.
    public final String formData;
    // The second subtitle, the page and source names, the error title and the languages row.
    public final AppCompatTextView formOptions;
    public final String formSelection;
    public final String formMode;
    public final AppCompatTextView formKey;
    public final LinearLayout formPosition;
    // The content path the popup is for (its target path), where plan and subscribe actions start from.
    public final String navigationPath;
    public final DialogTemplate dialogTemplate;
    public final String templateCode;
    // The same views and values under the names WatchlistButtonClickListener reads.
    public final LinearLayout buttonContainer;
    public final LinearLayout radioContainer;
    public final LinearLayout bodyLayout;
    public final AppCompatTextView messageView;
    public final String contentData;
    public final AppCompatTextView primaryOption;
    public final String secondaryOption;
    public final AppCompatTextView dialogData;
    public final LinearLayout sourceName;

    public DialogContext(CustomDialogFragment fragment, AppCompatImageView icon, LinearLayout layout, AppCompatTextView title,
                         AppCompatTextView subTitle1, AppCompatTextView subTitle2, LinearLayout ratingLayout, AppCompatTextView msg1,
                         ProgressBar progressBar, String pageName, LinearLayout availableLanguageLayout, AppCompatTextView subTitle,
                         DialogTemplate dialogTemplate, LinearLayout layout3, String sourceName, LinearLayout layout1,
                         LinearLayout layout2, LinearLayout layout4, LinearLayout layout5, String targetPath,
                         AppCompatTextView errorTitle, String templateCode) {
        this.dialogFragment = fragment;
        this.fragment = fragment;
        this.actionLayout = layout1;
        this.contentLayout = layout2;
        this.optionsLayout = layout3;
        this.radioLayout = layout4;
        this.buttonLayout = layout5;
        this.titleView = title;
        this.subtitleView = subTitle;
        this.descriptionView = subTitle1;
        this.headerLayout = layout;
        this.footerLayout = ratingLayout;
        this.errorView = msg1;
        this.logoView = icon;
        this.iconView = icon;
        this.progressBar = progressBar;
        this.formData = targetPath;
        this.formOptions = subTitle2;
        this.formSelection = pageName;
        this.formMode = sourceName;
        this.formKey = errorTitle;
        this.formPosition = availableLanguageLayout;
        this.navigationPath = targetPath;
        this.dialogTemplate = dialogTemplate;
        this.templateCode = templateCode;
        this.buttonContainer = layout1;
        this.radioContainer = layout2;
        this.bodyLayout = ratingLayout;
        this.messageView = msg1;
        this.contentData = targetPath;
        this.primaryOption = subTitle2;
        this.secondaryOption = pageName;
        this.dialogData = errorTitle;
        this.sourceName = availableLanguageLayout;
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
        if (formKey != null) {
            formKey.setVisibility(View.GONE);
        }
        setText(titleView, info.getName());
        setText(subtitleView, info.getSubtitle());
        setText(descriptionView, info.getDescription());
        if (formPosition != null) {
            formPosition.setVisibility(info.getLanguage() != null && !info.getLanguage().isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (iconView != null && info.getImage() != null && !info.getImage().isEmpty()) {
            Glide.with(dialogFragment.getActivity()).load(OttApi.resolveImagePath(info.getImage())).into(iconView);
            iconView.setVisibility(View.VISIBLE);
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(View.VISIBLE);
            addButtons(response, info);
        }
    }

    /**
     * The template's buttons, in its order, into the button row (ids 0, 1, 2... are also their
     * indexes). Sign-in and subscribe show only when the content's flags ask for them; resume and
     * episodes have listeners of their own; the others hand the popup's listener the button's target
     * (target_<code>, its tag) and what it plays: nothing for watch buttons, or the start-over or
     * trailer label.
     */
    private void addButtons(BottomTemplateInfo response, BottomTemplateInfo.TemplateInfo info) {
        Resources resources = dialogFragment.activity.getResources();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) resources.getDimension(2131165282), (int) resources.getDimension(2131165268));
        params.setMargins(0, 0, (int) resources.getDimension(2131165894), 0);
        ActionButtonBuilder builder = new ActionButtonBuilder(dialogFragment.activity, R.style.style_action_button);
        int id = 0;
        for (String code : dialogTemplate.buttons) {
            String label = CustomDialogFragment.resolveTemplateValue(dialogFragment, response, labelOf(code));
            if (label == null || label.isEmpty()) {
                continue;
            }
            if (code.equalsIgnoreCase("signin") || code.equalsIgnoreCase("subscribe") || code.equalsIgnoreCase("upgrade")) {
                String flag = code.equalsIgnoreCase("signin") ? info.getShow_signin() : info.getShow_subscribe();
                if (flag != null && flag.equalsIgnoreCase("true")) {
                    AppCompatButton button = dialogFragment.createActionButton(label, navigationPath, id, params, R.drawable.bg_tv_action_button_background, builder);
                    button.setOnClickListener(new DialogActionClickListener2(this, formSelection, response, code.equalsIgnoreCase("signin") ? 3 : code.equalsIgnoreCase("subscribe") ? 0 : 1));
                    headerLayout.addView(button, id++);
                }
                continue;
            }
            if (code.equalsIgnoreCase("resume") || code.equalsIgnoreCase("browse_episodes")) {
                AppCompatButton button = dialogFragment.createActionButton(label, CustomDialogFragment.getTargetValue(dialogFragment, response, code), id, params, R.drawable.bg_tv_action_button_background, builder);
                button.setOnClickListener(code.equalsIgnoreCase("resume") ? new ActionClickListener(this, label, response, code, info, formSelection, button)
                        : new EpisodeClickListener(this, label, response, code, info, formSelection, button));
                headerLayout.addView(button, id++);
                continue;
            }
            String played = code.equalsIgnoreCase("startover_live") ? resources.getString(R.string.start_over_live)
                    : code.toLowerCase().startsWith("startover") ? resources.getString(R.string.start_over)
                    : code.equalsIgnoreCase("trailer") ? resources.getString(R.string.trailer) : null;
            CustomDialogFragment.addTemplateActionButton(dialogFragment, label, CustomDialogFragment.getTargetValue(dialogFragment, response, code), id++, params,
                    R.drawable.bg_tv_action_button_background, builder, code, null, response, dialogFragment.extras, formSelection, templateCode, headerLayout, formMode, played, code);
        }
    }

    /** The label AllBottomTemplatesCallback kept for a button code; form fields and favourite have none here. */
    private String labelOf(String code) {
        switch (code.toLowerCase()) {
            case "startover_live": return dialogTemplate.startOverLiveLabel;
            case "startover_past": return dialogTemplate.startOverPastLabel;
            case "startover": return dialogTemplate.startOverLabel;
            case "resume": return dialogTemplate.resumeLabel;
            case "watchnow": return dialogTemplate.watchNowLabel;
            case "watch": return dialogTemplate.watchLabel;
            case "watchlive": return dialogTemplate.watchLiveLabel;
            case "watch_latest_episode": return dialogTemplate.watchLatestEpisodeLabel;
            case "watchnow_free": return dialogTemplate.watchNowFreeLabel;
            case "watchnow_zee5": return dialogTemplate.watchNowZee5Label;
            case "watchnow_hotstar": return dialogTemplate.watchNowHotstarLabel;
            case "watchnow_voot": return dialogTemplate.watchNowVootLabel;
            case "watchnow_mx": return dialogTemplate.watchNowMxLabel;
            case "watchnow_youtube": return dialogTemplate.watchNowYoutubeLabel;
            case "browse_episodes": return dialogTemplate.browseEpisodesLabel;
            case "trailer": return dialogTemplate.trailerLabel;
            case "signin": return dialogTemplate.signInLabel;
            case "subscribe": return dialogTemplate.subscribeLabel;
            case "upgrade": return dialogTemplate.upgradeLabel;
            default: return null;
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
        if (formKey != null) {
            if (message != null && !message.isEmpty()) {
                formKey.setText(message);
            }
            formKey.setVisibility(View.VISIBLE);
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
