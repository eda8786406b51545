/*
 * Reloads a dialog's form content when a button is clicked. It shows the holder's progress bar,
 * then passes the holder's views and form data, the stored layout params, two fixed backgrounds
 * and the media catalog manager to CustomDialogFragment.loadFormIntoViews. The buttonIndex and
 * defaultIndex constructor arguments are not stored.
 */
package app.dialog;

import listeners.DialogContext;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import theme.ActionButtonBuilder;
import app.analytics3.OttApi;

public class WatchlistButtonClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final Resources resources;
    public final LinearLayout.LayoutParams watchlistParams;
    public final ActionButtonBuilder actionHolder;
    public final LinearLayout.LayoutParams radioParams;
    public final LinearLayout.LayoutParams textParams;
    /**
     * Supplies the progress bar, the containers and text views to fill, and the form data and mode
     * used by the load.
     */
    public final DialogContext holder;

    public WatchlistButtonClickListener(DialogContext holder, AppCompatButton button, Resources resources, LinearLayout.LayoutParams watchlistParams, ActionButtonBuilder actionHolder, LinearLayout.LayoutParams radioParams, LinearLayout.LayoutParams textParams, int buttonIndex, int defaultIndex) {
        this.holder = holder;
        this.button = button;
        this.resources = resources;
        this.watchlistParams = watchlistParams;
        this.actionHolder = actionHolder;
        this.radioParams = radioParams;
        this.textParams = textParams;
    }

    @Override
    public void onClick(View v) {
        // Progress is shown before loading starts; this class never hides it, so the load path is
        // left to do so.
        holder.dialogFragment.setProgressVisible(true, holder.progressBar);

        // The button given at construction is passed, not the clicked view v, so the listener acts
        // the same on any view it is attached to; the two drawables are the backgrounds for
        // watchlist buttons and radio options.
        CustomDialogFragment.loadFormIntoViews(holder.dialogFragment,
                button,
                holder.buttonContainer,
                holder.radioContainer,
                holder.optionsLayout,
                holder.radioLayout,
                holder.buttonLayout,
                holder.titleView,
                holder.subtitleView,
                holder.descriptionView,
                holder.headerLayout,
                holder.bodyLayout,
                holder.messageView,
                holder.iconView,
                holder.progressBar,
                resources,
                OttApi.getMediaCatalogManager(),
                holder.contentData,
                watchlistParams,
                actionHolder,
                radioParams,
                textParams,
                R.drawable.bg_tv_watchlist_button_bg,
                R.drawable.bg_tv_action_radio_background,
                holder.primaryOption,
                holder.secondaryOption,
                holder.formMode,
                holder.dialogData,
                holder.sourceName);
    }
}
