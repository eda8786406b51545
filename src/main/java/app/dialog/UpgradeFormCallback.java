/*
 * Builds an upgrade or subscribe form inside a dialog from the FormData returned by a media
 * catalog request. It reads each element's field type, case-insensitively, to set the title and
 * description, add action buttons in order, and collect radio options into one horizontal
 * RadioGroup. Radio clicks and the submit button share a one-slot holder for the chosen option.
 * For cancel buttons, the current title and description are captured first when the form code is
 * listed in the app config. Nothing is changed once the fragment is no longer added, and the
 * progress bar is hidden at the end of every added-fragment path.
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

import app.analytics3.OttApi;
import app.dispatch.ViewClickHandler;
import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.FormData;
import app.forms.FormFieldValue;
import theme.ActionButtonBuilder;

import java.util.List;

public class UpgradeFormCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final CustomDialogFragment dialogFragment;
    public final ProgressBar progressBar;
    public final LinearLayout radioLayout, formLayout, contentLayout, headerLayout, buttonLayout;
    public final AppCompatImageView iconView;
    public final Resources resources;
    public final AppCompatTextView titleView, secondaryText, descriptionView;
    public final LinearLayout.LayoutParams buttonLayoutParams;
    /**
     * The button fields are used for every cancel, button and submit element; the radio fields
     * style each radio option.
     */
    public final int buttonStyle;

    public final ActionButtonBuilder buttonContext;
    public final String tag;
    public final LinearLayout.LayoutParams radioLayoutParams;
    public final int radioStyle;
    public final LinearLayout extraLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout bottomLayout;
    public final AppCompatTextView footerSubtitle;
    public final AppCompatTextView footerText;
    public final AppCompatTextView footerTitle;
    /**
     * formCode is copied into every radio option as its formKey.
     */
    public final String formCode;

    public UpgradeFormCallback(CustomDialogFragment dialogFragment, AppCompatTextView titleView, AppCompatTextView descriptionView, Resources resources, LinearLayout.LayoutParams buttonLayoutParams, int buttonStyle, ActionButtonBuilder buttonContext, LinearLayout contentLayout, LinearLayout headerLayout, LinearLayout formLayout, LinearLayout buttonLayout, LinearLayout radioLayout, AppCompatTextView secondaryText, AppCompatImageView iconView, String formCode, LinearLayout.LayoutParams radioLayoutParams, int radioStyle, ProgressBar progressBar, String tag, LinearLayout footerLayout, LinearLayout extraLayout, AppCompatTextView footerTitle, AppCompatTextView footerText, AppCompatTextView footerSubtitle, LinearLayout bottomLayout) {
        this.dialogFragment = dialogFragment;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.resources = resources;
        this.buttonLayoutParams = buttonLayoutParams;
        this.buttonStyle = buttonStyle;
        this.buttonContext = buttonContext;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.formLayout = formLayout;
        this.buttonLayout = buttonLayout;
        this.radioLayout = radioLayout;
        this.secondaryText = secondaryText;
        this.iconView = iconView;
        this.formCode = formCode;
        this.radioLayoutParams = radioLayoutParams;
        this.radioStyle = radioStyle;
        this.progressBar = progressBar;
        this.tag = tag;
        this.footerLayout = footerLayout;
        this.extraLayout = extraLayout;
        this.footerTitle = footerTitle;
        this.footerText = footerText;
        this.footerSubtitle = footerSubtitle;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (dialogFragment.isAdded()) {
            dialogFragment.setProgressVisible(false, progressBar);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // These three values are passed to every cancel button's listener. They are decided before
        // the element loop, so all cancel buttons get the same values.
        boolean needToStoreMID = false;
        String ga_Title = "";
        String ga_Description = "";
        if (dialogFragment.isAdded()) {
            FormData formData = (FormData) data;
            List<FormData.FormElement> elements = formData.getElements();
            if ((elements != null) && (elements.size() > 0)) {
                int count = elements.size();
                // holder shared with the radio and submit listeners
                FormFieldValue[] selectedValue = new FormFieldValue[1];
                RadioButton button;
                RadioGroup radioGroup = new RadioGroup(dialogFragment.activity);
                radioGroup.setOrientation(RadioGroup.HORIZONTAL);

                try {

                    // The form code is compared, ignoring case, with each entry of a
                    // comma-separated config list. For example, a list "a,b" with code "B" turns
                    // on needToStoreMID.
                    if(formData.getCode() != null && !formData.getCode().equalsIgnoreCase("")) {
                        String recordFormMap = OttApi.getAppConfigs().getRecordFormUpgradeControl();

                        if (recordFormMap != null) {
                            String[] recordFormArray = recordFormMap.split("\\,");
                            if (recordFormArray != null) {
                                for (int i = 0; i < recordFormArray.length; ++i) {
                                    if (formData.getCode().equalsIgnoreCase(recordFormArray[i])) {
                                        needToStoreMID = true;
                                    }
                                }
                            }
                        }
                    }

                    if(needToStoreMID){

                        // The title and description are read before the loop below fills them, so
                        // they hold the text shown before this form was applied.
                        ga_Title = titleView.getText().toString();
                        ga_Description = descriptionView.getText().toString();
                    }
                } catch (Exception e) {
                    // the values read so far are kept
                }

                // Cancel, button and submit elements share one counter, so each is inserted at the
                // next index in element order. For example, [title, cancel, radio-button, submit]
                // puts cancel at 0 and submit at 1, and buttonIndex ends at 1. Radio options keep
                // their own counter.
                int buttonIndex = -1;
                int radioButtonIndex = -1;
                boolean hasDescription = false;
                boolean hasTitle = false;
                for (int i = 0; i < count; ++i){
                    FormData.FormElement element = elements.get(i);
                    String elementType = element.getFieldType();
                    // Unknown field types are skipped. A "title" element and a "label" element
                    // with code "title" both set the title.
                    if (elementType.equalsIgnoreCase("cancel")){
                        ++buttonIndex;
                        int resource = R.string.action_cancel;
                        // A cancel button always uses the localized cancel string with an empty
                        // element code, whatever data the element holds.
                        Button actionButton = dialogFragment.createActionButton(resources.getString(resource), "", buttonIndex, buttonLayoutParams, buttonStyle, buttonContext);
                        actionButton.setOnClickListener(new OverlayClickListener(UpgradeFormCallback.this, needToStoreMID, ga_Title, ga_Description));
                        buttonLayout.addView(actionButton, buttonIndex);
                    }
                    else if (elementType.equalsIgnoreCase("title")){
                        titleView.setText(element.getData());
                        titleView.setVisibility(View.VISIBLE);
                        hasTitle = true;
                    }
                    else if (elementType.equalsIgnoreCase("label")){
                        if (element.getElementCode().equalsIgnoreCase("title")){
                            titleView.setText(element.getData());
                            titleView.setVisibility(View.VISIBLE);
                            hasTitle = true;
                        } else if ((element.getElementCode().equalsIgnoreCase("description_upgrade")) || (element.getElementCode().equalsIgnoreCase("description_subscribe"))) {
                            descriptionView.setText(element.getData());
                            descriptionView.setVisibility(View.VISIBLE);
                            hasDescription = true;
                        }
                    }
                    else if (elementType.equalsIgnoreCase("button")){
                        ++buttonIndex;
                        Button actionButton = dialogFragment.createActionButton(element.getData(), element.getElementCode(), buttonIndex, buttonLayoutParams, buttonStyle, buttonContext);
                        actionButton.setOnClickListener(new ViewClickHandler(UpgradeFormCallback.this, 16));
                        buttonLayout.addView(actionButton, buttonIndex);
                    }
                    else if (elementType.equalsIgnoreCase("radio-button")){
                        ++radioButtonIndex;
                        FormFieldValue formFieldValue = new FormFieldValue();
                        formFieldValue.title = element.getData();
                        formFieldValue.elementCode = element.getElementCode();
                        formFieldValue.value = element.getValue();
                        formFieldValue.formCode = element.getFormCode();
                        formFieldValue.formKey = formCode;
                        formFieldValue.index = radioButtonIndex;
                        button = CustomDialogFragment.createRadioButton(dialogFragment, formFieldValue, radioLayoutParams, radioStyle, new ActionButtonBuilder(dialogFragment.activity, R.style.style_action_radio_button), dialogFragment.activity, resources);
                        // The option width is wrap-content; its height and right margin come from
                        // dimension resources.
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-2, (int)resources.getDimension(2131165994));
                        layoutParams.setMargins(0, 0, (int)resources.getDimension(2131165894), 0);
                        button.setLayoutParams(layoutParams);
                        // The first option is selected up front, so submitting without a click
                        // uses option 0. This matches the check on child 0 further down.
                        if (radioButtonIndex == 0) {
                            selectedValue[0] = formFieldValue;
                        }
                        radioGroup.addView(button, radioButtonIndex);
                        // The click handler receives the shared holder, so a click can change the
                        // option that submit will read.
                        button.setOnClickListener(new androidx.appcompat.widget.ClickActions(UpgradeFormCallback.this, selectedValue, 6));
                    }
                    else if (elementType.equalsIgnoreCase("submit")){
                        ++buttonIndex;
                        String data1 = element.getData();
                        String code = element.getElementCode();
                        Button actionButton = dialogFragment.createActionButton(data1, code, buttonIndex, buttonLayoutParams, buttonStyle, buttonContext);
                        actionButton.setOnClickListener(new SubmitClickListener(UpgradeFormCallback.this, selectedValue));
                        buttonLayout.addView(actionButton, buttonIndex);
                    }
                }
                // When any button exists, the content and form panes are hidden. If there is no
                // description, secondaryText is hidden entirely; with one, it stays invisible but
                // keeps its space.
                if (buttonIndex >= 0) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    formLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);

                    if (dialogFragment.castLayout != null)
                        dialogFragment.castLayout.setVisibility(View.GONE);

                    if(hasDescription) {

                        descriptionView.setVisibility(View.VISIBLE);
                        secondaryText.setVisibility(View.INVISIBLE);
                    } else {
                        descriptionView.setVisibility(View.GONE);
                        secondaryText.setVisibility(View.GONE);
                    }

                    if(hasTitle) {
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }

                    iconView.setVisibility(View.GONE);
                }
                // This block runs after the button block, so when both radios and buttons exist
                // its settings win. The title, secondaryText and icon are forced visible even if
                // the form has no title element.
                if (radioButtonIndex >= 0){
                    radioLayout.setVisibility(View.VISIBLE);
                    formLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);

                    if(hasDescription) {
                        descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        descriptionView.setVisibility(View.GONE);
                    }

                    titleView.setVisibility(View.VISIBLE);
                    secondaryText.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.VISIBLE);
                    ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
                    // The group is added at the top of radioLayout only after all options are in
                    // it and the first one is checked.
                    radioLayout.addView(radioGroup, 0);
                }
            }
            // This also runs when the form has no elements, so the progress bar is hidden in that
            // case too.
            dialogFragment.setProgressVisible(false, progressBar);
        }
    }
}
