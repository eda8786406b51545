/*
 * Sends the form when its submit button is clicked, using the option in slot 0 of the array shared
 * with the radio buttons; if the slot is empty, a short toast is shown instead.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.rest.network.RestAdapter;

import app.analytics3.OttApi;
import app.forms.FormFieldValue;

public class FormSubmitClickListener implements View.OnClickListener {
    public final FormFieldValue[] buttons;
    public final FormDialogCallback holder;

    public FormSubmitClickListener(FormDialogCallback submitHolder, FormFieldValue[] submitUrl) {
        this.holder = submitHolder;
        this.buttons = submitUrl;
    }

    @Override
    public void onClick(final View v) {
        // Slot 0 is read at click time, so it holds whatever option is stored there when the click
        // happens.
        final FormFieldValue formFieldValue = this.buttons[0];
        if (formFieldValue != null) {
            this.holder.fragment.setProgressVisible(true, this.holder.progressBar);
            // Caching is switched off before the request is made.
            RestAdapter.enableCache(false);
            // The option's value is both the form data sent and the string that FormSubmitCallback
            // parses for the series flag.
            String formUrl = formFieldValue.value;
            String formData = formFieldValue.value;
            OttApi.getMediaCatalogManager().submitFormData(formFieldValue.formCode, formFieldValue.formKey, formFieldValue.elementCode, formData, new FormSubmitCallback(this, formUrl));
        } else {
            Toast.makeText(this.holder.fragment.activity, "Somthing went wrong!!", Toast.LENGTH_SHORT).show();
        }
    }
}
