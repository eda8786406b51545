/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores a
 * target object and an integer type, and onClick switches on that type to cast the target to the
 * matching fragment, dialog or callback class and run that screen's behaviour. Types 22 and 25 go
 * to the two OTP handlers, 27 to the EPG filter dialog, and any unlisted type navigates home from
 * a banner. Most branches then switch on the clicked view's id (action_left, action_right,
 * action_re_send_otp) and hand work to OttSDK or OttApi user-manager calls, each with a callback
 * that wraps the same fragment. The handler reads and writes public fields of the target directly,
 * so those fields are the state shared with the fragments and their callbacks.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.DialogType;
import app.constants.OtpType;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.details.SectionDetailsFragment;
import app.dialog.BottomTemplateCallback;
import app.dialog.LanguageFilterDialogFragment;
import app.dialog.PasscodeCallback;
import app.dialog.UpgradeFormCallback;
import app.epg.NewEpgFragment;
import app.home.BannerPresenter;
import app.onboarding.LanguageFragment;
import app.packages.UiTask;
import app.signin.ErrorDialogCallback;
import app.signin.ForgotPasswordFragment;
import app.signin.LoginCallback;
import app.signin.LoginReloadCallback;
import app.signin.LoginResultCallback;
import app.signin.LoginSuccessCallback;
import app.signin.MessageCallback;
import app.signin.OtpRequestCallback;
import app.signin.OtpSignInCallback;
import app.signin.OtpSignInDialogCallback;
import app.signin.OtpSignInFragment;
import app.signin.OtpVerificationFragment;
import app.signin.OtpVerifyCallback;
import app.signin.OtpVerifyToastCallback;
import app.signin.PasscodeSignInFragment;
import app.signin.PhoneLoginCallback;
import app.signin.ProfileCallback;
import app.signin.SignInFragment;
import app.signin.SignInSuccessCallback;
import app.signin.SignupOtpCallback;
import app.signin.SignInOtpRequestCallback;
import app.signin.SigninUserCallback;
import app.signin.ToastLoginCallback;
import app.signin.UserStatusCallback;
import app.signin.UserStatusDialogCallback;
import app.signin.ValidationCallback;
import app.ui.SectionFragment;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.vimtv.R;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.TrailersAndMoreActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.systemfeatures.Fields;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.ottsdk.utils.ValidatorUtils;

import drm.session.MixedCallbackAdapter;
import network.NetworkUtils;
import dialog.DialogCallback;
import app.settings.ManageAccountFragment;
import app.settings.SettingsFragment;
import ui.menu.UpNextFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only target and type; every branch reads and writes public fields of target directly. The
 * type given at construction fixes which class onClick casts the target to, so a target of any
 * other class fails with ClassCastException on the first click.
 */
public class ViewClickHandler implements View.OnClickListener {
  /**
   * The object each click acts on. Its runtime class must match the cast the chosen type uses:
   * type 21 needs a ForgotPasswordFragment, 26 a LanguageFragment, and the default branch a
   * BannerPresenter.
   */
  public final Object target;
  // Selects which click behaviour onClick runs for the target.
  public int type;
  /**
   * Stores both values without checking them, so a mismatch between type and target only shows
   * when onClick runs its cast.
   */
  public ViewClickHandler(Object target,int type) {
      this.type=type;
      this.target = target;
  }

