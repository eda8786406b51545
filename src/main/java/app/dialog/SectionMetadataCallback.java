package app.dialog;

import com.evberen.ottsdk.model.ContentPage;

import app.analytics3.ResultCallback;

/**
 * Result of the page request made by the details popup for its target path: the page is bound
 * into the popup, or the error layout shows the server message.
 */
public class SectionMetadataCallback implements ResultCallback {
    public final DetailsPageDialogFragment fragment;
    public final int kind;

    public SectionMetadataCallback(DetailsPageDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded() && response instanceof ContentPage) {
            fragment.onPageLoaded((ContentPage) response);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        fragment.showPageError(error != null ? error.getMessage() : null);
    }
}
