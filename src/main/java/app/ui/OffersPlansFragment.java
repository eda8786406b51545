/*
 * Shows the plans screen. The title, partner image and QR description come from a fixed JSON
 * string. A QR code encodes a site URL carrying a session token. The token is a list of
 * key===value pairs joined by &&&, built from stored device, session, user and IP data. It is
 * Base64 encoded, URL-encoded and appended as the ut parameter. onAttach must run first, because
 * it sets the host activity and the settings flag that onCreateView reads. Which URL is built
 * depends on whether the app configs carry a non-blank flexi plan URL.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.vimtv.R;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import qrcode.ImageRequest;
import qrstyle.ImageOptions;

public class OffersPlansFragment extends BaseScreenFragment {
    /**
     * Captured in onAttach. Glide and the toasts use it, and both URL branches are skipped while
     * it is null.
     */
    public FragmentActivity hostActivity;
    public AppCompatImageView qrCodeImage, partnerImage;
    public AppCompatTextView qrCodeDescription;
    public Bundle arguments;
    /**
     * True only when the arguments carry "coming_from" equal to "settings", ignoring case. It
     * hides the header row.
     */
    public boolean comingFromSettings;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();

        arguments = getArguments();
        if(arguments != null){
            String sourceManageDevices = AppConstants.sourceManageDevices;
            if (arguments.containsKey("coming_from")) {
                // The string is read twice. A null value leaves the flag false instead of
                // throwing.
                if(arguments.getString("coming_from")!=null && arguments.getString("coming_from").equalsIgnoreCase("settings")) {
                   comingFromSettings = true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers_plans, container, false);
        TextView title = view.findViewById(R.id.title);
        qrCodeImage = view.findViewById(R.id.qr_code);
        partnerImage = view.findViewById(R.id.partner_image);
        qrCodeDescription = view.findViewById(R.id.qrcode_desc);
        RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.header_ll);
        // Opened from settings, the header is hidden, since the screen is then shown inside the
        // settings layout.
        if(comingFromSettings) headerLayout.setVisibility(View.GONE);
        else headerLayout.setVisibility(View.VISIBLE);
        try {
            JSONObject strings = new JSONObject("{\"account\":{\"title\":\"Manage Account\",\"description\":\"Scan the QR code on the right to access and manage your account and subscriptions from the web\"},\"plans\":{\"title\":\"Scan the QR code to explore all the plans\",\"qrcodeDescription\":\"Scan the QR code, select the plan of your choice and complete the payment\",\"cpImageUrl\":\"https://images.example/optimized/content/common/video/images/plans-offer.png\"}}");
            // Without a "plans" object, the title, image and description keep their layout
            // defaults.
            boolean showPlansInfo = strings.has("plans");
            if (showPlansInfo) {
                JSONObject plansObject = strings.getJSONObject("plans");
                String plansTitle = plansObject.has("title") ? plansObject.getString("title") : "";
                String cpImageUrl = plansObject.has("cpImageUrl") ? plansObject.getString("cpImageUrl") : "";
                String qrcodeDescription = plansObject.has("qrcodeDescription") ? plansObject.getString("qrcodeDescription") : "";
                title.setText(plansTitle);
                // The image load runs only when the key exists, so an absent URL leaves the
                // partner image untouched.
                if(plansObject.has("cpImageUrl")){
                    Glide.with(hostActivity).load(cpImageUrl).into(partnerImage);
                }
                if(plansObject.has("qrcodeDescription")){
                    qrCodeDescription.setText(qrcodeDescription);
                }
            }
        }catch (JSONException e){
            // A malformed JSON string becomes an unchecked exception and aborts view creation.
            throw new RuntimeException(e);
        }
        Configs configs = OttApi.getAppConfigs();
        // The flexi branch needs the URL to be non-null and non-blank after trimming. Otherwise
        // the manage-account URL below is built from the site URL.
        if(configs != null && configs.getFlexiPlanUrl() != null && configs.getFlexiPlanUrl().trim().length()>0){
            String siteURL = configs.getFlexiPlanUrl() != null ? configs.getFlexiPlanUrl() : configs.getSiteURL();
            if (hostActivity != null) {
                if (OttApi.getApplicationManager() != null) {
                    PreferenceManager preferenceManager = OttApi.getPreferenceManager();
                    String sessionId = "";
                    // Null session and device IDs become empty strings, so the token never
                    // contains the text "null".
                    if (preferenceManager.getSessionId() != null) {
                        sessionId = preferenceManager.getSessionId();
                    }
                    String boxId = "";
                    if (preferenceManager.getDeviceUniqueId() != null) {
                        boxId = preferenceManager.getDeviceUniqueId();
                    }
                    int clientId = preferenceManager.getYuppDeviceId();
                    // Pairs use "===" between key and value and "&&&" between pairs. For example,
                    // box "abc", session "s1" and client 5 give
                    // "bi===abc&&&si===s1&&&ci===5&&&utm_source===APP&&&redirect===/".
                    String siteurlStringBeforeEncode = "bi==="+boxId+"&&&si==="+sessionId+"&&&ci==="+clientId+"&&&utm_source===APP&&&redirect===/";

                    if(configs.getExternalBrowserValidityTimeInSec() != null){
                        try {
                            // The expiry is an absolute time in epoch milliseconds, e.g. 300 s
                            // gives now + 300000. The multiplication is long arithmetic, so large
                            // values do not wrap. Non-numeric or non-positive values add no
                            // validity field.
                            int externalBrowserValidityTimeInSec = Integer.parseInt(configs.getExternalBrowserValidityTimeInSec());
                            if(externalBrowserValidityTimeInSec > 0) siteurlStringBeforeEncode += "&&&validity==="+(System.currentTimeMillis()+(externalBrowserValidityTimeInSec*1000L));
                        }catch (NumberFormatException e){

                        }
                    }

                    // With a logged user, OTTSMSID, mobile and auth_id are each appended only when
                    // non-null. With no user, all three are sent as -1.
                    if (preferenceManager.getLoggedUser() != null){
                        User loggedUser = preferenceManager.getLoggedUser();
                        if(loggedUser != null){
                                if(loggedUser.getExternalUserId() != null)  siteurlStringBeforeEncode += "&&&OTTSMSID==="+loggedUser.getExternalUserId();
                                if(loggedUser.getPhoneNumber() != null)  {
                                    // The number is normalised to its last ten digits. For
                                    // example, "+91-98765-43210" loses the plus to give
                                    // "91-98765-43210". Removing hyphens gives "919876543210", 12
                                    // characters, and the last ten are "9876543210". Numbers of
                                    // ten characters or fewer are kept whole.
                                    String processedPhoneNumber = loggedUser.getPhoneNumber();
                                    if(processedPhoneNumber != null) {
                                        if (processedPhoneNumber.startsWith("+")) {
                                            processedPhoneNumber = processedPhoneNumber.substring(1, processedPhoneNumber.length());
                                        }
                                        if (processedPhoneNumber.contains("-")) {
                                            processedPhoneNumber = processedPhoneNumber.replace("-", "");
                                        }

                                        processedPhoneNumber = processedPhoneNumber.trim();
                                        if (processedPhoneNumber.trim().length() > 10) {
                                            processedPhoneNumber = processedPhoneNumber.substring(processedPhoneNumber.length() - 10);
                                        }
                                    }
                                    siteurlStringBeforeEncode += "&&&mobile==="+processedPhoneNumber;
                                }
                                if(loggedUser.getAuthToken() != null)  siteurlStringBeforeEncode += "&&&auth_id==="+loggedUser.getAuthToken();

                            }
                    }else{
                        siteurlStringBeforeEncode += "&&&OTTSMSID===-1&&&mobile===-1&&&auth_id===-1";
                    }



                    // The IP pair is added only when a non-blank true IP is stored.
                    if(preferenceManager.getIpInfo() != null  && preferenceManager.getIpInfo().getTrueIP() != null && preferenceManager.getIpInfo().getTrueIP().trim().length()>0){
                        siteurlStringBeforeEncode += "&&&ip==="+preferenceManager.getIpInfo().getTrueIP();
                    }

                    // NO_WRAP keeps the output on one line and NO_PADDING drops trailing '='
                    // signs. The string's bytes use the platform default charset.
                    String baseEncodedUrlString = android.util.Base64.encodeToString(siteurlStringBeforeEncode.getBytes(), android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
                    try {
                        // URL-encoding turns the Base64 '+' and '/' characters into %2B and %2F,
                        // so they survive as a query value. UTF-8 is always supported, so the
                        // empty catch is never reached in practice.
                        baseEncodedUrlString = URLEncoder.encode(baseEncodedUrlString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    String finalSiteURL;
                    // A URL already ending in "?" gets "ut=" directly. Any other URL gets "?ut=",
                    // so there is exactly one '?' before ut.
                    if(siteURL.endsWith("?")){
                        finalSiteURL = siteURL + "ut=" + baseEncodedUrlString;
                    }else{
                        finalSiteURL = siteURL + "?ut=" + baseEncodedUrlString;
                    }

                    // Render the final URL as a QR code
                    ImageOptions imageOptions = new ImageOptions();
                    imageOptions.lightColor = Color.WHITE;
                    imageOptions.darkColor = Color.BLACK;
                    imageOptions.backgroundColor = Color.WHITE;
                    imageOptions.auto = false;

                    ImageRequest imageRequest = new ImageRequest();
                    imageRequest.setContent(finalSiteURL);
                    // The code renders as an 800-pixel square image with a 20-pixel border, white
                    // light modules and black dark modules.
                    imageRequest.size = 800;
                    imageRequest.borderWidth = 20;
                    imageRequest.patternScale = 1;
                    imageRequest.clearBorder = true;
                    imageRequest.setOptions(imageOptions);
                    // A no-argument Handler uses the current thread's looper, the main one in
                    // onCreateView. Rendering and setting the bitmap happen in a later message,
                    // after the view has been returned.
                    new Handler().post(() -> qrCodeImage.setImageBitmap(imageRequest.render()));
                } else {
                    Toast.makeText(hostActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

        }else {
            // Here a missing config or site URL yields an empty base, so the path below starts
            // with "/sso/manage".
            String siteURL = (configs != null) && (configs.getSiteURL() != null) ? configs.getSiteURL() : "";
            if (hostActivity != null) {
                if (OttApi.getPreferenceManager() != null) {
                    PreferenceManager preferenceManager = OttApi.getPreferenceManager();
                    String sessionId = "";
                    if (preferenceManager.getSessionId() != null) {
                        sessionId = preferenceManager.getSessionId();
                    }
                    String boxId = "";
                    if (preferenceManager.getDeviceUniqueId() != null) {
                        boxId = preferenceManager.getDeviceUniqueId();
                    }
                    int clientId = preferenceManager.getYuppDeviceId();
                    Log.d("DEBUG", "boxId " + boxId);
                    Log.d("DEBUG", "clientId " + clientId);
                    // This token asks for the white theme and redirects to plans/list. Its Base64
                    // keeps padding, unlike the flexi branch.
                    String siteurlStringBeforeEncode = "bi==="+boxId+"&&&si==="+sessionId+"&&&ci==="+clientId+"&&&theme===w";
                    siteurlStringBeforeEncode += "&&&redirect===plans/list";

                    String baseEncodedUrlString = android.util.Base64.encodeToString(siteurlStringBeforeEncode.getBytes(),android.util.Base64.NO_WRAP);
                    try {
                        baseEncodedUrlString = URLEncoder.encode(baseEncodedUrlString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    String finalSiteURL;
                    if(siteURL.endsWith("/")){
                        finalSiteURL = siteURL + "sso/manage"+"?ut="+baseEncodedUrlString;
                    }else{
                        finalSiteURL = siteURL + "/sso/manage"+"?ut="+baseEncodedUrlString;
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

        }

        return view;
    }

    /** Builds the screen again: the fragment's view is made afresh, which reads the plans again. */
    public void retry() {
        // getParentFragmentManager throws when the fragment has no manager, so the rebuild is
        // attempted only while added.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * A rebuild happens only when the base screen reports its error layout as showing. A working
     * screen is left as it is.
     */
    public void refreshIfVisible() {
        if(isErrorLayoutVisible()) {
            retry();
        }
    }
}
