/*
 * Reacts to focus and clicks on the banner items of a SectionFragment, driving views that the
 * fragment and MainActivity expose as public fields. When a banner gains focus, it fills the
 * image, title, play and watchlist buttons, subtitle and partner logo from the Banner in the
 * view's tag. Every focus change with an activity context posts a one-second
 * DelayedActionRunnable. That runnable clears the click guard and the application's initialized
 * flag. A click on a paid banner with no logged-in user resets login state, opens sign-in and
 * caches the banner. Other banner clicks go to SectionFragment.onBannerClicked.
 */
package app.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Banner;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.RecommendationManager;
import app.constants.ScreenType;
import app.keyboard.KeyboardFactory;
import app.listeners.ItemActionListener;
import network.NetworkUtils;

/**
 * Keeps no per-item state of its own; everything it reads or writes lives on the owning fragment
 * or on its MainActivity.
 */
public class BannerItemListener implements ItemActionListener {
	public final SectionFragment fragment;

	public BannerItemListener(SectionFragment sectionFragment) {
		super();
		this.fragment = sectionFragment;
	}

	@Override
	public void onItemFocusChanged(View itemView, boolean hasFocus) {
		// Runs on every focus change, gained or lost, before any view is touched: the fragment's
		// pending runnable is cancelled and its player released.
		fragment.cancelPendingRunnable();
		fragment.releasePlayer();
		if (fragment.activityContext != null) {
			if (fragment.activityContext instanceof MainActivity) {
				// The overlay is reset only when the add-to-binge layout exists, doesn't hold
				// focus, and the slider isn't focused. showBanner is called in every case where
				// the context is a MainActivity.
				if (((MainActivity)fragment.activityContext).addToBingeLayout != null && !((MainActivity)fragment.activityContext).addToBingeLayout.hasFocus()) {
					if(!((MainActivity)fragment.activityContext).sliderFocused) {
						fragment.bannerLayout.setVisibility(View.INVISIBLE);
						fragment.bannerSubtitle.setVisibility(View.INVISIBLE);
						MainActivity mainActivity = (MainActivity) fragment.activityContext;
						if (mainActivity != null) {
							if (mainActivity.bannerTitleView != null) {
								mainActivity.bannerTitleView.setVisibility(View.INVISIBLE);
							}
						}
						if (((MainActivity) fragment.activityContext).addToBingeLayout != null) {
							((MainActivity) fragment.activityContext).addToBingeLayout.setVisibility(View.INVISIBLE);
						}
					}
				}
				((MainActivity) fragment.activityContext).showBanner();
			}
			Log.d(fragment.logTag, "selected:-" + hasFocus);
			if (fragment.bannerDotFragment != null && (fragment.bannerDotFragment.getView()!=null && fragment.bannerDotFragment.getView().getVisibility() == View.VISIBLE && fragment.bannerDotFragment.getView().hasFocus()) ) {
				fragment.bannerDotFragment.stopAutoScroll();
				fragment.bannerDotFragment.startAutoScroll();
			}
			LogcatLogger.debug(fragment.logTag, "onItemActionListener title Test");
			// Only views tagged with a Banner are filled in, and only on gaining focus; losing
			// focus leaves the views as they are, apart from the delayed reset posted at the end.
			if (itemView.getTag() instanceof Banner) {
				Banner banner = (Banner) itemView.getTag();

				if (hasFocus) {
					LogcatLogger.debug(fragment.logTag, "banner" + banner.getTitle());
					LogcatLogger.debug(fragment.logTag, "bannerimageurl" + banner.getImageUrl());
					LogcatLogger.debug(fragment.logTag, "bannergetSubtitle" + banner.getSubtitle());
					LogcatLogger.debug(fragment.logTag, "bannergetgetDescription" + banner.getDescription());
					LogcatLogger.debug(fragment.logTag, "bannergetgetNetworkIcon" + banner.getNetworkIcon());

					fragment.setBannerSize(true);
					// The 280 dp details margin is turned into pixels for the activity's screen
					// with NetworkUtils.dpToPx, and it is applied only when appContext exists.
					if (fragment.appContext != null) {
						int dpValue1 = 280;
						int pixel1 = NetworkUtils.dpToPx(fragment.activityContext, dpValue1);
						fragment.setDetailsMargin(pixel1);
					}
					fragment.bannerLayout.setVisibility(View.VISIBLE);
					fragment.gradientSideBottom.setVisibility(View.VISIBLE);
					KeyboardFactory.loadImage(fragment.activityContext, fragment.bannerImage, banner.getImageUrl());
					fragment.contentImageContainer.setVisibility(View.VISIBLE);
					if(fragment.configs!=null) {// Show/hide banner title based on server config
						String showBannerTitle = fragment.configs.getShowBannerTitle();
						if(showBannerTitle != null) {
							// Any letter case of "true" shows the title. A missing or different
							// config value leaves the title as it was, for example INVISIBLE from
							// the reset above.
							if (showBannerTitle.equalsIgnoreCase("true")) {
								MainActivity mainActivity = (MainActivity) fragment.activityContext;
								if (mainActivity != null) {
									if (mainActivity.bannerTitleView != null) {
										mainActivity.bannerTitleView.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}
					// The title text, play button text and play button visibility are updated on
					// every focus gain, whatever the title config flag says.
					MainActivity mainActivity = (MainActivity) fragment.activityContext;
					if (mainActivity != null) {
						if (mainActivity.bannerTitleView != null) {
							mainActivity.bannerTitleView.setText(banner.getTitle());
						}
					}
					MainActivity mainActivity1 = (MainActivity) fragment.activityContext;
					if (mainActivity1 != null) {
						if (mainActivity1.bannerPlayButton != null) {
							mainActivity1.bannerPlayButton.setText(banner.getButtonText());
							mainActivity1.bannerPlayButton.setVisibility(View.VISIBLE);
						}
					}

					MainActivity mainActivity2 = (MainActivity) fragment.activityContext;
					if (mainActivity2 != null) {
						if (mainActivity2.watchListButton != null) {
							// Track whether the browse fragment is currently attached
							if(((MainActivity) fragment.activityContext).getBrowseFragment() instanceof SectionFragment){
								// When the browse fragment isn't a SectionFragment, isInitialized
								// keeps its previous value.
								SectionFragment fr = (SectionFragment) ((MainActivity) fragment.activityContext).getBrowseFragment();
								if(fr.isAdded() && !fr.isDetached())
									fragment.isInitialized = true;
								else
									fragment.isInitialized = false;
							}
							// A missing or empty favourite button text hides the whole
							// add-to-binge layout. Otherwise the label is set, and the watchlist
							// button is shown only while isInitialized holds. Its icon depends on
							// the favourite flag, where null counts as not favourite, and its tag
							// holds the matching remove or add action string.
							if(banner.getMetadata() != null && banner.getMetadata().getFavouritebuttontext() != null && !banner.getMetadata().getFavouritebuttontext().isEmpty()){
								((MainActivity) fragment.activityContext).addToBingeText.setText(banner.getMetadata().getFavouritebuttontext());
								if(fragment.isInitialized){
									if (banner.getMetadata() != null && banner.getMetadata().getFavourite() != null && banner.getMetadata().getFavourite()) {
										((MainActivity) fragment.activityContext).watchListButton.setVisibility(View.VISIBLE);
										((MainActivity) fragment.activityContext).watchListButton
												.setBackgroundResource(R.drawable.icon_added_to_watchlist);
										((MainActivity) fragment.activityContext).watchListButton.setTag(fragment.activityContext.getResources().getString(R.string.action_remove_to_favorites));
									} else {
										((MainActivity) fragment.activityContext).watchListButton.setVisibility(View.VISIBLE);
										((MainActivity) fragment.activityContext).watchListButton
												.setBackgroundResource(R.drawable.icon_add_to_watchlist);
										((MainActivity) fragment.activityContext).watchListButton.setTag(fragment.activityContext.getResources().getString(R.string.action_add_to_favorites));
									}
								}
							} else {
								((MainActivity) fragment.activityContext).addToBingeLayout.setVisibility(View.INVISIBLE);
							}
							((MainActivity) fragment.activityContext).watchListButton.setOnClickListener(new ProfileCallbackOwner(this, banner));
							((MainActivity) fragment.activityContext).bannerPlayButton.setOnClickListener(new androidx.appcompat.widget.ClickActions(this, banner, 2));
						}
					}
					//add empty check for banner subtitle
					if(!TextUtils.isEmpty(banner.getSubtitle())){
						// A null or empty subtitle uses GONE rather than INVISIBLE, so it takes no
						// layout space.
						fragment.bannerSubtitle.setVisibility(View.VISIBLE);
						fragment.bannerSubtitle.setText(banner.getSubtitle());
					}else{
						fragment.bannerSubtitle.setVisibility(View.GONE);
					}

					// The fragment's non-banner detail views are always hidden while a banner has
					// focus.
					fragment.gradientSide.setVisibility(View.GONE);
					fragment.description.setVisibility(View.GONE);
					fragment.bannerTitle.setVisibility(View.GONE);

					fragment.partnerLogoDescription.setVisibility(View.GONE);
					// The partner flag is compared case-sensitively with equals, unlike the title
					// flag, so "TRUE" shows the title but keeps the partner logo INVISIBLE. When
					// the flag is on, a null or empty network icon also leaves the logo INVISIBLE.
					if (fragment.configs != null && fragment.configs.getShowBannerPartnerIcon() != null && fragment.configs.getShowBannerPartnerIcon().equals("true")) {
						if (banner.getNetworkIcon() != null && !banner.getNetworkIcon().isEmpty()) {
							if (!TextUtils.isEmpty(banner.getNetworkIcon())) {
								fragment.partnerLogo.setVisibility(View.VISIBLE);
								KeyboardFactory.loadIcon(fragment.partnerLogo, banner.getNetworkIcon());
							}
						} else {
							fragment.partnerLogo.setVisibility(View.INVISIBLE);
						}
					} else {
						fragment.partnerLogo.setVisibility(View.INVISIBLE);
					}
				}
			}
			// Posted on every focus change, gained or lost. Action 3 falls into
			// DelayedActionRunnable's default case, which after 1000 ms clears
			// isBannerClickHandled and OttApplication.instance.initialized, reopening the
			// analytics guard in onItemClicked.
			new Handler().postDelayed(new DelayedActionRunnable(this,3), 1000);
			LogcatLogger.debug(fragment.logTag, "selected:-" + itemView.getTag());
		}
	}

	@Override
	public void onItemClicked(View view) {
		// Set on every click, even when the tag isn't a Banner; hideBanner likewise runs for any
		// click while the fragment has an activity.
		fragment.isBannerLayout = true;
		if(fragment.getActivity() != null) {
			((MainActivity) fragment.getActivity()).hideBanner();
		}
		if (view.getTag() instanceof Banner) {
			if (fragment.appContext != null && fragment.activityContext != null) {
				Banner banner = (Banner) view.getTag();
				// Set for each handled banner click; the runnable posted from onItemFocusChanged
				// sets it back to false.
				OttApplication.instance.initialized = true;
				String targetPath = null;
				String targetPage = null;
				String contentType = null;
				// The template and target path are read before branching but are used only when
				// the banner is cached for after login.
				targetPath = banner.getTemplate();
				targetPage = banner.getTarget() != null ? banner.getTarget().getPath() : null;
				// Sign-in is forced only when the target has a pay type other than "F", compared
				// ignoring case, and no user is logged in. A banner without a target, page
				// attributes or pay type opens directly.
				if (banner.getTarget() != null && banner.getTarget().getPageAttributes() != null && banner.getTarget().getPageAttributes().getPayType() != null) {
					if (!banner.getTarget().getPageAttributes().getPayType().equalsIgnoreCase("F")) {
						if(OttApi.getPreferenceManager().getLoggedUser() == null) {
							AppPreferences preferencesHandler = AppPreferences.getInstance(fragment.activityContext);
							// Login state and the three reload flags are reset before the logout
							// call and before the jump from LANDING to the SPLASH screen.
							OttApi.getPreferenceManager().setLoggedInUser("");
							preferencesHandler.putBoolean("pref_key_last_user_id_log_out", true);
							preferencesHandler.putBoolean("pref_key_reload_data", true);
							preferencesHandler.putBoolean("pref_key_reload_data_called", false);
							OttApi.logOutFunction(new FifteenMinuteTimerToken(this, 4));
							((MainActivity) fragment.activityContext).hideSliderMenu();
							NavigationHelper.openFragmentHelper((FragmentActivity) fragment.activityContext, ScreenType.LANDING, ScreenType.SPLASH, 110, "Sign_in_Clicks", "");
							if (fragment.activityContext != null && fragment.activityContext instanceof MainActivity) {
								((MainActivity) fragment.activityContext).clearDataCache();
							}

							//To set data and sources while view all banner section
							int contentNo = AppConstants.invalidIndex;
							String title = (String) view.getTag(R.string.banner_section_name);
							// Only the first click records analytics until a focus change's
							// delayed runnable clears the flag. Repeated clicks still navigate and
							// cache the banner, because those steps sit outside this guard.
							if (!fragment.isBannerClickHandled) {
								fragment.isBannerClickHandled = true;
								// Banner clicks are reported as carousel position 1 with content
								// position AppConstants.invalidIndex, source "Carousel" and
								// details "Top Banners". The carousel title is read from the
								// view's tag under R.string.banner_section_name.
								RecommendationManager.getInstance().setCarouselPosition(1);
								RecommendationManager.getInstance().setContentPosition(contentNo);
								RecommendationManager.getInstance().setCarouselTitle(title);

								RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
								RecommendationManager.getInstance().setSourceDetailsForAnalytics("Top Banners");
								RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("");

								String bannerTitle = banner.getTitle();
								if (banner.getTarget() != null && banner.getTarget().getPageAttributes() != null) {
									RecommendationManager.getInstance().setContentTitle(banner.getTarget().getPageAttributes().getContentName());
									RecommendationManager.getInstance().setContentID(banner.getTarget().getPageAttributes().getId());
									RecommendationManager.getInstance().setContentTvShowName(banner.getTarget().getPageAttributes().getTvShowName());
									RecommendationManager.getInstance().setContentGenre(banner.getTarget().getPageAttributes().getGenre());
									RecommendationManager.getInstance().setContentType(banner.getTarget().getPageAttributes().getMediaContentType());
									RecommendationManager.getInstance().setContentPartnerName(banner.getTarget().getPageAttributes().getNetworkName());
									RecommendationManager.getInstance().contentRating = banner.getTarget().getPath();
									String carouselContentType = banner.getTarget().getPageAttributes().getContentType();

									if (carouselContentType != null) {
										if (carouselContentType.equalsIgnoreCase(AppConstants.liveStreamType))
											contentType = AppConstants.liveStreamType;
										else if (carouselContentType.equalsIgnoreCase(AppConstants.epgStreamType)) {
											contentType = AppConstants.epgStreamType;
										} else if (carouselContentType.equalsIgnoreCase(AppConstants.channelStreamType))
											contentType = AppConstants.channelStreamType;
									}
									String contentModel = NavigationHelper.getPaymentStatus(banner);
									RecommendationManager.getInstance().setContentModel(contentModel);
									String contentLanguage = banner.getTarget().getPageAttributes().getLanguage();
									RecommendationManager.getInstance().setContentLanguage(contentLanguage);
									String contentTag = NavigationHelper.getPaymentType(banner);
									RecommendationManager.getInstance().setContentTag(contentTag);
								}
								fragment.sendBannerAnalytics(true);
								fragment.sendPageViewAnalytics();
							}
							MainActivity mainActivity = (MainActivity) fragment.activityContext;
							mainActivity.setCachedBannerDetails(banner, targetPath, targetPage); // Cache the banner details to navigate to after user login
						} else {
							SectionFragment.onBannerClicked(fragment, view, banner);
						}
					} else {
						SectionFragment.onBannerClicked(fragment, view, banner);
					}
				} else {
					SectionFragment.onBannerClicked(fragment, view, banner);
				}
			}
		}

	}//end onItemClicked

}//end
