/*
 * Receives the media catalog's answer to a deeplink lookup for a SectionFragment. On failure it
 * shows an error dialog, but only when both an error and an activity exist. On success it sends
 * the in-app click event with the stored content type and id, and takes the deeplink target and
 * source from the result. It then opens the deeplink app with those values and the section name.
 */
package app.ui;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.DeeplinkInfo;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.dialogs.ErrorDialogs;

public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback {
	public final app.ui.SectionFragment fragment;
	public final String contentType;
	public final String contentId;
	public final String sectionName;

	public DeeplinkCallback(SectionFragment sectionFragment, Banner banner, String contentType, String contentId, String sectionName) {
		super();
		this.fragment = sectionFragment;
        this.contentType = contentType;
        this.contentId = contentId;
        this.sectionName = sectionName;
	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error error) {
		if (error!=null && fragment.getActivity() != null) {
			LogcatLogger.debug("detailsFragmentDeepLinkError", " "+error.getMessage());
			ErrorDialogs.showError(error, fragment.getActivity(), 0);
		}
	}

	@Override
	public void onSuccess(Object resultObject) {
		DeeplinkInfo deeplinkInfo = (DeeplinkInfo) resultObject;

		// fire app launh event with success status
		NavigationHelper.sendAppInAppClick(fragment.getActivity(), contentType, contentId);

		// Blank or missing codes leave the fragment's deeplinkTarget and deeplinkSource unchanged,
		// so values from an earlier deeplink are passed on instead.
		if(deeplinkInfo != null && deeplinkInfo.getContentCode() != null && deeplinkInfo.getContentCode().trim().length() > 0) {
			fragment.deeplinkTarget = deeplinkInfo.getContentCode();
		}

		if(deeplinkInfo != null && deeplinkInfo.getPartnerCode() != null && deeplinkInfo.getPartnerCode().trim().length() > 0){
			fragment.deeplinkSource = deeplinkInfo.getPartnerCode();
		}

		NavigationHelper.openDeeplinkApp(fragment.getActivity(), fragment.deeplinkTarget, sectionName, fragment.deeplinkSource);
	}
}
