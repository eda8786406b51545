/*
 * Handles a click on a dialog action button by showing the holder's progress bar and then calling
 * CustomDialogFragment.loadFormIntoViews to fill the dialog's layouts and text views from the form
 * state kept in a DialogContext. The constructor stores the button, resources, layout params and
 * button builder, while the holder's views and form fields are read only when the click arrives.
 * The holder must therefore be filled before the user can press the button. The PlatformNames
 * singleton and the OttApi media catalog manager are also looked up again on each click rather
 * than cached.
 */
package app.dialog;

import listeners.DialogContext;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.Objects;

import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import theme.ActionButtonBuilder;

/**
 * Click handler for a dialog action button. It shows progress, then loads the form into the
 * dialog's views using the holder's form state.
 */
public class FormLoadClickListener implements View.OnClickListener {
    /**
     * Set once from the constructor's last argument. onClick switches on it, so a new value can
     * only take effect through a new listener.
     */
    public final int actionType;
    /**
     * Shared dialog state: the dialog fragment, its view groups, text views, progress bar and the
     * form fields. Only the reference is kept, so changes made to the holder after construction
     * are seen by later clicks.
     */
    public final DialogContext holder;
    /**
     * Passed to loadFormIntoViews right after the dialog fragment. It need not be the view that
     * was clicked, since onClick never reads its view argument.
     */
    public final AppCompatButton actionButton;
    /**
     * Captured at construction and forwarded unchanged on every click.
     */
    public final android.content.res.Resources resources;
    /**
     * The same instance is forwarded on every click. Any change loadFormIntoViews makes to it
     * carries over to the next click.
     */
    public final LinearLayout.LayoutParams buttonParams;
    /**
     * Forwarded to loadFormIntoViews with the layout params. The same builder instance serves
     * every click.
     */
    public final ActionButtonBuilder buttonBuilder;
    /**
     * Forwarded unchanged. Like buttonParams, it is one shared instance across clicks.
     */
    public final LinearLayout.LayoutParams listParams;
    /**
     * The last of the three layout params, passed in the same position on every call.
     */
    public final LinearLayout.LayoutParams extraParams;

    /**
     * Nothing is null-checked here. A null context fails only later, with a NullPointerException
     * when onClick reads holder.dialogFragment.
     */
    public FormLoadClickListener(DialogContext context, String label, BottomTemplateInfo info, AppCompatButton button, android.content.res.Resources resources, LinearLayout.LayoutParams buttonParams, ActionButtonBuilder buttonBuilder, LinearLayout.LayoutParams listParams, LinearLayout.LayoutParams extraParams, int i2, int i3, int actionType) {
        this.actionType = actionType;

        // Every view and form lookup in onClick goes through this reference.
        this.holder = context;
        this.actionButton = button;
        this.resources = resources;
        this.buttonParams = buttonParams;
        this.buttonBuilder = buttonBuilder;
        this.listParams = listParams;
        this.extraParams = extraParams;
    }

    /**
     * Works only from stored fields and the holder. Two quick clicks start two loads, because
     * nothing here disables the button.
     */
    @Override
    public void onClick(View view) {
        // Every case, default included, runs the same steps. Any actionType value, including one
        // out of range, produces the same load.
        switch (actionType){
            // Each case is self-contained and ends with break, so exactly one progress call and
            // one load happen per click.
            case 0: {
                // requireNonNull throws a NullPointerException when the PlatformNames singleton is
                // null. The click then stops before progress is shown or anything is loaded.
                Objects.requireNonNull(PlatformNames.getInstance());
                // Progress is shown before loading begins. The same progress bar is also handed to
                // loadFormIntoViews.
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Holder fields are read at click time, not when the listener is built. Form data,
                // options, selection, mode, key and position reflect their latest values. The two
                // drawables are fixed backgrounds for the generated buttons and radio options.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                        );
                // Without this break, case 0 would fall into case 1 and show progress and load the
                // form a second time in the same click.
                break;
            }
            // Reached when actionType is 1. The branches share no code, so a change meant for
            // every actionType must be repeated in all nine of them.
            case 1: {
                Objects.requireNonNull(PlatformNames.getInstance());
                // Nothing in this listener hides the progress bar again. Hiding it is left to
                // loadFormIntoViews or code it triggers.
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Identical to case 0.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                );
                break;
            }
            // Reached when actionType is 2.
            case 2: {
                // The same null check runs first in every branch, so a null singleton blocks the
                // load whatever actionType is.
                Objects.requireNonNull(PlatformNames.getInstance());
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Identical to case 0.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                );
                // Ends case 2. Removing it would also run case 3's load in the same click.
                break;
            }
            // Reached when actionType is 3.
            case 3: {
                Objects.requireNonNull(PlatformNames.getInstance());
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Identical to case 0.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                );
                // Ends case 3, keeping the load to a single call.
                break;
            }
            // Reached when actionType is 4.
            case 4: {
                Objects.requireNonNull(PlatformNames.getInstance());
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Identical to case 0.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                );
                // Ends case 4.
                break;
            }
            // Reached when actionType is 5.
            case 5: {
                Objects.requireNonNull(PlatformNames.getInstance());
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Identical to case 0.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                );
                // Ends case 5.
                break;
            }
            // Reached when actionType is 6.
            case 6: {
                Objects.requireNonNull(PlatformNames.getInstance());
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Identical to case 0.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                );
                // Ends case 6.
                break;
            }
            // Reached when actionType is 7, the highest value with its own case.
            case 7: {
                Objects.requireNonNull(PlatformNames.getInstance());
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Identical to case 0.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                );
                // Ends case 7. Without it, control would run on into the default branch and load
                // twice.
                break;
            }
            // Any actionType outside 0 to 7, such as -1 or 8, runs this branch, so an unexpected
            // value still shows progress and loads the form.
            default: {
                // Checked here too, so an out-of-range actionType gets the same
                // NullPointerException as case 0 when the singleton is null.
                Objects.requireNonNull(PlatformNames.getInstance());
                this.holder.dialogFragment.setProgressVisible(true, this.holder.progressBar);
                // Identical to case 0.
                CustomDialogFragment.loadFormIntoViews(this.holder.dialogFragment, this.actionButton, this.holder.actionLayout, this.holder.contentLayout,
                        this.holder.optionsLayout, this.holder.radioLayout, this.holder.buttonLayout, this.holder.titleView, this.holder.subtitleView, this.holder.descriptionView,
                        this.holder.headerLayout, this.holder.footerLayout, this.holder.errorView, this.holder.logoView, this.holder.progressBar,
                        this.resources, OttApi.getMediaCatalogManager(), this.holder.formData,
                        this.buttonParams, this.buttonBuilder, this.listParams, this.extraParams,
                        R.drawable.bg_tv_watchlist_button_bg, R.drawable.bg_tv_action_radio_background,
                        this.holder.formOptions, this.holder.formSelection, this.holder.formMode, this.holder.formKey, this.holder.formPosition
                );
                // As the last branch it needs no break for control flow. It only keeps the
                // branches uniform.
                break;
            }
        }
    }
}
