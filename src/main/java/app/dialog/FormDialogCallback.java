/*
 * Builds a form dialog's contents from a FormData reply. Each element's field type decides whether
 * it fills a text view, adds an action button to the button container or adds a radio button to a
 * horizontal group. Buttons and radio buttons keep separate running indexes, which set their
 * insertion positions. The first radio option is kept in a one-slot array shared with the submit
 * listener and with every radio click listener, so the submit listener sends whatever that slot
 * holds at click time. Both callbacks work only while the fragment is still added.
 */
package app.dialog;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FormData;

import java.util.List;

import app.forms.FormFieldValue;
import theme.ActionButtonBuilder;

public class FormDialogCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * Copied into every radio option's FormFieldValue and later sent as the form key on submit.
     */
    public final String formKey;
    public final int buttonHeight;
    public final int radioStyle;
    public final CustomDialogFragment fragment;
    public final LinearLayout buttonContainer;
    public final LinearLayout radioContainer;
    public final ProgressBar progressBar;
    public final AppCompatTextView descriptionView;
    public final AppCompatTextView labelView;
    public final AppCompatTextView errorView;
    public final AppCompatTextView titleView;
    public final AppCompatImageView imageView;
    public final ActionButtonBuilder themedContext;
    /**
     * Shared by every action button this callback creates; radioParams and radioStyle are passed
     * in the same way to each radio button.
     */
    public final LinearLayout.LayoutParams buttonParams;
    public final LinearLayout.LayoutParams radioParams;
    public final Resources resources;

    /**
     * Some views are stored under new names: lp2 becomes buttonParams, mSubDescriptionView becomes
     * descriptionView and mEmptyView becomes errorView.
     */
    public FormDialogCallback(CustomDialogFragment fragment, AppCompatImageView imageView, Resources resources, LinearLayout.LayoutParams lp2, int buttonHeight, ActionButtonBuilder themedContext, LinearLayout buttonContainer, AppCompatTextView labelView, AppCompatTextView mSubDescriptionView, AppCompatTextView mTitleView, String formKey, LinearLayout.LayoutParams radioParams, int radioStyle, ProgressBar progressBar, LinearLayout radioContainer, AppCompatTextView mEmptyView) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.resources = resources;
        this.buttonParams = lp2;
        this.buttonHeight = buttonHeight;
        this.themedContext = themedContext;
        this.buttonContainer = buttonContainer;
        this.labelView = labelView;
        this.descriptionView = mSubDescriptionView;
        this.titleView = mTitleView;
        this.formKey = formKey;
        this.radioParams = radioParams;
        this.radioStyle = radioStyle;
        this.progressBar = progressBar;
        this.radioContainer = radioContainer;
        this.errorView = mEmptyView;
    }


    @Override
    public void onFailure(final Error error) {
        if (this.fragment.isAdded()) {
            this.fragment.setProgressVisible(false, this.progressBar);
            if (this.errorView != null) {
                // The error is dereferenced without a null check, and only its message is shown,
                // in the error view.
                this.errorView.setText(error.getMessage());
                this.errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast runs before the isAdded check, so a reply that is not FormData throws even when
        // the fragment is detached.
        FormData formData = (FormData) result;
        if (this.fragment.isAdded()) {
            List<FormData.FormElement> elements = formData.getElements();
            // A null or empty element list only reveals the error view, without setting its text.
            if (elements != null && elements.size() > 0) {
                imageView.setVisibility(View.VISIBLE);
                // holds the first radio option, which starts out checked and is submitted
                FormFieldValue[] firstRadio = new FormFieldValue[1];
                // A new group is built on every success and is attached to radioContainer only if
                // at least one radio option was found.
                RadioGroup radioGroup = new RadioGroup(this.fragment.activity);
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                // Both indexes start at -1 and are incremented before use, so the first button and
                // the first radio get position 0, and -1 after the loop means none of that kind
                // was added.
                int actionButtonIndex = -1;
                int radioButtonIndex = -1;
                for (int j = 0; j < elements.size(); j++) {
                    FormData.FormElement element = elements.get(j);
                    String fieldType = element.getFieldType();
                    // Field types match ignoring case. Unknown types are skipped without advancing
                    // either index, and a null field type throws.
                    if (fieldType.equalsIgnoreCase("cancel")) {
                        actionButtonIndex++;
                        // A cancel element ignores its own data and uses the localized cancel
                        // label with an empty code. Listener type 0 only dismisses the dialog.
                        Button button = this.fragment.createActionButton(this.resources.getString(R.string.action_cancel),
                                "", actionButtonIndex, buttonParams, this.buttonHeight, this.themedContext);
                        button.setOnClickListener(new FormButtonClickListener(this, 0));
                        this.buttonContainer.addView(button, actionButtonIndex);
                    } else if (fieldType.equalsIgnoreCase("label")) {
                        // Only the label codes title and description_upgrade are shown; other
                        // label codes are ignored.
                        if (element.getElementCode().equalsIgnoreCase("title")) {
                            this.labelView.setText(element.getData());
                            this.labelView.setVisibility(View.VISIBLE);
                        } else if (element.getElementCode().equalsIgnoreCase("description_upgrade")) {
                            this.descriptionView.setText(element.getData());
                            this.descriptionView.setVisibility(View.VISIBLE);
                        }
                    } else if (fieldType.equalsIgnoreCase("title")) {
                        this.titleView.setText(element.getData());
                        this.titleView.setVisibility(View.VISIBLE);
                    } else if (fieldType.equalsIgnoreCase("button")) {
                        actionButtonIndex++;
                        Button button = this.fragment.createActionButton(element.getData(), element.getElementCode(), actionButtonIndex, buttonParams, this.buttonHeight, this.themedContext);
                        // Type 1 makes the listener read the button's tag and fetch a subscribe or
                        // upgrade rendering.
                        button.setOnClickListener(new FormButtonClickListener(this, 1));
                        this.buttonContainer.addView(button, actionButtonIndex);
                    } else if (fieldType.equalsIgnoreCase("radio-button")) {
                        radioButtonIndex++;
                        // The value holds everything the submit call needs: form code, the
                        // dialog's form key, element code and the value sent as data.
                        FormFieldValue value = new FormFieldValue();
                        value.title = element.getData();
                        value.elementCode = element.getElementCode();
                        value.value = element.getValue();
                        value.formCode = element.getFormCode();
                        value.formKey = this.formKey;
                        value.index = radioButtonIndex;
                        RadioButton radioButton = CustomDialogFragment.createRadioButton(this.fragment, value, radioParams,
                                radioStyle, new ActionButtonBuilder(this.fragment.activity, R.style.style_action_radio_button), this.fragment.activity, this.resources);
                        // These params are applied after creation, so they replace whatever layout
                        // params the button had. They set wrap-content width, a height from one
                        // dimension resource and a right margin from another.
                        RadioGroup.LayoutParams actionLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, (int) this.resources.getDimension(2131165994));
                        actionLayoutParams.setMargins(0, 0, (int) this.resources.getDimension(2131165894), 0);
                        radioButton.setLayoutParams(actionLayoutParams);
                        // Only the option at index 0 is stored here, which matches the button
                        // checked after the loop.
                        if (radioButtonIndex == 0) {
                            firstRadio[0] = value;
                        }
                        radioGroup.addView(radioButton, radioButtonIndex);
                        // Every radio listener gets the same firstRadio array that the submit
                        // listener reads.
                        radioButton.setOnClickListener(new androidx.appcompat.widget.ClickActions(this, firstRadio, 7));
                    } else if (fieldType.equalsIgnoreCase("submit")) {
                        actionButtonIndex++;
                        Button button = this.fragment.createActionButton(element.getData(), element.getElementCode(), actionButtonIndex,
                                buttonParams, this.buttonHeight, this.themedContext);
                        // The listener holds the array, not its content. A submit element listed
                        // before any radio therefore still sends the first radio, because the slot
                        // is filled later in this same loop.
                        button.setOnClickListener(new FormSubmitClickListener(this, firstRadio));
                        this.buttonContainer.addView(button, actionButtonIndex);
                    }
                }
                // With buttons but no radios, the radio container is still made visible, though it
                // stays empty.
                if (actionButtonIndex >= 0) {
                    this.buttonContainer.setVisibility(View.VISIBLE);
                    this.radioContainer.setVisibility(View.VISIBLE);
                }
                if (radioButtonIndex >= 0) {
                    this.radioContainer.setVisibility(View.VISIBLE);
                    this.buttonContainer.setVisibility(View.VISIBLE);
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                    // Index 0 places the group ahead of anything already in radioContainer.
                    this.radioContainer.addView(radioGroup, 0);
                }
            } else if (this.errorView != null) {
                this.errorView.setVisibility(View.VISIBLE);
            }
            // The progress bar is hidden whether the form was filled or empty.
            this.fragment.setProgressVisible(false, this.progressBar);
        }
    }
}
