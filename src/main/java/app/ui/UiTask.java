/*
 * Runs one job chosen by kind against a target whose type must match that kind; as a Runnable, the
 * caller decides when and on which thread it runs. Most of kinds 0 to 11 do small UI steps on
 * fragments or listeners, moving focus to a known view or clearing a loading or active flag. Kind
 * 12 treats the target as a mutable property map, fills it with the logged-in user's language,
 * subscription and account details, and pushes a normalised copy to the analytics tracker. Every
 * other kind treats the target as a PlaybackTimeTracker and blocks the running thread in a loop
 * that sleeps three seconds per pass until isActive turns true.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConfig;
import app.analytics3.PlaybackTimeTracker;
import app.analytics3.RecommendationManager;
import app.dialog.DetailsPageDialogFragment;
import app.dialog.LanguageDialogFragment;
import app.dialog.PartnerFilterDialogFragment;
import app.onboarding.LanguageFragment;
import app.signin.OtpVerificationFragment;
import player.controls.ChannelDescriptionFragment;
import ui.menu.MenuFragment;
import ui.menu.RecommendationFragment;
import ui.menu.UpNextFragment;
import network.NetworkUtils;

public final class UiTask implements Runnable {
    /**
     * kind picks the branch in run and also fixes what type target must be; a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public UiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 clears the search-active flag on the fragment owned by the card click
                // listener.
                SearchCardClickListener  searchCardClickListener = (SearchCardClickListener) this.target;
                searchCardClickListener.fragment.isSearchActive = false;
                if (searchCardClickListener.fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) searchCardClickListener.fragment.getActivity()).getClass();
                }
                return;
            case 1:
                SectionFragment sectionFragment = (SectionFragment) this.target;
                // Kind 1 hides the section's rows container and drops its focusability.
                sectionFragment.rowsContainer.setVisibility(View.GONE);
                sectionFragment.rowsContainer.setFocusable(false);
                return;
            // Kind 2 clears isLoading on the fragment of the profile item click listener.
            case 2:
                ((ProfileItemClickListener) this.target).fragment.isLoading = false;
                return;
            case 3:
                PartnerFilterDialogFragment partnerFilterDialogFragment = (PartnerFilterDialogFragment) this.target;
                // Kinds 3 and 4 focus the first child of a list or button container, doing nothing
                // if the container is null or still empty.
                ViewGroup viewGroup = partnerFilterDialogFragment.partnersRecyclerView;
                if (viewGroup != null) {
                    View childAt = viewGroup.getChildAt(0);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                }
                return;
            case 4:
                DetailsPageDialogFragment detailsPageDialogFragment = (DetailsPageDialogFragment) this.target;
                if (detailsPageDialogFragment.buttonContainer != null && detailsPageDialogFragment.buttonContainer.getChildAt(0) != null) {
                    LinearLayout linearLayout = detailsPageDialogFragment.buttonContainer;
                    View childAt2 = linearLayout.getChildAt(0);
                    childAt2.requestFocus();
                }
                return;
            case 5:
                LanguageDialogFragment languageDialogFragment = (LanguageDialogFragment) this.target;
                // Kind 5 expects okButton to be set; it is focused directly.
                Button button = languageDialogFragment.okButton;
                button.requestFocus();
                return;
            // Kinds 6, 8, 10 and 11 each focus a single known view on their fragment.
            case 6:
                ((MenuFragment) this.target).menuView.requestFocus();
                return;
            case 7:
                RecommendationFragment recommendationFragment = (RecommendationFragment) this.target;
                androidx.leanback.app.RowsSupportFragment rowsFragment = recommendationFragment.rowsFragment;
                // Kind 7 focuses the vertical grid inside the recommendation rows fragment when
                // both exist.
                if (rowsFragment != null) {
                    ViewGroup viewGroup2 = rowsFragment.getVerticalGridView();
                    if (viewGroup2 != null) {
                        viewGroup2.requestFocus();
                    }
                }
                return;
            case 8:
                ((UpNextFragment) this.target).actionView.requestFocus();
                return;
            case 9:
                ChannelDescriptionFragment channelDescriptionFragment = (ChannelDescriptionFragment) this.target;
                Device device = AppConfig.device;
                return;
            case 10:
                ((OtpVerificationFragment) this.target).keyboardView.requestFocus();
                return;
            case 11:
                ((LanguageFragment) this.target).recyclerView.requestFocus();
                return;
            case 12:
                // Fills the logged-in user's profile properties and pushes them to the analytics tracker
                Map<String, Object> map = (Map) this.target;
                // str is the empty fallback used for missing languages and pack names and, at the
                // end, for the cleared session fields.
                String str = "";
                // Each step of the SDK chain is null-checked, so having no SDK instance or no
                // logged user gives no language entry.
                String loggedUserLanguages = OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getLanguages() : str;
                if (!TextUtils.isEmpty(loggedUserLanguages)) {
                    map.put("preferred language", loggedUserLanguages);
                }
                // hasLoggedUser decides the registered-user flag, and is reset below if the second
                // user lookup returns null.
                boolean hasLoggedUser = OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null;
                if (hasLoggedUser) {
                    User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                    if (loggedUser != null) {
                        String activePackName = loggedUser.getAttributes() != null ? loggedUser.getAttributes().getActivePackName() : str;
                        int packIndex = 0;
                        // packIndex is the first package whose text contains the active pack name,
                        // ignoring case; for example, active name premium matches a package whose
                        // text is Movies Premium Pack. With no name or no match it stays 0.
                        if (!TextUtils.isEmpty(activePackName) && loggedUser.getPackages() != null && loggedUser.getPackages().size() > 0) {
                            loop1:
                            for (int index = 0; index < loggedUser.getPackages().size(); index++) {
                                if (((User.UserPackage) loggedUser.getPackages().get(index)).toString().toLowerCase(Locale.ROOT).contains(activePackName.toLowerCase(Locale.ROOT))) {
                                    packIndex = index;
                                    break loop1;
                                }
                            }
                        }
                        // With no packages, the pack fields are set to NA, and these are removed
                        // again before pushing, so only active packs 0 and the free status
                        // survive.
                        if (loggedUser.getPackages() == null || loggedUser.getPackages().size() <= 0) {
                            map.put("active packs", 0);
                            map.put("movies subscription status", "free");
                            map.put("movies pack name", "NA");
                            map.put("movies pack id", "NA");
                            map.put("movies pack start date", "NA");
                            map.put("movies pack end date", "NA");
                            map.put("movies validity remaining", "NA");
                        } else {
                            int id = ((User.UserPackage) loggedUser.getPackages().get(packIndex)).getId();
                            String name = ((User.UserPackage) loggedUser.getPackages().get(packIndex)).getName();
                            Long expiryDate = ((User.UserPackage) loggedUser.getPackages().get(packIndex)).getExpiryDate();
                            Long strt = ((User.UserPackage) loggedUser.getPackages().get(packIndex)).getEffectiveFrom();
                            Long current_date = System.currentTimeMillis();
                            long remainingMillis = expiryDate - current_date;
                            // Worked example: 2 days 5 hours left gives daysSpan 2, then 3 after
                            // the hour check, while 2 days 30 minutes stays 2. An expired pack
                            // gives zero or a negative count, because Java division and remainder
                            // truncate toward zero.
                            long daysSpan = remainingMillis / 86400000;
                            // A remainder of at least one hour counts as an extra day
                            if (((remainingMillis % 86400000) / 3600000) >= 1) {
                                daysSpan += 1;
                            }
                            // Dates are formatted as day/month/year in the device's default time
                            // zone; the raw millisecond values are also kept under the updated
                            // keys with a $D_ prefix.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            String startDate = simpleDateFormat.format(strt);
                            String endDate = simpleDateFormat.format(expiryDate);
                            // active packs counts all packages, while the name, id and dates come
                            // only from the package at packIndex.
                            map.put("active packs", loggedUser.getPackages().size());

                            map.put("movies pack name", name);
                            map.put("movies pack id", id);
                            map.put("movies pack start date", startDate);
                            map.put("movies pack end date", endDate);
                            map.put("movies pack start date updated", "$D_" + strt);
                            map.put("movies pack end date updated", "$D_" + expiryDate);

                            map.put("movies validity remaining", daysSpan);
                            map.put("movies subscription status", "paid");
                        }
                        map.put("user id", String.valueOf(loggedUser.getUserId()));
                        map.put("mobile", loggedUser.getPhoneNumber());

                        if (loggedUser.getUserCategory() != null) {
                            // A user category of 1 means PREPAID and any other value means
                            // POSTPAID; a null category leaves the key unset.
                            if (loggedUser.getUserCategory().intValue() == 1) {
                                map.put("user phone plan", "PREPAID");
                            } else {
                                map.put("user phone plan", "POSTPAID");
                            }
                        }

                        if (loggedUser.getAttributes() != null) {
                            String circleCode = loggedUser.getAttributes().getCircleCode();
                            if (!TextUtils.isEmpty(circleCode)) {
                                map.put("circle", circleCode);
                            }
                        }
                    } else {
                        hasLoggedUser = false;
                    }
                }
                // CT Source and the registered-user flag are set for guests too, before the
                // tracker check.
                if (hasLoggedUser) {
                    map.put("registered user", "Yes");
                } else {
                    map.put("registered user", "No");
                }
                map.put("CT Source", "TV");
                // Without a tracker instance, the map is filled but nothing is cleaned, pushed or
                // reset.
                if (AnalyticsTracker.tracker != null) {

                    // Drops properties that have no value
                    try {
                        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                        while (iterator.hasNext()) {
                            // String.valueOf also turns a pack name or other value equal to NA, in
                            // any case, into a removal.
                            if ("NA".equalsIgnoreCase(String.valueOf(iterator.next().getValue()))) {
                                iterator.remove();
                            }
                        }
                    }catch (Throwable t){

                    }

                    try {
                        // The pushed copy uses lowercased keys and lowercased values, except for
                        // the two updated date keys, whose values keep their $D_ prefix as is;
                        // null values are skipped.
                        HashMap<String, Object> hashMap = new HashMap();
                        Iterator it = map.keySet().iterator();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            if (map.get(key) != null) {
                                if (key.equalsIgnoreCase("movies pack start date updated") || key.equalsIgnoreCase("movies pack end date updated")) {
                                    hashMap.put(key.toLowerCase(Locale.ROOT), map.get(key).toString());
                                } else {
                                    hashMap.put(key.toLowerCase(Locale.ROOT), map.get(key).toString().toLowerCase(Locale.ROOT));
                                }
                                // A value holding a <U+ escape is decoded and stored under the key
                                // in its original case, which replaces the lowercased entry only
                                // when the key was already lowercase.
                                if (map.get(key).toString().contains("<U+")) {
                                    hashMap.put(key, NetworkUtils.decodeUnicodeEscapes(map.get(key).toString()));
                                }
                            }
                        }
                        AnalyticsTracker.tracker.pushProfile(hashMap);
                    } catch (Exception e) {

                        // If building the copy fails, the original map is pushed unchanged.
                        AnalyticsTracker.tracker.pushProfile(map);

                    }

                    AnalyticsTracker.initialize(OttApplication.instance);
                    // A data reload is scheduled only when the session id, device token and user
                    // agent are all non-empty; all three are then cleared whether or not it ran.
                    if (!TextUtils.isEmpty(AnalyticsTracker.sessionId)) {
                        if (!TextUtils.isEmpty(AnalyticsTracker.deviceToken) && !TextUtils.isEmpty(AnalyticsTracker.userAgent)) {
                            AnalyticsTracker.scheduleDataReload(null, AnalyticsTracker.sessionId, AnalyticsTracker.deviceToken, AnalyticsTracker.userAgent, RecommendationManager.getInstance().sourceForAnalytics);
                        }
                    }
                    AnalyticsTracker.sessionId = str;
                    AnalyticsTracker.deviceToken = str;
                    AnalyticsTracker.userAgent = str;
                }
                return;

            default: {
                PlaybackTimeTracker playbackTimeTracker = (PlaybackTimeTracker) this.target;

                // The loop exits when isActive becomes true or on any exception, including an
                // interrupt during the sleep, which is swallowed.
                try {
                    // Polls the player state every three seconds and tracks playback start, stop and resume
                    while (!playbackTimeTracker.isActive) {

                        Log.d("MOUTracker", "MOU monitoring thread is running");

                        // Content counts as playing only when a player exists, is not showing an
                        // ad and reports content playing; a null player counts as not playing.
                        boolean isContentPlaying = (playbackTimeTracker.player == null || !playbackTimeTracker.player.isPlayingAd()) && playbackTimeTracker.player != null && playbackTimeTracker.player.isContentPlaying();

                        // isPaused acts as a started-once flag here: startTracking runs on the
                        // first playing poll and is skipped afterwards until something clears
                        // isPaused.
                        if (!playbackTimeTracker.isPaused && isContentPlaying) {
                            playbackTimeTracker.startTracking();
                            playbackTimeTracker.isPaused = true;
                            playbackTimeTracker.isTracking=true;
                            Log.d("MOUTracker", "player started");
                        }

                        // A poll that finds playback stopped while tracking calls pauseTracking
                        // and logs the total minutes.
                        if(playbackTimeTracker.isTracking && !isContentPlaying) {
                            playbackTimeTracker.pauseTracking();
                            playbackTimeTracker.isTracking = false;
                            Log.d("MOUTracker", "player stopped getTotalPlayedTimeInMinutes: "+playbackTimeTracker.getTotalMinutes()+" isPlaying: "+playbackTimeTracker.isTracking+" currentPlayingState: "+isContentPlaying);
                        }

                        // Resuming does not call startTracking again; it only stamps
                        // startTimeMillis with the current time and turns tracking back on. For
                        // example, a pause followed by a resume three polls later restarts timing
                        // at that poll.
                        if(!playbackTimeTracker.isTracking && isContentPlaying) {
                            playbackTimeTracker.startTimeMillis = System.currentTimeMillis();
                            playbackTimeTracker.isTracking = true;
                            Log.d("MOUTracker", "checktime resumedAt  currentTime "+new Date(playbackTimeTracker.startTimeMillis));
                            playbackTimeTracker.isTracking=true;
                            Log.d("MOUTracker", "player resumed");
                        }

                        Thread.currentThread().sleep(3000);
                    }
                } catch (Exception e1) {
                }
                return;
            }
        }
    }
}
