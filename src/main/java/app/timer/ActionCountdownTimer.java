/*
 * Drives countdowns for several screens. While it runs, each tick writes the remaining time into
 * the owner's resend button and keeps that button disabled. When it ends, the button is
 * re-enabled, or on the remote key screen the typed channel number is turned into a target path
 * and its bottom template is requested. Kind 0 does nothing on each tick but is cast to
 * OtpSignInFragment when the timer finishes.
 */
package app.timer;

import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.RemoteChannel;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;

import app.packages.PaymentFragment;

import app.signin.ForgotPasswordFragment;
import app.signin.OtpSignInFragment;
import app.signin.OtpVerificationFragment;

import player.controls.BottomTemplateCallback;
import player.controls.ChannelDescriptionFragment;
import player.controls.RemoteKeyFragment;

/**
 * One CountDownTimer shared by several screens, where kind decides how owner is cast. 1 is
 * PaymentFragment, 2 ChannelDescriptionFragment, 3
 * RemoteKeyFragment, 4 ForgotPasswordFragment, 5 OtpVerificationFragment, and any other kind
 * OtpSignInFragment. A mismatched owner throws ClassCastException on the first callback that casts
 * it.
 */
public class ActionCountdownTimer extends CountDownTimer {
    /**
     * Picks the branch in both callbacks; it is fixed for the timer's life.
     */
    public final int kind;
    /**
     * The screen whose views are updated, cast again in every callback.
     */
    public final Object owner;