  /**
   * Handles clicks on an OtpVerificationFragment (type 22). action_left goes back,
   * action_re_send_otp resends within a configured limit, and action_right checks the entered code
   * and then picks one SDK call from currentScreen, referenceId and actionCode. Any other view id
   * does nothing.
   */
  private void handleOtpVerificationClick(View view) {
      switch (view.getId()) {
          case R.id.action_left:
              // The label is read at click time, so analytics records whatever the button
              // currently shows, before the activity goes back.
              AnalyticsTracker.trackButtonClick("button", (((OtpVerificationFragment)target).leftButton.getText().toString()));
              ((OtpVerificationFragment)target).activity.onBackPressed();
              break;
          case R.id.action_re_send_otp:
              AnalyticsTracker.trackButtonClick("button", (((OtpVerificationFragment)target).resendButton.getText().toString()));
              // A resend sends both a generic button event and an action event with the same
              // label, and then cancels the resend timer even if the limit turns out to block the
              // resend.
              AnalyticsTracker.trackActionClick(((OtpVerificationFragment)target).resendButton.getText().toString());
              ((OtpVerificationFragment)target).resendTimer.cancel();
              // A null or empty limit means unlimited resends. Otherwise attemptCount is compared
              // before it is incremented, so with a limit of "3" resends happen at counts 0, 1 and
              // 2, and the fourth tap only shows otp_limit_exceed.
              try {
                  String resendOtpLimit = ((OtpVerificationFragment)target).configs.getResendOtpLimit();
                  if (resendOtpLimit == null || resendOtpLimit.isEmpty()) {
                      OtpVerificationFragment.resendOtp((OtpVerificationFragment)target);
                      ((OtpVerificationFragment)target).attemptCount++;
                  } else if (((OtpVerificationFragment)target).attemptCount >= Integer.parseInt(resendOtpLimit)) {
                      Toast.makeText(((OtpVerificationFragment)target).activity, ((OtpVerificationFragment)target).activity.getString(R.string.otp_limit_exceed), Toast.LENGTH_SHORT).show();
                  } else {
                      OtpVerificationFragment.resendOtp((OtpVerificationFragment)target);
                      ((OtpVerificationFragment)target).attemptCount++;
                  }
              } catch (Exception e) {
                  // A limit that is not an integer makes parseInt throw, and this catch then
                  // resends and counts anyway, so a malformed limit behaves like no limit.
                  OtpVerificationFragment.resendOtp((OtpVerificationFragment)target);
                  ((OtpVerificationFragment)target).attemptCount++;
              }
              break;
          case R.id.action_right: {
              AnalyticsTracker.trackButtonClick("button", (((OtpVerificationFragment)target).rightButton.getText().toString()));
              AnalyticsTracker.trackActionClick(((OtpVerificationFragment)target).rightButton.getText().toString());
              // Length is checked in two stages. An empty field shows errorEmptyField formatted
              // with otpLength, and one to three characters show errorEmptyFieldOtp. Both set the
              // error background and break before any request or posted task. Four or more
              // characters pass; there is no upper bound here.
              if (((OtpVerificationFragment)target).otpInputView.length() < 1) {
                  ((OtpVerificationFragment)target).otpErrorView.setText(((OtpVerificationFragment)target).getString(R.string.errorEmptyField, Integer.valueOf(((OtpVerificationFragment)target).otpLength)));
                  ((OtpVerificationFragment)target).otpInputView.setBackgroundResource(R.drawable.text_field_background_error);
                  ((OtpVerificationFragment)target).otpErrorView.setVisibility(View.VISIBLE);
                  break;
              }
              if (((OtpVerificationFragment)target).otpInputView.length() < 4) {
                  ((OtpVerificationFragment)target).otpErrorView.setText(((OtpVerificationFragment)target).getString(R.string.errorEmptyFieldOtp));
                  ((OtpVerificationFragment)target).otpInputView.setBackgroundResource(R.drawable.text_field_background_error);
                  ((OtpVerificationFragment)target).otpErrorView.setVisibility(View.VISIBLE);
                  break;
              }
              ((OtpVerificationFragment)target).otpInputView.setBackgroundResource(R.drawable.text_field_background_focused);
              ((OtpVerificationFragment)target).otpErrorView.setVisibility(View.INVISIBLE);
              OtpVerificationFragment fragment = (OtpVerificationFragment) target;
              // loading blocks a second submit while true; it is cleared when the submit throws,
              // and by the task posted below.
              if (!fragment.loading) {
                  fragment.loading = true;
                  // These two OtpType values supply the context string for the verifyOTP requests
                  // below: loginType when referenceId reads "login", otherwise signupType.
                  OtpType loginType = OtpType.LOGIN;
                  OtpType signupType = OtpType.SIGNUP_OTP;
                  fragment.setLoading(true);
                  try {
                      // Routing by screen: EMAIL_VERIFY calls verifyEmailOTP, and MOBILE_VERIFY or
                      // OTP_VERIFY go through the phone branch. Any other screen sends nothing,
                      // but loading stays set and the delayed task below is still posted.
                      if (!fragment.currentScreen.equals(ScreenType.MOBILE_VERIFY) && !fragment.currentScreen.equals(ScreenType.OTP_VERIFY)) {
                          if (fragment.currentScreen.equals(ScreenType.EMAIL_VERIFY)) {
                              // The typed code goes through Integer.parseInt. Non-digits, or a
                              // value beyond int range, throw NumberFormatException, which the
                              // outer catch turns into the errorEmptyFieldOtp message.
                              OttSDK.getInstance().getUserManager().verifyEmailOTP(fragment.phoneNumber, Integer.parseInt(fragment.otpInputView.getText().toString()), new MessageCallback(fragment));
                          }
                      } else {
                          StringBuilder sb = new StringBuilder(fragment.phone.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.phone);
                          if (sb.indexOf("-") > -1) {
                              sb.deleteCharAt(sb.indexOf("-"));
                          }
                          // referenceId chooses the path. A value other than "login" (case
                          // ignored) completes a signup with reference_key and the code. "login"
                          // follows actionCode. Null falls to the actionCode branch at the bottom,
                          // which uses other callbacks.
                          String referenceId = fragment.referenceId;
                          if (referenceId != null) {
                              if (!referenceId.equalsIgnoreCase("login")) {
                                  try {
                                      Integer.parseInt(fragment.referenceId);
                                  } catch (NumberFormatException ignored) {
                                  }
                                  try {
                                      JSONObject request = new JSONObject();
                                      // reference_key is filled from userId, not from referenceId.
                                      // The same JSONObject then receives the code in whichever of
                                      // the two signup forms follows.
                                      request.put("reference_key", fragment.userId);
                                      Fields fields = fragment.encryptFields;
                                      // When the signup encryption flag reads "true" (case
                                      // ignored), the code goes in as the raw string from
                                      // getEnteredOtp and signupCompleteEnc is called. Otherwise
                                      // Long.parseLong converts it, so non-digit input throws to
                                      // the outer catch, and plain signupComplete is used with
                                      // OtpVerifyToastCallback.
                                      if (fields != null && fields.getSignup() != null && fragment.encryptFields.getSignup().equalsIgnoreCase("true")) {
                                          request.put("otp", fragment.getEnteredOtp());
                                          OttSDK.getInstance().getUserManager().signupCompleteEnc(request, new LoginSuccessCallback(fragment));
                                      } else {
                                          request.put("otp", Long.parseLong(fragment.getEnteredOtp()));
                                          // Writes the number and user id to logcat under the tag
                                          // isMobileCheck before the plain signup call.
                                          LogcatLogger.log("isMobileCheck", fragment.phoneNumber + " / " + fragment.userId);
                                          OttSDK.getInstance().getUserManager().signupComplete(request, new OtpVerifyToastCallback(fragment));
                                      }
                                  } catch (JSONException ignored) {
                                  }
                              } else {
                                  // Dispatch on actionCode: 2 or 4 call verifyOTP with
                                  // LoginCallback; -14 or -15 call verifyOTP with
                                  // SignInSuccessCallback; -1, 1, 3 or -6 call loginWithOTP with
                                  // UserStatusCallback. Any other value sends nothing, though the
                                  // delayed task is still posted.
                                  int actionCode = fragment.actionCode;
                                  if (actionCode != -1 && (actionCode == 2 || actionCode == 4)) {
                                      String context;
                                      try {
                                          String reference = fragment.referenceId;
                                          // On this path referenceId is already known to equal
                                          // "login", so the expression yields loginType.value.
                                          // signupType.value is used only if evaluating it throws.
                                          context = reference != null && reference.trim().length() > 0
                                                  ? fragment.referenceId.equalsIgnoreCase("login") ? loginType.value : signupType.value
                                                  : fragment.currentScreen.value;
                                      } catch (Exception e) {
                                          context = signupType.value;
                                      }
                                      JSONObject request = new JSONObject();
                                      try {
                                          int code = fragment.actionCode;
                                          // The identifier key follows the code: 1 or 2 put
                                          // "mobile", 3 or 4 put "email". Only 2 or 4 reach this
                                          // block, so 2 sends the number as mobile and 4 sends it
                                          // as email. Both read phoneNumber.
                                          if (code != 1 && code != 2) {
                                              if (code == 3 || code == 4) {
                                                  request.put("email", fragment.phoneNumber);
                                              }
                                          } else {
                                              request.put("mobile", fragment.phoneNumber);
                                          }
                                          // The code is sent as an int here, unlike the long or
                                          // string of the signup branch. A parse failure is not a
                                          // JSONException, so it leaves this try and reaches the
                                          // outer catch before verifyOTP runs.
                                          request.put("otp", Integer.parseInt(fragment.otpInputView.getText().toString()));
                                          request.put("context", context);
                                      } catch (JSONException ignored) {
                                      }
                                      // verifyOTP runs after the try even if a put threw a
                                      // JSONException, because that exception is swallowed. The
                                      // request then lacks the later keys.
                                      OttSDK.getInstance().getUserManager().verifyOTP(request, new LoginCallback(fragment));
                                  } else if (actionCode != -1 && actionCode != 1 && actionCode != 3 && actionCode != -6) {
                                      if (actionCode != -1 && (actionCode == -14 || actionCode == -15)) {
                                          String context;
                                          try {
                                              String reference = fragment.referenceId;
                                              context = reference != null && reference.trim().length() > 0
                                                      ? fragment.referenceId.equalsIgnoreCase("login") ? loginType.value : signupType.value
                                                      : fragment.currentScreen.value;
                                          } catch (Exception e) {
                                              context = signupType.value;
                                          }
                                          JSONObject request = new JSONObject();
                                          try {
                                              int code = fragment.actionCode;
                                              if (code == -14) {
                                                  // -14 stores phoneNumber under "mobile" and -15
                                                  // under "email". The rest of the request matches the
                                                  // 2/4 case; only the callback differs.
                                                  request.put("mobile", fragment.phoneNumber);
                                              } else if (code == -15) {
                                                  request.put("email", fragment.phoneNumber);
                                              }
                                              request.put("otp", Integer.parseInt(fragment.otpInputView.getText().toString()));
                                              request.put("context", context);
                                          } catch (JSONException ignored) {
                                          }
                                          OttSDK.getInstance().getUserManager().verifyOTP(request, new SignInSuccessCallback(fragment));
                                      }
                                  } else {
                                      // loginWithOTP receives null as its third argument here. The
                                      // null-referenceId path below passes Boolean.FALSE with
                                      // UserStatusDialogCallback instead.
                                      OttSDK.getInstance().getUserManager().loginWithOTP(fragment.phoneNumber, Integer.parseInt(fragment.otpInputView.getText().toString()), null, new UserStatusCallback(fragment));
                                  }
                              }
                          } else {
                              // With referenceId null, the context expression falls to
                              // currentScreen.value, the value of MOBILE_VERIFY or OTP_VERIFY.
                              // Codes -14 and -15, and any unlisted code, send nothing on this
                              // path.
                              int actionCode = fragment.actionCode;
                              if (actionCode != -1 && (actionCode == 2 || actionCode == 4)) {
                                  String context;
                                  try {
                                      context = referenceId != null && referenceId.trim().length() > 0
                                              ? fragment.referenceId.equalsIgnoreCase("login") ? loginType.value : signupType.value
                                              : fragment.currentScreen.value;
                                  } catch (Exception e) {
                                      context = signupType.value;
                                  }
                                  JSONObject request = new JSONObject();
                                  try {
                                      int code = fragment.actionCode;
                                      if (code != 1 && code != 2) {
                                          if (code == 3 || code == 4) {
                                              request.put("email", fragment.phoneNumber);
                                          }
                                      } else {
                                          request.put("mobile", fragment.phoneNumber);
                                      }
                                      request.put("otp", Integer.parseInt(fragment.otpInputView.getText().toString()));
                                      request.put("context", context);
                                  } catch (JSONException ignored) {
                                  }
                                  // Same request shape as the "login" path, but completed through
                                  // OtpVerifyCallback rather than LoginCallback.
                                  OttSDK.getInstance().getUserManager().verifyOTP(request, new OtpVerifyCallback(fragment));
                              } else if (actionCode == -1 || actionCode == 1 || actionCode == 3 || actionCode == -6) {
                                  OttSDK.getInstance().getUserManager().loginWithOTP(fragment.phoneNumber, Integer.parseInt(fragment.otpInputView.getText().toString()), Boolean.FALSE, new UserStatusDialogCallback(fragment));
                              }
                          }
                      }
                  } catch (Exception e) {
                      // Any exception from the submit, such as a failed parse of the code, clears
                      // loading, hides the spinner and shows errorEmptyFieldOtp with the error
                      // background, so the user can correct the code and submit again.
                      fragment.loading = false;
                      fragment.setLoading(false);
                      fragment.otpErrorView.setText(fragment.getString(R.string.errorEmptyFieldOtp));
                      fragment.otpInputView.setBackgroundResource(R.drawable.text_field_background_error);
                      fragment.otpErrorView.setVisibility(View.VISIBLE);
                  }
                  // Posted once per accepted submit, one second later, whether a request went out
                  // or the submit threw.
                  new Handler().postDelayed(new UiTask(this,7), 1000L);
              }
              break;
          }
          default:
              break;
      }
  }

