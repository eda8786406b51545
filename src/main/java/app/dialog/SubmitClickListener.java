/*
 * Submits the first form field on click: shows the dialog's progress bar, turns off the REST
 * cache, and passes the field's codes and value to the media catalog manager with a RecordCallback
 * that handles the answer. If the first entry is null, a toast is shown and nothing is sent.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import app.analytics3.OttApi;
import app.forms.FormFieldValue;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.rest.network.RestAdapter;

public class SubmitClickListener implements View.OnClickListener {
    public final UpgradeFormCallback overlay;
    public final FormFieldValue[] requests;

    public SubmitClickListener(UpgradeFormCallback overlay, FormFieldValue[] requests) {
        this.overlay = overlay;
        this.requests = requests;
    }

    @Override
    public void onClick(View view) {
        // Only requests[0] is read, so the array must hold at least one element.
        FormFieldValue url = requests[0];
        if (url != null) {
            overlay.dialogFragment.setProgressVisible(true, overlay.progressBar);
            RestAdapter.enableCache(false);
            String formValue = url.value;
            OttApi.getMediaCatalogManager().submitFormData(url.formCode, url.formKey, url.elementCode, formValue, new RecordCallback(this, formValue));
            return;
        }
        Toast.makeText(overlay.dialogFragment.activity, "Somthing went wrong!!", Toast.LENGTH_SHORT).show();
    }
}
