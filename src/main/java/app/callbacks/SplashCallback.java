/*
 * Result handler for three splash-screen requests, chosen by kind. Kind 0 copies values from the
 * app configs into AppConstants and preferences, then opens the main activity; kind 1 ignores
 * success; any other kind takes a deeplink ContentPage and uses its button elements to open either
 * the main screen with details or the deeplinked page. Failures of kinds 0 and 1 go to
 * SplashActivity.showError. The deeplink kind shows a dialog or a toast, then finishes or
 * refetches configuration, depending on device brand and message.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vimtv.R;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.user.Configs;

import java.util.Iterator;
import java.util.Objects;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.ResultCallback;
import app.constants.DialogType;
import app.dialog.DetailsPageDialogFragment;

import app.analytics3.AnalyticsTracker;

import network.NetworkUtils;

public class SplashCallback implements ResultCallback {

	public final int kind;
	public final SplashActivity activity;

	public SplashCallback(SplashActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		switch (kind) {
			case 0: {
				SplashActivity splash = activity;
				int zero = SplashActivity.ZERO;
				FragmentActivity context = splash.getActivityContext();
				TextView searchTextView = NavigationHelper.searchTextView;
				Configs config = OttApi.getAppConfigs();
				// A non-numeric page row count makes parseInt throw, and the catch keeps the
				// previous maxRetryCount; "4" sets it to 4. A null config also ends here, because
				// the getter call throws NullPointerException inside the try.
				try {
					if (config.getPageRowCount() != null)
						AppConstants.maxRetryCount = Integer.parseInt(config.getPageRowCount());
				} catch (Exception ignored) {
				}
				try {
					if (config.getPaymentTimeout() != null) {
						Long.parseLong(config.getPaymentTimeout());
						String sourceManageDevices = AppConstants.sourceManageDevices;
					}
				} catch (Exception ignored) {
				}
				// The help URL is saved under "help_web_page_url" only when it is non-empty, so an
				// empty value keeps any URL saved earlier.
				if (config != null && config.getHelpPageUrl() != null && !config.getHelpPageUrl().isEmpty()) {
					AppPreferences preferences = AppPreferences.getInstance(context);
					preferences.putString("help_web_page_url", config.getHelpPageUrl());
				}
				if (config != null) {
					// Unlike the help URL, an empty sections string is still saved; only null is
					// skipped.
					if (config.getSectionsToBeRefreshed() != null) {
						AppPreferences preferences = AppPreferences.getInstance(context);
						preferences.putString("pref_key_sections_to_be_refreshed", config.getSectionsToBeRefreshed());
					}
					if (config.getPopularSectionCodes() != null && !config.getPopularSectionCodes().isEmpty()) {
						AppConstants.emptyString = config.getPopularSectionCodes();
					}
				}
				context = activity.getActivityContext();
				Objects.requireNonNull(activity);
				// Navigation comes after every config value above is stored, so the main activity
				// starts with them in place.
				NavigationHelper.openMainActivity(context, false);
				break;
			}
			case 1: {
				break;
			}
			default: {
				SplashActivity splash = activity;
				// Only this branch casts data, so kind values other than 0 and 1 must deliver a
				// ContentPage.
				ContentPage contentPage = (ContentPage) data;
				int zero = SplashActivity.ZERO;
				String failurePathCode = "SplashActivity > getTargetPathFromDeeplink > getPageContent";
				splash.logDebug(failurePathCode + " > success");
				// Walks pane, then row, then element. The loops keep going after a match, so each
				// button element in each content pane triggers its own navigation call.
				Iterator<PageData> pageDataIt = contentPage.getPageData().iterator();
				while (pageDataIt.hasNext()) {
					PageData pd = pageDataIt.next();
					// Pane type, element type and subtype are compared without case: "Content",
					// "BUTTON" and "SignIn" all match.
					if (pd.getPaneType().equalsIgnoreCase("content")) {
						Iterator<Content.DataRow> dataRowIterator = pd.getContent().getDataRows().iterator();
						while (dataRowIterator.hasNext()) {
							Content.DataRow dr = dataRowIterator.next();
							Iterator<Content.Elements> elementIterator = dr.getElements().iterator();
							while (elementIterator.hasNext()) {
								Content.Elements e = elementIterator.next();
								if (e.getElementType().equalsIgnoreCase("button")) {
									switch (e.getElementSubtype().toLowerCase()) {
										case "signin": {
											splash.logDebug(failurePathCode + " > signin");
											// Sign-in buttons open the main screen with details
											// for the first deeplink part, passing the page along.
											NavigationHelper.openMainWithDetails(splash.getActivityContext(), true, splash.deeplinkParts[0], contentPage);
											break;
										}
										case "subscribe": {
											// Pay type "F", in any case, takes the deeplink path;
											// every other pay type goes to the main details
											// screen, as sign-in does.
											if (contentPage.getPageInfo().getAttributes().getPayType().equalsIgnoreCase("F")) {
												splash.logDebug(failurePathCode + " > subscribe > checkingDeeplinkInfo");
												splash.openPageFromDeeplink(contentPage);
											} else {
												splash.logDebug(failurePathCode + " > subscribe > navigateToHomeDetailsPage");
												NavigationHelper.openMainWithDetails(splash.getActivityContext(), true, splash.deeplinkParts[0], contentPage);
											}
											break;
										}
										// Any other subtype, logged as player, opens the
										// deeplinked page directly.
										default:
											splash.logDebug(failurePathCode + " > player > checkingDeeplinkInfo");
											splash.openPageFromDeeplink(contentPage);
									}
								}
							}
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error e) {
		switch (kind) {
			case 0: {
				SplashActivity.showError(activity, e);
				break;
			}
			case 1: {
				SplashActivity.showError(activity, e);
				break;
			}
			default: {
				SplashActivity splash = activity;
				int zero = SplashActivity.ZERO;
				Objects.requireNonNull(splash);
				AnalyticsTracker.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > failure");
				// The brand check ignores case: "xiaomi" or "REDMI" take the dialog branch, and
				// all other brands take the toast branch.
				if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
					if (e != null && e.getMessage() != null) {
						String errorMessage = e.getMessage();
						splash.appLogoLayout.setVisibility(View.GONE);
						splash.progressBar.setVisibility(View.GONE);
						FragmentManager fragmentManager = splash.getSupportFragmentManager();
						// The dialog is added only while the activity is not finishing and the
						// manager has not saved its state.
						if (!splash.isFinishing() && fragmentManager != null && !fragmentManager.isStateSaved()) {
							DetailsPageDialogFragment alertDialog = DetailsPageDialogFragment.newInstance(DialogType.DIALOG_ERROR_DETAILS_PAGE_POPUP, errorMessage, true, false);
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							// Container id 0 adds the dialog fragment without placing it in a
							// view; the tag lets it be found later with findFragmentByTag.
							fragmentTransaction.add(0, alertDialog, "dialog_error_details_page_dialog");
							fragmentTransaction.commitAllowingStateLoss();
						}
					} else {
						// Without a message, these brands see a generic toast and the splash
						// closes.
						Toast.makeText(splash.getActivityContext(), R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
						splash.finish();
					}
				} else {
					if (e != null && e.getMessage() != null) {
						String errorMessage = e.getMessage();
						Toast.makeText(splash.getActivityContext(), errorMessage, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(splash.getActivityContext(), R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
					}
					// Other brands stay on the splash and start the configuration fetch again from
					// the configured source.
					splash.fetchConfigurationData(NetworkUtils.getConfigSource());
				}
				break;
			}
		}
	}
}
