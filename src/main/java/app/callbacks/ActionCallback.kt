/*
 * Routes dialog button clicks, dialog dismissal and asynchronous results to one of several
 * screens, choosing the behaviour by `kind` and the screen by casting `owner`. For `kind` 0 the
 * owner is a `SplashActivity` for dialog events or a `LanguageFragment` for results; for 1 it is a
 * `PlaybackOverlayFragment` or a `LanguageDialogFragment`; for any other value it is a
 * `ManageAccountFragment` or the onboarding language fragment. The `accepted` flag is the only
 * state shared between these callbacks. An owner that does not match its kind and callback fails
 * with a `ClassCastException`.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.ui.activity.SplashActivity
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment
import com.evberen.ottsdk.enums.Device
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.User

import app.analytics3.AppConfig
import app.analytics3.AppConstants
import app.analytics3.AppLog
import app.analytics3.FirebaseAnalyticsProvider
import app.analytics3.NavigationHelper
import app.analytics3.OttApi
import app.analytics3.ResultCallback
import app.constants.ScreenType
import app.dialog.LanguageDialogFragment
import dialog.DialogCallback
import app.onboarding.LanguageFragment as OnboardLanguageFragment
import app.settings.ManageAccountFragment
import app.ui.LanguageFragment
import network.NetworkUtils
import player.controls.PlaybackOverlayFragment

import java.util.HashMap

class ActionCallback(val owner: Any, val kind: Int) : DialogCallback, ResultCallback {
    /**
     * Starts false. For `kind` 0 a button click sets it before the dialog is dismissed, so
     * `onDismiss` can tell a click from a plain dismissal; for result callbacks only the
     * constructor sets it.
     */
    var accepted = false

    /**
     * Used by the fragment owners of the result callbacks, where `accepted` later decides whether
     * home is restored or which flag is passed to `loadLanguages`.
     */
    constructor(fragment: Fragment, value: Boolean, kind: Int) : this(fragment, kind) {
        accepted = value
    }

    /**
     * Fixes `kind` at 2, which falls into every `else` branch.
     */
    constructor(frag: ManageAccountFragment, value: Boolean) : this(frag, 2) {
        accepted = value
    }

    override fun onButtonClick(button: Button, payload: Any?) {
        when (kind) {
            0 -> {
                accepted = true
                // The tag is compared without regard to case. Any other tag opens the main
                // activity and leaves the splash screen running.
                if ((button.tag as String).equals((owner as SplashActivity).getString(R.string.action_proceed), true)) {
                    if (NetworkUtils.isNetworkAvailable((owner as SplashActivity).activityContext)) {
                        // Open this app's listing in the store that matches the device
                        val device = AppConfig.device
                        // On Fire TV the Amazon app-store scheme is tried first, with the web
                        // listing as a fallback when no activity handles it. Device types other
                        // than the three checked here open nothing, but the splash is still
                        // finished below.
                        if (device == Device.FIRETV) {
                            val packageName = (owner as SplashActivity).packageName
                            try {
                                (owner as SplashActivity).startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=$packageName"))
                                )
                            } catch (e: ActivityNotFoundException) {
                                (owner as SplashActivity).startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$packageName"))
                                )
                            }
                        } else if (device == Device.ANDROIDTV || device == Device.STBBOX) {
                            val packageName = (owner as SplashActivity).packageName
                            try {
                                (owner as SplashActivity).startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                                )
                            } catch (e: ActivityNotFoundException) {
                                // Android TV and set-top boxes get no web fallback, only this
                                // toast.
                                Toast.makeText((owner as SplashActivity).activityContext, "app is not available in playstore",
                                    Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        // Without a network no store is opened, yet the activity is still finished
                        // after the toast.
                        Toast.makeText((owner as SplashActivity).activityContext,
                            (owner as SplashActivity).getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show()
                    }
                    (owner as SplashActivity).finish()
                } else {
                    NavigationHelper.openMainActivity((owner as SplashActivity).activityContext, false)
                }
            }
            1 -> {
                accepted = true
                val playbackOverlay = owner as PlaybackOverlayFragment
                // Automation is cleared for every button, including tags that match neither string
                // below.
                playbackOverlay.automationStarted = false
                val tag = button.tag as String
                val startOver = (owner as PlaybackOverlayFragment).hostActivity.resources.getString(R.string.start_over)
                if (tag.equals(startOver, true)) {
                    // Start over sets the shared flag and re-enables automation, then refreshes
                    // the controls before progress updates resume.
                    AppConstants.flagBUpper = true
                    (owner as PlaybackOverlayFragment).setAutomationEnabled(true)
                    (owner as PlaybackOverlayFragment).updateControls()
                    (owner as PlaybackOverlayFragment).startProgressUpdates()
                } else if (tag.equals((owner as PlaybackOverlayFragment).hostActivity.resources.getString(R.string.action_cancel), true)) {
                    (owner as PlaybackOverlayFragment).setAutomationEnabled(true)
                    // Assumes the overlay's player fragment is an `ExoPlayerFragment`. If its
                    // player is null, cancel only re-enables automation.
                    val exo = (owner as PlaybackOverlayFragment).playerFragment as ExoPlayerFragment
                    if (exo.player != null) {
                        // Called before the seek, so it runs while the player is still at its
                        // current position.
                        exo.savePlaybackPosition()
                        exo.player.seekToDefaultPosition()
                        // The overlay's progress updates restart from the new position.
                        (owner as PlaybackOverlayFragment).startProgressUpdates()
                    }
                }
            }
            else -> {
                // Nothing is set here, so the screen type changes only when the fragment built
                // this callback with `true`.
                if (accepted) {
                    (owner as ManageAccountFragment).browseFragment.screenType = ScreenType.ACTIVE_PARTNERS
                }
            }
        }
    }

    override fun onDismiss() {
        when (kind) {
            0 -> {
                // The splash dialog was dismissed without a click, so the app continues to the
                // main activity.
                if (!accepted) {
                    NavigationHelper.openMainActivity((owner as SplashActivity).activityContext, false)
                }
            }
            1 -> {
                (owner as PlaybackOverlayFragment).automationStarted = false
            }
            else -> {
                // For account management, dismissal is only logged.
                AppLog.debug((owner as ManageAccountFragment).logTag, "#onDismiss")
            }
        }
    }

    override fun onFailure(error: Error) {
        when (kind) {
            0 -> {
                // The `isAdded` check makes results that arrive after the fragment is detached do
                // nothing.
                if ((owner as LanguageFragment).isAdded) {
                    AppLog.info("TAG", "onFailure" + error.message)
                }
            }
            1 -> {
                if ((owner as LanguageDialogFragment).isAdded) {
                    AppLog.info("TAG", "onFailure" + error.message)
                }
            }
            else -> {
                if ((owner as OnboardLanguageFragment).isAdded) {
                    AppLog.info((owner as OnboardLanguageFragment).tag, "onFailure " + error.message)
                    // Onboarding reloads languages after a failure as well as after a success,
                    // passing `accepted` through.
                    OnboardLanguageFragment.loadLanguages(owner as OnboardLanguageFragment, accepted)
                }
            }
        }
    }

    override fun onSuccess(response: Any?) {
        when (kind) {
            0 -> {
                if ((owner as LanguageFragment).isAdded) {
                    // The response must be a `User`; any other type throws here.
                    AppLog.info("TAG", "onSuccess" + (response as User).languages)
                    // The user is stored as JSON together with its language list. It is then read
                    // back from preferences, so the analytics event uses the stored value rather
                    // than the response.
                    OttApi.getSdk().preferenceManager
                        .setLoggedInUser(Gson().toJson(response))
                    OttApi.getSdk().preferenceManager
                        .setPreferedMultiLanguages(response.languages)
                    val user = OttApi.getSdk().preferenceManager.loggedUser
                    if (user != null && user.languages != null) {
                        val properties = HashMap<String, Any>()
                        properties["Language_Preferences"] = user.languages
                        FirebaseAnalyticsProvider.getInstance().logEvent((owner as LanguageFragment).activity, properties)
                    }
                    // Home is restored only when `accepted` was set and the host is a
                    // `MainActivity`.
                    if (accepted && (owner as LanguageFragment).activity is MainActivity) {
                        ((owner as LanguageFragment).activity as MainActivity).restoreHomeFragment()
                    }
                }
            }
            1 -> {
                if ((owner as LanguageDialogFragment).isAdded) {
                    // Same sequence as the `LanguageFragment` branch, applied to the dialog
                    // fragment.
                    AppLog.info("TAG", "onSuccess" + (response as User).languages)
                    OttApi.getSdk().preferenceManager
                        .setLoggedInUser(Gson().toJson(response))
                    OttApi.getSdk().preferenceManager
                        .setPreferedMultiLanguages(response.languages)
                    val user = OttApi.getSdk().preferenceManager.loggedUser
                    if (user != null && user.languages != null) {
                        val properties = HashMap<String, Any>()
                        properties["Language_Preferences"] = user.languages
                        FirebaseAnalyticsProvider.getInstance().logEvent((owner as LanguageDialogFragment).activity, properties)
                    }
                    if (accepted && (owner as LanguageDialogFragment).activity is MainActivity) {
                        ((owner as LanguageDialogFragment).activity as MainActivity).restoreHomeFragment()
                    }
                }
            }
            else -> {
                if ((owner as OnboardLanguageFragment).isAdded) {
                    AppLog.info((owner as OnboardLanguageFragment).tag, "onSuccess " + (response as User).languages)
                    // Onboarding does not store the response. It logs whatever user is already
                    // saved in preferences.
                    val user = OttApi.getPreferenceManager().loggedUser
                    if (user != null && user.languages != null) {
                        val properties = HashMap<String, Any>()
                        properties["Language_Preferences"] = user.languages
                        // Unlike the other two branches, this event is logged without passing an
                        // activity.
                        FirebaseAnalyticsProvider.getInstance().logEvent(properties)
                    }
                    OnboardLanguageFragment.loadLanguages(owner as OnboardLanguageFragment, accepted)
                }
            }
        }
    }
}