    /**
     * payload becomes owner; the two durations go straight to CountDownTimer.
     */
    public ActionCountdownTimer(Object payload, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.kind = kind;
        this.owner = payload;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        String changeMsg;
        String minutes;
        switch (kind) {
            case 0:
                break;
        case 1:
            int seconds = (int) millisUntilFinished / 1000;
            // Minutes and seconds are each taken modulo 60 and padded to two digits, so 125000 ms
            // gives "02 : 05 ".
            changeMsg = String.format(Locale.getDefault(), "%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);

            // The button stays unfocusable during the countdown; its text and colour change only
            // while activity is set.
            if (((PaymentFragment)owner).resendLinkButton != null) {
                ((PaymentFragment)owner).resendLinkButton.setFocusable(false);
                if (((PaymentFragment)owner).activity != null) {
                    ((PaymentFragment)owner).resendLinkButton.setTextColor(((PaymentFragment)owner).activity.getResources().getColor(R.color.resend_payment_text_color));
                    ((PaymentFragment)owner).resendLinkButton.setText(((PaymentFragment)owner).activity.getResources().getString(R.string.resend_payment_link) + " ( " + changeMsg + " ) ");
                }
            }
            break;


        case 4:
            // Whole seconds with no split into minutes: 9500 ms gives "00:09" and 75000 ms gives
            // "00:75".
            int second = (int) millisUntilFinished / 1000;
            minutes = (second < 10 ? "00:0" : "00:") + second;

            ((ForgotPasswordFragment)owner).resendOtpButton.setText(minutes);
            break;
        // Channel description and remote key screens show nothing per tick.
        case 2:
        case 3:
            break;
                case 5:
                    // Same label as kind 4, shown after the resendOTP string.
                    second = (int) millisUntilFinished / 1000;
                    minutes = (second < 10 ? "00:0" : "00:") + second;
                    ((OtpVerificationFragment)owner).setResendEnabled(false);
                    ((OtpVerificationFragment)owner).resendButton.setText(String.format("%s %s", ((OtpVerificationFragment)owner).getString(R.string.resendOTP), minutes));
                    ((OtpVerificationFragment)owner).setResendEnabled(false);
                    break;
                default:
                    // Also covers any kind not listed, using the sign-in screen's own resend text.
                    int remainingTime = (int) millisUntilFinished / 1000;
                    minutes = (remainingTime < 10 ? "00:0" : "00:") + remainingTime;
                    ((OtpSignInFragment)owner).setResendEnabled(false);
                    ((OtpSignInFragment)owner).resendButton.setText(String.format("%s %s", ((OtpSignInFragment)owner).resendButtonText, minutes));
                    ((OtpSignInFragment)owner).setResendEnabled(false);

        }
    }

    @Override
    public void onFinish() {
        // Kind 0 has no case here, so it reaches default and needs an OtpSignInFragment owner.
        switch (kind) {
            case 1:
        // Restores the plain label and white text only when activity is set, but always makes the
        // button focusable again.
        if (((PaymentFragment)owner).resendLinkButton != null) {
            if (((PaymentFragment)owner).activity != null) {
                ((PaymentFragment)owner).resendLinkButton.setText(((PaymentFragment)owner).getString(R.string.resend_payment_link));
                ((PaymentFragment)owner).resendLinkButton.setTextColor(((PaymentFragment)owner).activity.getResources().getColor(R.color.white));
            }
            ((PaymentFragment)owner).resendLinkButton.setFocusable(true);
        }

                break;

            case 2:
                // Hides channel info only when the fragment's activity is a PlayerActivity.
                FragmentActivity activity = ((ChannelDescriptionFragment)owner).activity;
                if (activity != null && activity instanceof PlayerActivity) {
                    ((PlayerActivity)activity).setChannelInfoVisible(false);
                }
                break;

            case 3:
                // channelNumber is read once and used as the key into remoteChannels.
                int currRemoteId = ((RemoteKeyFragment)owner).channelNumber;
                // While tuning, the number needs an exact channel whose network id equals "1",
                // ignoring case; otherwise showChannelNotFound runs and no template request is
                // made.
                if (((RemoteKeyFragment)owner).isTuning) {
                    if (((RemoteKeyFragment)owner).remoteChannels.get(((RemoteKeyFragment)owner).channelNumber) == null) {
                        ((RemoteKeyFragment)owner).showChannelNotFound();
                        PlatformNames.getInstance();
                        return;
                    }

                    RemoteChannel remoteChannel = ((RemoteKeyFragment)owner).remoteChannels.get(currRemoteId);
                    if (remoteChannel.getNetworkId() == null || !remoteChannel.getNetworkId().equalsIgnoreCase("1")) {
                        ((RemoteKeyFragment)owner).showChannelNotFound();
                        PlatformNames.getInstance();
                        return;
                    }

                    ((RemoteKeyFragment)owner).pendingInput = remoteChannel.getTargetPath();
                } else {
                    if (((RemoteKeyFragment)owner).remoteChannels.get(currRemoteId) == null) {
                        // falls back to the first channel whose number is not below the typed one
                        for (int i = 0; i < ((RemoteKeyFragment)owner).remoteChannels.size(); i++) {
                            // Keys are checked in index order, so with keys 5, 12 and 20 and input
                            // 10 the channel at 12 is picked; if none qualifies, pendingInput
                            // keeps its earlier value.
                            if (((RemoteKeyFragment)owner).remoteChannels.keyAt(i) >= currRemoteId) {
                                RemoteChannel channel = ((RemoteKeyFragment)owner).remoteChannels.get(((RemoteKeyFragment)owner).remoteChannels.keyAt(i));
                                ((RemoteKeyFragment)owner).pendingInput = channel.getTargetPath();
                                break;
                            }
                        }
                        LogcatLogger.info(((RemoteKeyFragment)owner).tag, "channelFound= true  " + ((RemoteKeyFragment)owner).pendingInput);
                    } else {
                        RemoteChannel remoteChannel = ((RemoteKeyFragment)owner).remoteChannels.get(currRemoteId);
                        ((RemoteKeyFragment)owner).pendingInput = remoteChannel.getTargetPath();
                    }
                }
                LogcatLogger.debug(((RemoteKeyFragment)owner).tag, "RemoteChannels TEMPLATE :: " + ((RemoteKeyFragment)owner).preferenceManager.getRemoteChannelTemplate());
                LogcatLogger.debug(((RemoteKeyFragment)owner).tag, "RemoteID :: " + currRemoteId + " Target Path :: " + ((RemoteKeyFragment)owner).pendingInput);
                // Requests the template read from preferenceManager for the current pendingInput,
                // passing the fragment to a BottomTemplateCallback.
                OttApi.getBottomTemplateInfo(((RemoteKeyFragment)owner).preferenceManager.getRemoteChannelTemplate(), ((RemoteKeyFragment)owner).pendingInput, new BottomTemplateCallback(((RemoteKeyFragment)owner)));

                PlatformNames.getInstance();
                break;

            case 4:
                ((ForgotPasswordFragment)owner).resendOtpButton.setText(((ForgotPasswordFragment)owner).getString(R.string.resendOTP));
                ((ForgotPasswordFragment)owner).resendOtpButton.setFocusable(true);

                // After more than one failed attempt the voice call button is hidden and the count
                // goes back to 0.
                if (((ForgotPasswordFragment)owner).failedAttempts > 1) {
                    ((ForgotPasswordFragment)owner).voiceCallButton.setVisibility(View.GONE);
                    ((ForgotPasswordFragment)owner).voiceCallButton.setFocusable(true);
                    ((ForgotPasswordFragment)owner).failedAttempts = 0;
                }
                // If currentStep starts at 0 and resendCount is 3, the button reappears after the
                // first three finishes and is invisible after later ones.
                if (((ForgotPasswordFragment)owner).currentStep < ((ForgotPasswordFragment)owner).resendCount) {
                    ((ForgotPasswordFragment)owner).resendOtpButton.setVisibility(View.VISIBLE);
                    (((ForgotPasswordFragment)owner).currentStep)++;
                } else {
                    ((ForgotPasswordFragment)owner).resendOtpButton.setVisibility(View.INVISIBLE);
                }
                break;
            // Re-enables resend and restores the plain resendOTP label.
            case 5:
                ((OtpVerificationFragment)owner).setResendEnabled(true);
                ((OtpVerificationFragment)owner).resendButton.setText(((OtpVerificationFragment)owner).getString(R.string.resendOTP));
                break;
            // Restores the fragment's own resendButtonText with no time suffix.
            default:
                ((OtpSignInFragment)owner).setResendEnabled(true);
                ((OtpSignInFragment)owner).resendButton.setText(((OtpSignInFragment)owner).resendButtonText);
        }
    }
}