  /**
   * Handles clicks on an OtpSignInFragment (type 25), a screen with two phases. While mobileField
   * is visible, the right button requests an OTP for the entered number. Once it is hidden, the
   * right button submits the code. The left button either finishes the host activity or returns
   * from the code phase to number entry.
   */
  private void handleOtpSignInClick(View view) {
      switch (view.getId()) {
          case R.id.action_left:
              AnalyticsTracker.trackButtonClick("button", (((OtpSignInFragment)target).leftButton.getText().toString()));
              // In the number phase the left button only finishes the host. In the code phase it
              // resets userId to -1 and nulls pendingOtp and pendingKey, so the next submit takes
              // no reference left from the previous request. Then it shows mobileField, clears the
              // code and calls refreshContent.
              if (((OtpSignInFragment)target).mobileField != null && ((OtpSignInFragment)target).mobileField.getVisibility() == View.VISIBLE) {
                  ((OtpSignInFragment)target).host.finish();
                  break;
              }
              if (((OtpSignInFragment)target).resendTimer != null) {
                  ((OtpSignInFragment)target).resendTimer.cancel();
              }
              ((OtpSignInFragment)target).userId = -1L;
              ((OtpSignInFragment)target).pendingOtp = null;
              ((OtpSignInFragment)target).pendingKey = null;
              ((OtpSignInFragment)target).mobileField.setVisibility(View.VISIBLE);
              ((OtpSignInFragment)target).otpField.setText("");
              ((OtpSignInFragment)target).otpField.setVisibility(View.INVISIBLE);
              ((OtpSignInFragment)target).resendButton.setVisibility(View.GONE);
              ((OtpSignInFragment)target).refreshContent();
              break;
          case R.id.action_re_send_otp:
              AnalyticsTracker.trackButtonClick("button", (((OtpSignInFragment)target).resendButton.getText().toString()));
              AnalyticsTracker.trackActionClick(((OtpSignInFragment)target).resendButton.getText().toString());
              ((OtpSignInFragment)target).resendTimer.cancel();
              // Same limit rule as the verification screen, counted in resendCount. A null or
              // empty limit means unlimited, a non-numeric limit resends through the catch, and a
              // limit of "2" allows two resends before otp_limit_exceed appears.
              try {
                  String resendOtpLimit = ((OtpSignInFragment)target).configs.getResendOtpLimit();
                  if (resendOtpLimit == null || resendOtpLimit.isEmpty()) {
                      OtpSignInFragment.resendOtp((OtpSignInFragment)target);
                      ((OtpSignInFragment)target).resendCount++;
                  } else if (((OtpSignInFragment)target).resendCount >= Integer.parseInt(resendOtpLimit)) {
                      Toast.makeText(((OtpSignInFragment)target).host, ((OtpSignInFragment)target).host.getString(R.string.otp_limit_exceed), Toast.LENGTH_SHORT).show();
                  } else {
                      OtpSignInFragment.resendOtp((OtpSignInFragment)target);
                      ((OtpSignInFragment)target).resendCount++;
                  }
              } catch (Exception e) {
                  OtpSignInFragment.resendOtp((OtpSignInFragment)target);
                  ((OtpSignInFragment)target).resendCount++;
              }
              break;
          case R.id.action_right: {
              AnalyticsTracker.trackButtonClick("button", (((OtpSignInFragment)target).rightButton.getText().toString()));
              if (((OtpSignInFragment)target).mobileField != null && ((OtpSignInFragment)target).mobileField.getVisibility() == View.VISIBLE) {
                  OtpSignInFragment fragment = (OtpSignInFragment) target;
                  String mobile = fragment.mobileField.getText().toString();
                  // A configured regex must match the whole input, since matches is used rather
                  // than find. A blank regex, or one that fails to compile, accepts any input.
                  // Without a regex, the length must lie within the mobile_number_length_min and
                  // mobile_number_length_max integer resources, both ends inclusive.
                  String validMobileRegex = fragment.configs.getValidMobileRegex();
                  boolean valid;
                  if (validMobileRegex != null) {
                      boolean matches;
                      try {
                          String trimmed = validMobileRegex.trim();
                          if (!trimmed.isEmpty()) {
                              matches = Pattern.compile(trimmed).matcher(mobile).matches();
                          } else {
                              matches = true;
                          }
                      } catch (Exception e) {
                          matches = true;
                      }
                      if (!matches) {
                          fragment.mobileField.setBackgroundResource(R.drawable.text_field_background_error_2);
                          fragment.userNameErrorText.setText(fragment.getString(R.string.error_valid_mobile_number));
                          fragment.userNameErrorText.setVisibility(View.VISIBLE);
                          valid = false;
                      } else {
                          fragment.userNameErrorText.setVisibility(View.INVISIBLE);
                          valid = true;
                      }
                  } else if (mobile.length() < fragment.resources.getInteger(R.integer.mobile_number_length_min) || mobile.length() > fragment.resources.getInteger(R.integer.mobile_number_length_max)) {
                      fragment.mobileField.setBackgroundResource(R.drawable.text_field_background_error_2);
                      fragment.userNameErrorText.setText(fragment.getString(R.string.error_valid_mobile_number));
                      fragment.userNameErrorText.setVisibility(View.VISIBLE);
                      valid = false;
                  } else {
                      fragment.userNameErrorText.setVisibility(View.INVISIBLE);
                      valid = true;
                  }
                  if (valid) {
                      ((OtpSignInFragment)target).pendingValue = ((OtpSignInFragment)target).getString(R.string.india_country_code) + "-" + ((OtpSignInFragment)target).mobileField.getText().toString();
                      ((OtpSignInFragment)target).pendingMessage = ((OtpSignInFragment)target).pendingValue;
                      // canResend gates the OTP request; taps while it is false do nothing.
                      // SignupOtpCallback opens it again when the answer comes.
                      if (((OtpSignInFragment)target).canResend) {
                          ((OtpSignInFragment)target).setLoading(true);
                          // The right button is disabled on top of the canResend gate, so a quick
                          // second tap cannot start another generateOTP before SignupOtpCallback
                          // answers.
                          Button actionRight = ((OtpSignInFragment)target).rightButton;
                          if (actionRight != null) {
                              actionRight.setEnabled(false);
                          }
                          ((OtpSignInFragment)target).setLoading(true);
                          ((OtpSignInFragment)target).canResend = false;
                          // The login attempt is tracked with status "success" and the
                          // recommendation source before any network call is made, so the event
                          // does not reflect the server's reply.
                          AnalyticsTracker.trackLoginAttempt(((OtpSignInFragment)target).pendingValue, "success", "", RecommendationManager.getInstance().sourceForAnalytics);
                          PlatformNames platformNames = PlatformNames.getInstance();
                          Objects.requireNonNull(AnalyticsProperties.getInstance());
                          // onOtpRequested is reported to AnalyticsProperties at the moment of the
                          // request, not when the reply arrives.
                          AnalyticsProperties.getInstance().onOtpRequested();
                          Objects.requireNonNull(platformNames);
                          // Fills sdk and preferences from OttApi when they are unset. The
                          // generateOTP call below needs sdk, and the code phase later reads both
                          // fields.
                          if (((OtpSignInFragment)target).sdk == null) {
                              ((OtpSignInFragment)target).sdk = OttApi.getSdk();
                          }
                          if (((OtpSignInFragment)target).preferences == null) {
                              ((OtpSignInFragment)target).preferences = OttApi.getPreferenceManager();
                          }
                          String appVariant = AppConstants.appVariant;
                          ((OtpSignInFragment)target).setLoading(true);
                          // pendingValue always holds the country code and the hyphen added above,
                          // so it is never empty and the logged-user fallback does not run here.
                          // Deleting the first hyphen joins code and number into one string for
                          // generateOTP with context "login".
                          StringBuilder sb3 = new StringBuilder(((OtpSignInFragment)target).pendingValue.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : ((OtpSignInFragment)target).pendingValue);
                          if (sb3.indexOf("-") > -1) {
                              sb3.deleteCharAt(sb3.indexOf("-"));
                          }
                          ((OtpSignInFragment)target).sdk.getUserManager().generateOTP(sb3.toString(), "login", new SignupOtpCallback((OtpSignInFragment)target));
                      }
                  }
                  break;
              }
              // This point is reached only in the code phase, when mobileField is null or not
              // visible. The action event is tracked only in this phase, not in the number phase.
              AnalyticsTracker.trackActionClick(((OtpSignInFragment)target).rightButton.getText().toString());
              // Same two-stage length check as the verification screen: empty shows
              // errorEmptyField with otpLength, one to three characters show errorEmptyFieldOtp,
              // and four or more pass. The error_2 background variant is used here.
              if (((OtpSignInFragment)target).otpField.length() < 1) {
                  ((OtpSignInFragment)target).userNameErrorText.setText(((OtpSignInFragment)target).getString(R.string.errorEmptyField, Integer.valueOf(((OtpSignInFragment)target).otpLength)));
                  ((OtpSignInFragment)target).otpField.setBackgroundResource(R.drawable.text_field_background_error_2);
                  ((OtpSignInFragment)target).userNameErrorText.setVisibility(View.VISIBLE);
                  break;
              }
              if (((OtpSignInFragment)target).otpField.length() < 4) {
                  ((OtpSignInFragment)target).userNameErrorText.setText(((OtpSignInFragment)target).getString(R.string.errorEmptyFieldOtp));
                  ((OtpSignInFragment)target).otpField.setBackgroundResource(R.drawable.text_field_background_error_2);
                  ((OtpSignInFragment)target).userNameErrorText.setVisibility(View.VISIBLE);
                  break;
              }
              ((OtpSignInFragment)target).otpField.setBackgroundResource(R.drawable.text_field_background_focused);
              ((OtpSignInFragment)target).userNameErrorText.setVisibility(View.INVISIBLE);
              OtpSignInFragment fragment = (OtpSignInFragment) target;
              // pendingFlag blocks repeat submits while true; it is cleared when the submit
              // throws, and by the task posted below.
              if (!fragment.pendingFlag) {
                  fragment.pendingFlag = true;
                  OtpType loginType = OtpType.LOGIN;
                  OtpType signupType = OtpType.SIGNUP_OTP;
                  fragment.setLoading(true);
                  try {
                      // Routing reads nextScreen rather than currentScreen. Only MOBILE_VERIFY and
                      // OTP_VERIFY send anything; this screen has no email path, and other screens
                      // leave pendingFlag set until the posted task runs.
                      if (fragment.nextScreen.equals(ScreenType.MOBILE_VERIFY) || fragment.nextScreen.equals(ScreenType.OTP_VERIFY)) {
                          StringBuilder sb4 = new StringBuilder(fragment.pendingMessage.isEmpty() ? fragment.preferences.getLoggedUser().getPhoneNumber() : fragment.pendingMessage);
                          if (sb4.indexOf("-") > -1) {
                              sb4.deleteCharAt(sb4.indexOf("-"));
                          }
                          // pendingKey plays the role referenceId has on the verification screen.
                          // A value other than "login" completes a signup, "login" follows
                          // actionCode, and null takes the bottom branch. The left button nulls it
                          // when returning to number entry.
                          String pendingKey = fragment.pendingKey;
                          if (pendingKey != null) {
                              if (!pendingKey.equalsIgnoreCase("login")) {
                                  try {
                                      Integer.parseInt(fragment.pendingKey);
                                  } catch (NumberFormatException ignored) {
                                  }
                                  try {
                                      JSONObject request = new JSONObject();
                                      // reference_key comes from pendingOtp, which the left button
                                      // also resets. signupCompleteEnc receives the raw getOtpText
                                      // string with ProfileCallback; signupComplete receives a
                                      // long parsed from it with OtpSignInCallback.
                                      request.put("reference_key", fragment.pendingOtp);
                                      Fields fields = fragment.encryptFields;
                                      if (fields != null && fields.getSignup() != null && fragment.encryptFields.getSignup().equalsIgnoreCase("true")) {
                                          request.put("otp", fragment.getOtpText());
                                          fragment.sdk.getUserManager().signupCompleteEnc(request, new ProfileCallback(fragment));
                                      } else {
                                          request.put("otp", Long.parseLong(fragment.getOtpText()));
                                          LogcatLogger.log("isMobileCheck", fragment.pendingValue + " / " + fragment.pendingOtp);
                                          fragment.sdk.getUserManager().signupComplete(request, new OtpSignInCallback(fragment));
                                      }
                                  } catch (JSONException ignored) {
                                  }
                              } else {
                                  int actionCode = fragment.actionCode;
                                  // Same actionCode dispatch as the verification screen, with
                                  // OtpSignInDialogCallback, PhoneLoginCallback and
                                  // SigninUserCallback. The 2/4 case reads pendingValue for the
                                  // identifier, while -14/-15 and loginWithOTP read
                                  // pendingMessage. After a number-phase request both hold the
                                  // same string.
                                  if (actionCode != -1 && (actionCode == 2 || actionCode == 4)) {
                                      String context;
                                      try {
                                          String reference = fragment.pendingKey;
                                          context = reference != null && reference.trim().length() > 0
                                                  ? fragment.pendingKey.equalsIgnoreCase("login") ? loginType.value : signupType.value
                                                  : fragment.nextScreen.value;
                                      } catch (Exception e) {
                                          context = signupType.value;
                                      }
                                      JSONObject request = new JSONObject();
                                      try {
                                          int code = fragment.actionCode;
                                          if (code != 1 && code != 2) {
                                              if (code == 3 || code == 4) {
                                                  request.put("email", fragment.pendingValue);
                                              }
                                          } else {
                                              request.put("mobile", fragment.pendingValue);
                                          }
                                          request.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                                          request.put("context", context);
                                      } catch (JSONException ignored) {
                                      }
                                      fragment.sdk.getUserManager().verifyOTP(request, new OtpSignInDialogCallback(fragment));
                                  } else if (actionCode != -1 && actionCode != 1 && actionCode != 3 && actionCode != -6) {
                                      if (actionCode != -1 && (actionCode == -14 || actionCode == -15)) {
                                          String context;
                                          try {
                                              String reference = fragment.pendingKey;
                                              context = reference != null && reference.trim().length() > 0
                                                      ? fragment.pendingKey.equalsIgnoreCase("login") ? loginType.value : signupType.value
                                                      : fragment.nextScreen.value;
                                          } catch (Exception e) {
                                              context = signupType.value;
                                          }
                                          JSONObject request = new JSONObject();
                                          try {
                                              int code = fragment.actionCode;
                                              if (code == -14) {
                                                  request.put("mobile", fragment.pendingMessage);
                                              } else if (code == -15) {
                                                  request.put("email", fragment.pendingMessage);
                                              }
                                              request.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                                              request.put("context", context);
                                          } catch (JSONException ignored) {
                                          }
                                          fragment.sdk.getUserManager().verifyOTP(request, new PhoneLoginCallback(fragment));
                                      }
                                  } else {
                                      fragment.sdk.getUserManager().loginWithOTP(fragment.pendingMessage, Integer.parseInt(fragment.otpField.getText().toString()), null, new SigninUserCallback(fragment));
                                  }
                              }
                          } else {
                              // pendingKey is null here, so the context is nextScreen.value. Codes
                              // 2 and 4 use LoginReloadCallback, and -1, 1, 3 and -6 use
                              // loginWithOTP with Boolean.FALSE and LoginResultCallback. -14, -15
                              // and unlisted codes send nothing.
                              int actionCode = fragment.actionCode;
                              if (actionCode != -1 && (actionCode == 2 || actionCode == 4)) {
                                  String context;
                                  try {
                                      context = pendingKey != null && pendingKey.trim().length() > 0
                                              ? fragment.pendingKey.equalsIgnoreCase("login") ? loginType.value : signupType.value
                                              : fragment.nextScreen.value;
                                  } catch (Exception e) {
                                      context = signupType.value;
                                  }
                                  JSONObject request = new JSONObject();
                                  try {
                                      int code = fragment.actionCode;
                                      if (code != 1 && code != 2) {
                                          if (code == 3 || code == 4) {
                                              request.put("email", fragment.pendingMessage);
                                          }
                                      } else {
                                          request.put("mobile", fragment.pendingMessage);
                                      }
                                      request.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                                      request.put("context", context);
                                  } catch (JSONException ignored) {
                                  }
                                  fragment.sdk.getUserManager().verifyOTP(request, new LoginReloadCallback(fragment));
                              } else if (actionCode == -1 || actionCode == 1 || actionCode == 3 || actionCode == -6) {
                                  fragment.sdk.getUserManager().loginWithOTP(fragment.pendingMessage, Integer.parseInt(fragment.otpField.getText().toString()), Boolean.FALSE, new LoginResultCallback(fragment));
                              }
                          }
                      }
                  } catch (Exception e) {
                      // Mirrors the verification screen's catch: pendingFlag and the spinner are
                      // reset and errorEmptyFieldOtp is shown, so the code can be resubmitted.
                      fragment.pendingFlag = false;
                      fragment.setLoading(false);
                      fragment.userNameErrorText.setText(fragment.getString(R.string.errorEmptyFieldOtp));
                      fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error_2);
                      fragment.userNameErrorText.setVisibility(View.VISIBLE);
                  }
                  // Posted one second after each accepted submit, like the verification screen,
                  // but with UiTask code 13 instead of 7.
                  new Handler().postDelayed(new UiTask(this, 13), 1000L);
              }
              break;
          }
          default:
              break;
      }
  }

  /**
   * Opens the genre filter for a NewEpgFragment (type 27) using only the first filter of
   * contentPage. When contentPage is null the click does nothing.
   */
  private void showFilterDialog(View view) {
      if (((NewEpgFragment) target).contentPage != null) {
          FragmentManager fragmentManager = ((NewEpgFragment) target).hostActivity.getSupportFragmentManager();
          String code = ((Filter) ((NewEpgFragment) target).contentPage.getFilters().get(0)).getCode();
          Filter filter = (Filter) ((NewEpgFragment) target).contentPage.getFilters().get(0);
          boolean isMultiSelect = ((Filter) ((NewEpgFragment) target).contentPage.getFilters().get(0)).getMultiSelectable();
          NewEpgFragment epgFragment = (NewEpgFragment) target;
          LanguageFilterDialogFragment dialogFragment = new LanguageFilterDialogFragment();
          Bundle bundle = new Bundle();
          // The dialog gets the filter's code, its multi-select flag and the Filter itself as a
          // parcelable, under the AppConstants keys that LanguageFilterDialogFragment reads.
          bundle.putString(AppConstants.filtersTypeKey, code);
          bundle.putBoolean(AppConstants.filtersSelectionKey, isMultiSelect);
          bundle.putParcelable(AppConstants.filtersListKey, filter);
          dialogFragment.setArguments(bundle);
          // The EPG fragment is stored in the static sharedFilters before show. Type 13's save
          // branch casts that field back to NewEpgFragment to deliver onGenresSelected, so this
          // assignment must happen before any save click.
          LanguageFilterDialogFragment.sharedFilters = epgFragment;
          dialogFragment.show(fragmentManager, "fragment_alert");
      }
  }

  /**
   * Dispatches on the type fixed at construction. 12 signs out; 13 to 17 handle dialog and details
   * clicks; 18 to 20 refresh or start sign-in from settings screens; 21 runs the forgot-password
   * stages; 22 to 26 serve the sign-in, passcode and language screens; 27 opens the filter dialog.
   * Any other value navigates home from a banner.
   */
  @Override
  public void onClick(View view) {
    int type = this.type;
    // joinedCodes starts empty and is built only by type 13's save branch. The local type copies
    // the field so the switch reads one value.
    String joinedCodes = "";
    Message message = null;
    switch (type) {
        case 12:
            // Signs out through AuthorizationManager.signOut with the activity's application
            // context. The MixedCallbackAdapter wraps this handler with code 17, not the activity.
            AuthorizationManager.signOut(((LoginWithAmazonActivity) target).getApplicationContext(), new MixedCallbackAdapter(this,17));
            break;
        case 13: {
            int viewId = view.getId();
            // The left button empties selectedCodes and clears emptySelection, then refreshes the
            // adapter, so the logged size after the clear is 0.
            if (viewId == R.id.action_left) {
                ((LanguageFilterDialogFragment) target).selectedCodes.clear();
                ((LanguageFilterDialogFragment) target).emptySelection=false;
                LogcatLogger.log("selectedCategories", "++++++" + ((LanguageFilterDialogFragment) target).selectedCodes.size());
                ((LanguageFilterDialogFragment) target).adapter.notifyDataSetChanged();
            } else if (viewId == R.id.action_right) {
                LogcatLogger.log("save ", "#onClickListener - " + ((LanguageFilterDialogFragment) target).selectedCodes.toString());
                // Saving needs at least one code. An empty selection shows
                // error_please_select_any_category in a failure popup and leaves the dialog open.
                if (((LanguageFilterDialogFragment) target).selectedCodes.size() > 0) {
                    Iterator iterator = ((LanguageFilterDialogFragment) target).selectedCodes.iterator();
                    while (iterator.hasNext()) {
                        joinedCodes = joinedCodes + (String) iterator.next() + ",";
                    }
                    // Drops the trailing comma the loop adds, so codes "a" and "b" give "a,b," and
                    // then "a,b". The size check above keeps joinedCodes non-empty, so length() - 1 is
                    // never negative.
                    String substring = joinedCodes.substring(0, joinedCodes.length() - 1);
                    // The joined codes are written under key_genres and read straight back, so
                    // onGenresSelected receives the stored string, for example "a,b", before the
                    // dialog is dismissed.
                    AppPreferences.getInstance(((LanguageFilterDialogFragment) target).activity).putString("key_genres", substring);
                    Object sharedFilters = LanguageFilterDialogFragment.sharedFilters;
                    String genres = AppPreferences.getInstance(((LanguageFilterDialogFragment) target).activity).getString("key_genres");
                    ((NewEpgFragment) sharedFilters).onGenresSelected(genres);
                    ((LanguageFilterDialogFragment) target).dismiss();
                } else {
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("dialog_key_message", ((LanguageFilterDialogFragment) target).activity.getString(R.string.error_please_select_any_category));
                    NavigationHelper.showDialog((FragmentActivity) ((LanguageFilterDialogFragment) target).activity, DialogType.DIALOG_FAILURE_POPUP, hashMap2, null, null);
                }
            }
            break;
        }
        case 14: {
            Objects.requireNonNull((PasscodeCallback)target);
            Objects.requireNonNull((PasscodeCallback)target);
            Objects.requireNonNull((PasscodeCallback)target);
            // Builds the "subscription page clicked" event with a fixed page name, source and pack
            // name. The action button's label is added only when it is non-empty, and the event is
            // sent with type 3.
            String charSequence = ((PasscodeCallback)target).actionButton.getText().toString();
            HashMap hashMap3 = new HashMap();
            if (!TextUtils.isEmpty("Tv Subscription")) {
                hashMap3.put("page name", "Tv Subscription");
            }
            if (!TextUtils.isEmpty("content watch now")) {
                hashMap3.put("source", "content watch now");
            }
            if (!TextUtils.isEmpty(charSequence)) {
                hashMap3.put("action", charSequence);
            }
            if (!TextUtils.isEmpty("Pro")) {
                hashMap3.put("packname", "Pro");
            }
            AnalyticsTracker.trackEvent(3, "subscription page clicked", hashMap3);
            Objects.requireNonNull((PasscodeCallback)target);
            String actionLabel = ((PasscodeCallback)target).actionButton.getText().toString();
            HashMap hashMap4 = new HashMap();
            if (!TextUtils.isEmpty(actionLabel)) {
                hashMap4.put("tv subscription page action", actionLabel);
            }
            if (!TextUtils.isEmpty("content watch now")) {
                hashMap4.put("source", "content watch now");
            }

            // Finds the fragment in main_browse_fragment to decide what to reload. A
            // SectionDetailsFragment rebinds its content when its rows hold focus, then shows
            // loading and resets state. Otherwise a banner-layout SectionFragment reloads its
            // sections and a MainActivity host gets onBackStackChanged. On both paths the dialog
            // is dismissed when it exists.
            Fragment findFragmentById = ((PasscodeCallback)target).dialogFragment.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (findFragmentById != null && (findFragmentById instanceof SectionDetailsFragment)) {
                SectionDetailsFragment sectionDetailsFragment2 = (SectionDetailsFragment) findFragmentById;
                if (sectionDetailsFragment2.hasRowsFocus()) {
                    sectionDetailsFragment2.resumeReload = true;
                    sectionDetailsFragment2.bindContent();
                }
                sectionDetailsFragment2.setLoading(true);
                sectionDetailsFragment2.resetState();
                if (((PasscodeCallback)target).dialogFragment.dialog != null) {
                    ((PasscodeCallback)target).dialogFragment.dialog.dismiss();
                }
            } else {
                if (findFragmentById instanceof SectionFragment) {
                    SectionFragment sectionFragment2 = (SectionFragment) findFragmentById;
                    if (sectionFragment2.isBannerLayout) {
                        sectionFragment2.setLoading(true);
                        sectionFragment2.reloadSections();
                    }
                }
                if (((PasscodeCallback)target).dialogFragment.activity instanceof MainActivity) {
                    ((MainActivity) ((PasscodeCallback)target).dialogFragment.activity).onBackStackChanged();
                }
                if (((PasscodeCallback)target).dialogFragment.dialog != null) {
                    ((PasscodeCallback)target).dialogFragment.dialog.dismiss();
                }
            }
            break;
        }
        // Cancels the dialog's timer before dismissing it, then hides the background gradient of
        // whichever host it has: MainActivity or TrailersAndMoreActivity.
        case 15: {
            ((BottomTemplateCallback)target).dialogFragment.cancelTimer();
            if (((BottomTemplateCallback)target).dialogFragment.dialog != null) {
                ((BottomTemplateCallback)target).dialogFragment.dialog.dismiss();
            }
            if (((BottomTemplateCallback)target).dialogFragment.activity != null && (((BottomTemplateCallback)target).dialogFragment.activity instanceof MainActivity)) {
                ((MainActivity) ((BottomTemplateCallback)target).dialogFragment.activity).setBackgroundGradientVisible(false);
            }
            if (((BottomTemplateCallback)target).dialogFragment.activity != null && (((BottomTemplateCallback)target).dialogFragment.activity instanceof TrailersAndMoreActivity)) {
                ((TrailersAndMoreActivity) ((BottomTemplateCallback)target).dialogFragment.activity).setGradientVisible(false);
            }
            // dismissListener is a static field of CustomDialogFragment. When it is set, it
            // receives primaryButton and null as the clicked button.
            DialogCallback eventCallback = CustomDialogFragment.dismissListener;
            if (eventCallback != null) {
                eventCallback.onButtonClick(((BottomTemplateCallback)target).primaryButton, null);
            }
            break;
        }
        case 16: {
            // Switches the dialog to its result layouts first, then reads the clicked view's tag,
            // which must be a non-null String. "subscribe" or "upgrade" (case ignored) fetch
            // bottom rendering for the matching PlanAction and dismiss; any other non-empty tag
            // only dismisses; an empty tag leaves the dialog open.
            CustomDialogFragment.showResultLayouts(((UpgradeFormCallback)target).dialogFragment, ((UpgradeFormCallback)target).contentLayout, ((UpgradeFormCallback)target).headerLayout, ((UpgradeFormCallback)target).formLayout, ((UpgradeFormCallback)target).buttonLayout, ((UpgradeFormCallback)target).radioLayout, ((UpgradeFormCallback)target).titleView, ((UpgradeFormCallback)target).descriptionView, ((UpgradeFormCallback)target).secondaryText, ((UpgradeFormCallback)target).iconView);
            String planTag = (String)view.getTag();
            if (!planTag.equalsIgnoreCase("")) {
                if (planTag.equalsIgnoreCase("subscribe")) {
                    CustomDialogFragment.fetchBottomRendering(((UpgradeFormCallback)target).dialogFragment, PlanAction.SUBSCRIBE_PLAN);
                } else if (planTag.equalsIgnoreCase("upgrade")) {
                    CustomDialogFragment.fetchBottomRendering(((UpgradeFormCallback)target).dialogFragment, PlanAction.UPGRADE_PLAN);
                }
                ((UpgradeFormCallback)target).dialogFragment.dismiss();
            }
            break;
        }
        case 17:
            // Acts only when descriptionFocusable is set. It shows the description's content
            // description in a detail popup titled with the content title and keeps the dialog in
            // NavigationHelper.currentDialog. Without an attached activity nothing is shown.
            if (((SectionDetailsFragment)target).descriptionFocusable) {
                HashMap hashMap6 = new HashMap();
                hashMap6.put("dialog_key_message", ((SectionDetailsFragment)target).descriptionView.getContentDescription().toString());
                hashMap6.put("dialog_key_action_label", ((SectionDetailsFragment)target).getString(R.string.action_close));
                hashMap6.put("dialog_key_message_title", ((SectionDetailsFragment)target).content.getTitle().toString());
                FragmentActivity activity2 = ((SectionDetailsFragment)target).getActivity();
                DialogType dialogType = DialogType.DIALOG_DETAIL_POPUP_MESSAGE;
                TextView textView = NavigationHelper.searchTextView;
                if (activity2 != null) {
                    FragmentManager supportFragmentManager3 = activity2.getSupportFragmentManager();
                    (NavigationHelper.currentDialog = CustomDialogFragment.newInstance(dialogType, hashMap6, null))
                            .show(supportFragmentManager3, "dialog_detail_pop_up_message");
                }
            }
            break;
        case 18:
            UpNextFragment.refresh((UpNextFragment) target);
            break;
        case 19:
            // Starts sign-in from settings, passing the LANDING and SETTINGS screen types, 110 and
            // the label Sign_in_Clicks to NavigationHelper.launchSignIn.
            NavigationHelper.launchSignIn(((SettingsFragment)target).activity, ScreenType.LANDING, ScreenType.SETTINGS, 110, "Sign_in_Clicks", "");
            break;
        case 20: {
            // Shows the settings progress bar only when browseFragment is set; loadData runs
            // either way.
            SettingsFragment settingsFragment = ((ManageAccountFragment) target).browseFragment;
            if (settingsFragment != null) {
                settingsFragment.showProgressBar();
            }
            ((ManageAccountFragment) target).loadData();
            break;
        }
        // Forgot-password screen with one view per stage: email, OTP, password and re-enter
        // password. The handler learns the current stage from which indicator or step view is
        // visible, and showStep switches between them.
        case 21:
            switch (view.getId()) {
                case R.id.action_left:
                    // Checks run from the last step
                    // back to the first: re-enter returns to step 3, password to step 2 and OTP to
                    // step 1. On the email step the screen itself is left.
                    if (((ForgotPasswordFragment)target).reEnterIndicator.getVisibility() == View.VISIBLE) {
                        ((ForgotPasswordFragment)target).showStep(3);
                        ((ForgotPasswordFragment)target).showPasswordContainer.setVisibility(View.VISIBLE);
                    } else if (((ForgotPasswordFragment)target).passwordIndicator.getVisibility() == View.VISIBLE) {
                        ((ForgotPasswordFragment)target).showStep(2);
                    } else if (((ForgotPasswordFragment)target).otpIndicator.getVisibility() == View.VISIBLE) {
                        ((ForgotPasswordFragment)target).showStep(1);
                        ((ForgotPasswordFragment)target).resendOtpButton.setVisibility(View.VISIBLE);
                        ((ForgotPasswordFragment)target).resendTimer.cancel();
                    } else {
                        ((ForgotPasswordFragment)target).resendTimer.cancel();
                        ((ForgotPasswordFragment)target).activity.onBackPressed();
                    }
                    break;
                // A resend adds one to failedAttempts, shows loading and takes focus from the
                // resend button before calling resendOTP with resendTimerSeconds as a long and
                // ErrorDialogCallback.
                case R.id.action_re_send_otp: {
                    ForgotPasswordFragment forgotPasswordFragment6 = (ForgotPasswordFragment)target;
                    forgotPasswordFragment6.failedAttempts++;
                    forgotPasswordFragment6.setLoading(true);
                    forgotPasswordFragment6.resendOtpButton.setFocusable(false);
                    OttApi.getSdk().getUserManager().resendOTP((long) forgotPasswordFragment6.resendTimerSeconds.intValue(), new ErrorDialogCallback(forgotPasswordFragment6));
                    break;
                }
                case R.id.action_right: {
                    ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) target;
                    // valid starts true, and only a failing check on the visible stage clears it.
                    // Stages are tested in the order email, OTP, password, re-enter; a failure
                    // shows that stage's error view and error background.
                    boolean valid = true;
                    if (forgotPasswordFragment.emailStep.getVisibility() == View.VISIBLE) {
                        if (!NetworkUtils.isValidEmail(forgotPasswordFragment.emailField.getText().toString())) {
                            forgotPasswordFragment.emailErrorView.setVisibility(View.VISIBLE);
                            forgotPasswordFragment.emailField.setBackgroundResource(R.drawable.text_field_background_error);
                            valid = false;
                        }
                    } else if (forgotPasswordFragment.otpIndicator.getVisibility() == View.VISIBLE) {
                        if (forgotPasswordFragment.userConfigs == null) {
                            forgotPasswordFragment.userConfigs = OttApi.getConfigs();
                        }
                        int otpMaxLength;
                        int otpMinLength;
                        // OTP bounds default to 1 to 6 when no minimum is configured; otherwise
                        // both come from userConfigs. With a minimum of "4" and a maximum of "6",
                        // a 3-digit entry fails and 4 to 6 digits pass.
                        if (forgotPasswordFragment.userConfigs.getOtpMinLength() == null) {
                            otpMaxLength = 6;
                            otpMinLength = 1;
                        } else {
                            otpMaxLength = Integer.valueOf(forgotPasswordFragment.userConfigs.getOtpMaxLength());
                            otpMinLength = Integer.valueOf(forgotPasswordFragment.userConfigs.getOtpMinLength());
                        }
                        if (forgotPasswordFragment.otpField.getText().toString().equalsIgnoreCase("")
                                || forgotPasswordFragment.otpField.length() < otpMinLength || forgotPasswordFragment.otpField.length() > otpMaxLength) {
                            forgotPasswordFragment.otpErrorView.setVisibility(View.VISIBLE);
                            forgotPasswordFragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                            valid = false;
                        }
                    } else if (forgotPasswordFragment.passwordIndicator.getVisibility() == View.VISIBLE && (forgotPasswordFragment.passwordField.getText().length() < forgotPasswordFragment.resources.getInteger(R.integer.password_length_min) || forgotPasswordFragment.passwordField.getText().length() > forgotPasswordFragment.resources.getInteger(R.integer.password_length_max))) {
                        forgotPasswordFragment.passwordErrorView.setVisibility(View.VISIBLE);
                        forgotPasswordFragment.passwordField.setBackgroundResource(R.drawable.text_field_background_error);
                        valid = false;
                    } else if (forgotPasswordFragment.reEnterIndicator.getVisibility() == View.VISIBLE && !forgotPasswordFragment.reEnterPasswordField.getText().toString().equals(forgotPasswordFragment.passwordField.getText().toString())) {
                        forgotPasswordFragment.reEnterPasswordErrorView.setVisibility(View.VISIBLE);
                        forgotPasswordFragment.reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_error);
                        valid = false;
                    }
                    // On success all four error views are hidden, then the visible stage runs its
                    // action. Each stage ends in break, so only one action runs per click.
                    if (valid) {
                        forgotPasswordFragment.emailErrorView.setVisibility(View.INVISIBLE);
                        forgotPasswordFragment.otpErrorView.setVisibility(View.INVISIBLE);
                        forgotPasswordFragment.passwordErrorView.setVisibility(View.INVISIBLE);
                        forgotPasswordFragment.reEnterPasswordErrorView.setVisibility(View.INVISIBLE);
                        if (((ForgotPasswordFragment)target).emailStep.getVisibility() == View.VISIBLE) {
                            ((ForgotPasswordFragment)target).emailField.setBackgroundResource(R.drawable.text_field_background_normal);
                            ((ForgotPasswordFragment)target).emailText = ((ForgotPasswordFragment)target).emailField.getText().toString();
                            if (((ForgotPasswordFragment)target).emailText.length() < 1) {
                                ((ForgotPasswordFragment)target).emailErrorView.setVisibility(View.VISIBLE);
                                ((ForgotPasswordFragment)target).emailField.setBackgroundResource(R.drawable.text_field_background_error);
                                break;
                            }
                            // Requests a FORGOT_PWD OTP for the entered email with
                            // OtpRequestCallback, then clears the code and both password fields so
                            // the later stages start empty.
                            ForgotPasswordFragment forgotPasswordFragment5 = (ForgotPasswordFragment)target;
                            String email = forgotPasswordFragment5.emailText;
                            forgotPasswordFragment5.progressBar.setVisibility(View.VISIBLE);
                            forgotPasswordFragment5.resendOtpButton.setFocusable(false);
                            OttApi.getSdk().getUserManager().generateOTP(email, OtpType.FORGOT_PWD.value, new OtpRequestCallback(forgotPasswordFragment5));
                            ((ForgotPasswordFragment)target).emailErrorView.setVisibility(View.INVISIBLE);
                            ((ForgotPasswordFragment)target).otpField.setText("");
                            ((ForgotPasswordFragment)target).passwordField.setText("");
                            ((ForgotPasswordFragment)target).reEnterPasswordField.setText("");
                            break;
                        }
                        if (((ForgotPasswordFragment)target).otpIndicator.getVisibility() == View.VISIBLE) {
                            if (!((ForgotPasswordFragment)target).otpField.getText().toString().equalsIgnoreCase("")) {
                                ForgotPasswordFragment forgotPasswordFragment2 = (ForgotPasswordFragment)target;
                                // The typed OTP is parsed into stepIndex and kept there. The
                                // re-enter stage later passes stepIndex to updatePassword as the
                                // code, so it must survive until then. Non-digit input makes
                                // parseInt throw.
                                forgotPasswordFragment2.stepIndex = Integer.parseInt(forgotPasswordFragment2.otpField.getText().toString());
                                ForgotPasswordFragment forgotPasswordFragment3 = (ForgotPasswordFragment)target;
                                int otp = forgotPasswordFragment3.stepIndex;
                                forgotPasswordFragment3.progressBar.setVisibility(View.VISIBLE);
                                // verifyOTP gets the stored email, the code and true. The timer is
                                // then cancelled and its onFinish invoked directly, before any
                                // reply arrives.
                                OttApi.getSdk().getUserManager().verifyOTP(forgotPasswordFragment3.emailText, otp, true, new ValidationCallback(forgotPasswordFragment3));
                                ((ForgotPasswordFragment)target).resendTimer.cancel();
                                ((ForgotPasswordFragment)target).resendTimer.onFinish();
                                break;
                            }
                            ((ForgotPasswordFragment)target).otpErrorView.setVisibility(View.VISIBLE);
                            ((ForgotPasswordFragment)target).otpField.setBackgroundResource(R.drawable.text_field_background_error);
                            break;
                        }
                        // The password stage only moves on to the re-enter stage through
                        // showStep(4); nothing is sent.
                        if (((ForgotPasswordFragment)target).passwordIndicator.getVisibility() == View.VISIBLE) {
                            ((ForgotPasswordFragment)target).showStep(4);
                            break;
                        }
                        ((ForgotPasswordFragment)target).resendTimer.cancel();
                        ((ForgotPasswordFragment)target).reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);
                        ((ForgotPasswordFragment)target).progressBar.setVisibility(View.VISIBLE);
                        // Re-enter stage, reached when the passwords match: cancels the timer,
                        // shows progress and calls updatePassword with emailText, the code kept in
                        // stepIndex and the new password, completed by ToastLoginCallback.
                        ForgotPasswordFragment forgotPasswordFragment4 = (ForgotPasswordFragment)target;
                        String newPassword = forgotPasswordFragment4.passwordField.getText().toString();
                        forgotPasswordFragment4.progressBar.setVisibility(View.VISIBLE);
                        forgotPasswordFragment4.phoneNumber = newPassword;
                        OttApi.getSdk().getUserManager().updatePassword(forgotPasswordFragment4.emailText, forgotPasswordFragment4.stepIndex, newPassword, new ToastLoginCallback(forgotPasswordFragment4));
                    }
                    break;
                }
                default:
                    break;
            }
            break;
        case 22:
            handleOtpVerificationClick(view);
            break;
        // SignInFragment (type 23). The left button goes back only when a user is logged in or
        // nonLinkedContainer is shown, and a SIGNIN_SESSION_EXPIRE target restarts to landing and
        // finishes instead. The right button checks the user name by screenMode and requests an
        // OTP.
        case 23: {
            int viewId = view.getId();
            if (viewId == R.id.action_left) {
                AnalyticsTracker.trackButtonClick("button", (((SignInFragment)target).actionLeft.getText().toString()));
                if (((SignInFragment)target).preferenceManager == null) {
                    ((SignInFragment)target).preferenceManager = OttApi.getPreferenceManager();
                }
                // With no logged user and nonLinkedContainer hidden, the left button does nothing,
                // apart from lazily filling preferenceManager.
                if (((SignInFragment)target).preferenceManager.getLoggedUser() != null || ((SignInFragment)target).nonLinkedContainer.getVisibility() == View.VISIBLE) {
                    if (((SignInFragment)target).targetScreen == ScreenType.SIGNIN_SESSION_EXPIRE) {
                        NavigationHelper.restartToLanding(((SignInFragment)target).activity, false);
                        ((SignInFragment)target).activity.finish();
                    } else {
                        ((SignInFragment)target).activity.onBackPressed();
                    }
                }
            } else if (viewId == R.id.action_right) {
                AnalyticsTracker.trackButtonClick("button", (((SignInFragment)target).actionRight.getText().toString()));
                SignInFragment signInFragment = (SignInFragment) target;
                boolean valid;
                // Inside nonLinkedContainer, screenMode "1" needs a valid email, "2" needs the
                // mobile regex or the length range, and any other mode accepts. When the container
                // is hidden, no check runs and the input is accepted.
                if (signInFragment.nonLinkedContainer.getVisibility() == View.VISIBLE) {
                    if (signInFragment.screenMode.equalsIgnoreCase("1") && !NetworkUtils.isValidEmail(signInFragment.userNameField.getText().toString())) {
                        signInFragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                        signInFragment.userNameErrorField.setText(signInFragment.getString(R.string.errorWrongEmailField));
                        signInFragment.userNameErrorField.setVisibility(View.VISIBLE);
                        valid = false;
                    } else if (!signInFragment.screenMode.equalsIgnoreCase("2")) {
                        signInFragment.userNameErrorField.setVisibility(View.INVISIBLE);
                        valid = true;
                    } else {
                        String mobile = signInFragment.userNameField.getText().toString();
                        String validMobileRegex = signInFragment.configs.getValidMobileRegex();
                        if (validMobileRegex != null) {
                            boolean matches;
                            try {
                                String trimmed = validMobileRegex.trim();
                                if (!trimmed.isEmpty()) {
                                    matches = Pattern.compile(trimmed).matcher(mobile).matches();
                                } else {
                                    matches = true;
                                }
                            } catch (Exception e) {
                                matches = true;
                            }
                            if (matches) {
                                signInFragment.userNameErrorField.setVisibility(View.INVISIBLE);
                                valid = true;
                            } else {
                                signInFragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                                signInFragment.userNameErrorField.setText(signInFragment.getString(R.string.error_valid_mobile_number));
                                signInFragment.userNameErrorField.setVisibility(View.VISIBLE);
                                valid = false;
                            }
                        } else if (mobile.length() >= signInFragment.resources.getInteger(R.integer.mobile_number_length_min) && mobile.length() <= signInFragment.resources.getInteger(R.integer.mobile_number_length_max)) {
                            signInFragment.userNameErrorField.setVisibility(View.INVISIBLE);
                            valid = true;
                        } else {
                            signInFragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                            signInFragment.userNameErrorField.setText(signInFragment.getString(R.string.error_valid_mobile_number));
                            signInFragment.userNameErrorField.setVisibility(View.VISIBLE);
                            valid = false;
                        }
                    }
                } else {
                    signInFragment.userNameErrorField.setVisibility(View.INVISIBLE);
                    valid = true;
                }

                // Nothing is sent when the check fails; the error message set above stays visible.
                if (valid) {
                    SignInFragment signUpFragment = (SignInFragment) target;
                    // pendingValue is country code, "-", input, except in email mode where it is
                    // the input alone.
                    String string = "1".equalsIgnoreCase(signUpFragment.screenMode) ? ((SignInFragment)target).userNameField.getText().toString() : ((SignInFragment)target).getString(R.string.india_country_code) + "-" + ((SignInFragment)target).userNameField.getText().toString();
                    Objects.requireNonNull(signUpFragment);
                    signUpFragment.pendingValue = string;
                    // keyboardEnabled gates the OTP request; taps while it is false do nothing.
                    // A failure opens it again in SignInOtpRequestCallback, onResume otherwise.
                    if (((SignInFragment)target).keyboardEnabled) {
                        ((SignInFragment)target).setLoading(true);
                        signUpFragment = (SignInFragment) target;
                        Button btn = signUpFragment.actionRight;
                        if (btn != null)
                            btn.setEnabled(false);
                        signUpFragment.setLoading(true);
                        signUpFragment.keyboardEnabled = false;
                        // As on the OTP sign-in screen, the attempt is tracked as "success" and
                        // onOtpRequested is reported before the request goes out.
                        AnalyticsTracker.trackLoginAttempt(signUpFragment.pendingValue, "success", "", RecommendationManager.getInstance().sourceForAnalytics);
                        PlatformNames platformNames = PlatformNames.getInstance();
                        Objects.requireNonNull(AnalyticsProperties.getInstance());
                        AnalyticsProperties.getInstance().onOtpRequested();
                        Objects.requireNonNull(platformNames);
                        if (signUpFragment.preferenceManager == null) {
                            signUpFragment.preferenceManager = OttApi.getPreferenceManager();
                        }
                        // pendingFlag is set only when ValidatorUtils.isNumber accepts
                        // pendingValue; this branch never clears it.
                        if (ValidatorUtils.isNumber(signUpFragment.pendingValue)) {
                            signUpFragment.pendingFlag = true;
                        }
                        String appVariant = AppConstants.appVariant;
                        signUpFragment.setLoading(true);
                        // In email mode ("1") the value is sent unchanged. In other modes the
                        // first hyphen is removed, joining country code and number. generateOTP
                        // always uses context "login" from this screen.
                        StringBuilder sb2 = new StringBuilder(signUpFragment.pendingValue.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : signUpFragment.pendingValue);
                        if (!"1".equalsIgnoreCase(signUpFragment.screenMode) && sb2.indexOf("-") > -1) {
                            sb2.deleteCharAt(sb2.indexOf("-"));
                        }
                        OttSDK.getInstance().getUserManager().generateOTP(sb2.toString(), "login", new SignInOtpRequestCallback(signUpFragment));
                    }
                }
            }
            break;
        }
        case 24: {
            // Reports onPasscodeRequested to AnalyticsProperties, then asks the
            // PasscodeSignInFragment to request a passcode.
            PlatformNames platformNames = PlatformNames.getInstance();
            Objects.requireNonNull(AnalyticsProperties.getInstance());
            AnalyticsProperties.getInstance().onPasscodeRequested();
            Objects.requireNonNull(platformNames);
            PasscodeSignInFragment passkeySignInFragment = (PasscodeSignInFragment) target;
            int defaultFlag = PasscodeSignInFragment.defaultFlag;
            passkeySignInFragment.requestPasscode();
            break;
        }
      case 25:
          handleOtpSignInClick(view);
          break;
      case 26: {
          int viewId = view.getId();
          if (viewId == R.id.action_left) {
              // The label decides the action, compared ignoring case. While it reads select_all,
              // every language code not yet chosen is added and the label flips to clear_all; otherwise the
              // selection is emptied and the label reverts.
              if (((LanguageFragment)target).leftButton.getText().toString().equalsIgnoreCase(((LanguageFragment)target).getResources().getString(R.string.select_all))) {
                  ((LanguageFragment)target).leftButton.setText(((LanguageFragment)target).getResources().getString(R.string.clear_all));
                  // Adds codes in list order and skips any already chosen, so pressing select_all
                  // again never duplicates entries. The adapter is refreshed only when it exists.
                  for (int index = 0; index < ((LanguageFragment)target).languages.size(); index++) {
                      String code = ((ContentLanguage) ((LanguageFragment)target).languages.get(index)).getCode();
                      if (!((LanguageFragment)target).selectedLanguages.contains(code)) {
                          ((LanguageFragment)target).selectedLanguages.add(code);
                      }
                  }
                  if (((LanguageFragment)target).adapter != null) {
                      ((LanguageFragment)target).adapter.notifyDataSetChanged();
                  }
              } else {
                  ((LanguageFragment)target).selectedLanguages.clear();
                  ((LanguageFragment)target).noneSelected = false;
                  // Clearing also resets noneSelected before the adapter refresh, and the label
                  // goes back to select_all afterwards.
                  if (((LanguageFragment)target).adapter != null) {
                      ((LanguageFragment)target).adapter.notifyDataSetChanged();
                  }
                  ((LanguageFragment)target).leftButton.setText(((LanguageFragment)target).getResources().getString(R.string.select_all));
              }
          } else if (viewId == R.id.action_right) {
              FragmentActivity activity = ((LanguageFragment)target).activity;
              Objects.requireNonNull(activity);
              // Saving needs a network connection. Offline, an error_checkinternet toast is shown
              // and the selection stays in memory, unsaved.
              if (NetworkUtils.isNetworkConnected(activity)) {
                  ((LanguageFragment)target).saveLanguages(((LanguageFragment)target).selectedLanguages);
              } else {
                  Toast.makeText(((LanguageFragment)target).activity, ((LanguageFragment)target).getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
              }
          }
          break;
      }
        case 27:
            showFilterDialog(view);
            break;
      // Any type not listed above expects a BannerPresenter target. Its context is cast to
      // FragmentActivity and navigated with an empty route string and a bundle whose screen_type
      // is the string form of HOME.
      default: {
          Bundle bundle = new Bundle();
          String appVariant = AppConstants.appVariant;
          bundle.putString("screen_type", String.valueOf(ScreenType.HOME));
          NavigationHelper.navigateTo((FragmentActivity) ((BannerPresenter)target).context,"",bundle);
          break;
      }

  }
  }
}
