/*
 * Handles the clicks of several unrelated screens in one listener class. The constructor stores
 * two captured objects and an int kind. onClick switches on kind, casts owner and captured to the
 * types that kind expects, and runs that kind's body. Nothing is checked before the casts, so
 * pairing a kind with objects of other types throws ClassCastException on the first click. The
 * bodies share no state with each other, and each touches only the objects it was given and the
 * clicked view.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.Banner;
import com.vimtv.R;

import app.analytics3.NavigationHelper;
import app.forms.FormFieldValue;
import app.packages.FeatureAdapter;
import app.packages.PaymentOptionViewHolder;
import app.ui.BannerItemListener;

/**
 * Merged OnClickListener lambdas (the app's own code in a library
 * package). owner and captured are the two captured values, and the kind picks the body:
 *  2 BannerItemListener + Banner: the banner's play button opens the player.
 *  3 dialog LanguageViewHolder + LanguageAdapter: toggles the filter item.
 *  4 CustomDialogFragment + host activity: voice search "try again" listens once more.
 *  6, 7 form callbacks + FormFieldValue[1]: the clicked radio becomes the chosen value.
 *  8 PaymentOptionViewHolder + FeatureAdapter: the clicked payment option becomes selected.
 *  9 onboarding LanguageViewHolder + LanguageAdapter: toggles the language.
 */
public final class ClickActions implements View.OnClickListener {
    public final Object owner;
    public final Object captured;
    public final int kind;

    /**
     * Stores the values as given; a kind the switch does not handle makes every click do nothing.
     */
    public ClickActions(Object owner, Object captured, int kind) {
        this.owner = owner;
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 2: {
                BannerItemListener listener = (BannerItemListener) this.owner;
                Banner banner = (Banner) this.captured;
                // A banner without a target is ignored; the fragment's activityContext must be a
                // FragmentActivity, or the cast fails.
                if (banner.getTarget() != null) {
                    NavigationHelper.openPlayer((FragmentActivity) listener.fragment.activityContext, "Banner",
                            banner.getImageUrl(), banner.getTarget().getPath(), null);
                }
                return;
            }
            case 3: {
                app.dialog.LanguageViewHolder holder = (app.dialog.LanguageViewHolder) this.owner;
                app.dialog.LanguageAdapter adapter = (app.dialog.LanguageAdapter) this.captured;
                // The language code comes from the title view's tag, so the holder must have been
                // bound with it.
                Object code = holder.titleView.getTag();
                // Cleared on every click, even when the click removes the last code.
                adapter.fragment.emptySelection = false;
                if (adapter.fragment.selectedCodes.contains(code)) {
                    // remove drops one occurrence per call, so the loop runs until none is left; a
                    // list holding the code twice loses both copies.
                    while (adapter.fragment.selectedCodes.remove(code)) {
                        // every copy of the code goes
                    }
                    holder.iconView.setBackgroundResource(adapter.selectedDrawable);
                } else {
                    adapter.fragment.selectedCodes.add(code);
                    holder.iconView.setBackgroundResource(adapter.activeDrawable);
                }
                return;
            }
            case 4: {
                CustomDialogFragment fragment = (CustomDialogFragment) this.owner;
                Object host = this.captured;
                // Without a MainActivity host that has a recognizer, the click does nothing and
                // the try-again button stays visible.
                if (host instanceof MainActivity && ((MainActivity) host).speechRecognizer != null) {
                    MainActivity activity = (MainActivity) host;
                    if (fragment.tryAgainButton != null) {
                        fragment.tryAgainButton.setVisibility(View.GONE);
                    }
                    if (fragment.titleView != null) {
                        fragment.titleView.setText(activity.getString(R.string.just_say_it_i_am_listening));
                    }
                    // The fragment becomes the recognition listener before listening starts, so
                    // the new session's results reach it.
                    activity.speechRecognizer.setRecognitionListener(fragment);
                    activity.speechRecognizer.startListening(activity.speechIntent);
                }
                return;
            }
            case 6:
            case 7: {
                // chosen is a one-element array shared by reference, so setting element 0 is seen
                // by any code holding the same array; a view whose tag is not a FormFieldValue
                // keeps the earlier choice.
                FormFieldValue[] chosen = (FormFieldValue[]) this.captured;
                if (view.getTag() instanceof FormFieldValue) {
                    chosen[0] = (FormFieldValue) view.getTag();
                }
                if (view instanceof RadioButton) {
                    ((RadioButton) view).setChecked(true);
                }
                return;
            }
            case 8: {
                PaymentOptionViewHolder holder = (PaymentOptionViewHolder) this.owner;
                FeatureAdapter adapter = (FeatureAdapter) this.captured;
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is not bound to an item; clicking the option
                // already selected skips the redraw.
                if (position != RecyclerView.NO_POSITION && position != adapter.owner.selectedOption) {
                    adapter.owner.selectedOption = position;
                    // Rebinds every row, so both the old and the new selected option redraw.
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 9: {
                app.onboarding.LanguageViewHolder holder = (app.onboarding.LanguageViewHolder) this.owner;
                app.onboarding.LanguageAdapter adapter = (app.onboarding.LanguageAdapter) this.captured;
                // Unlike kind 3, the tag is cast to String, so a non-String tag throws.
                String code = (String) holder.titleView.getTag();
                adapter.fragment.noneSelected = false;
                if (adapter.fragment.selectedLanguages.contains(code)) {
                    while (adapter.fragment.selectedLanguages.remove(code)) {
                        // every copy of the code goes
                    }
                    holder.iconView.setBackgroundResource(adapter.selectedIconRes);
                } else {
                    adapter.fragment.selectedLanguages.add(code);
                    holder.iconView.setBackgroundResource(adapter.activeIconRes);
                }
                return;
            }
            default:
                return;
        }
    }
}
