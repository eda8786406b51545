/*
 * Turns a bottom-template result into one of four navigation paths. onSuccess first copies
 * contentCode and partnerCode from the deeplink JSON into NavigationHelper's shared static fields.
 * It then checks, in this order: a sign-in or subscribe flag opens the bottom rendering, a
 * "deeplink" watch target opens the network app, launchAppFlag launches an installed package
 * through its leanback launcher, and otherwise the player opens. The constructor fields carry the
 * caller's page context into those calls. A failure is only logged.
 */
package app.analytics3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.constants.ScreenType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is final and set once in the constructor, so one instance serves one bottom-sheet
 * request with a fixed context.
 */
public class BottomSheetResponseHandler implements ResultCallback {
    public final Context context;
    public final String sectionName;
    public final String pageName;
    public final String templateName;
    public final String filterName;
    public final ScreenType screen;
    public final String contentPath;
    public final String partnerName;
    public final HashMap extras;
    public final String watchNowTarget;
    public final boolean launchAppFlag;
    public final String appPackage;
    public final boolean showSubscribe;
    public final String targetKey;

    public BottomSheetResponseHandler(Context context, String sectionName, String pageName,
                               String templateName, String filterName, ScreenType screen,
                               String contentPath, String partnerName, HashMap extras,
                               String watchNowTarget, boolean launchAppFlag, String appPackage,
                               boolean showSubscribe, String targetKey) {
        this.context = context;
        this.sectionName = sectionName;
        this.pageName = pageName;
        this.templateName = templateName;
        this.filterName = filterName;
        this.screen = screen;
        this.contentPath = contentPath;
        this.partnerName = partnerName;
        this.extras = extras;
        this.watchNowTarget = watchNowTarget;
        this.launchAppFlag = launchAppFlag;
        this.appPackage = appPackage;
        this.showSubscribe = showSubscribe;
        this.targetKey = targetKey;
    }

    @Override
    public void onSuccess(Object o) {
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) o;

        // Null or whitespace-only deeplink info skips parsing and leaves the shared pending fields
        // as they were.
        String deeplinkInfo = bottomTemplateInfo.getData().getDeeplink_info();
        if (deeplinkInfo != null) {
            if (deeplinkInfo.trim().length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(deeplinkInfo);
                    // Each key is written only when it is present, so a missing key keeps the
                    // value an earlier call stored; the branches below read these shared fields,
                    // not the parsed JSON.
                    if (jsonObject.has("contentCode")) {
                        NavigationHelper.pendingTemplate = (String) jsonObject.get("contentCode");
                    }
                    if (jsonObject.has("partnerCode")) {
                        NavigationHelper.pendingSource = (String) jsonObject.get("partnerCode");
                    }
                } catch (JSONException e) {
                }
            }
        }
        // Each flag matches "true" in any letter case, and null counts as false. This check is
        // made before the others, so a sign-in or subscribe prompt wins even when the watch target
        // is a deeplink.
        if ((bottomTemplateInfo.getData().getShow_signin() != null &&
                bottomTemplateInfo.getData().getShow_signin().equalsIgnoreCase("true")) ||
                (bottomTemplateInfo.getData().getShow_subscribe() != null &&
                        bottomTemplateInfo.getData().getShow_subscribe().equalsIgnoreCase("true"))) {
            NavigationHelper.openBottomRendering(null, (FragmentActivity) context,
                    sectionName, pageName, templateName, filterName, screen, contentPath, partnerName, extras);
        } else if ((bottomTemplateInfo.getData().getTargetWatchnow() != null &&
                bottomTemplateInfo.getData().getTargetWatchnow().equalsIgnoreCase("deeplink")) ||
                (bottomTemplateInfo.getData().getTargetWatchlive() != null &&
                        bottomTemplateInfo.getData().getTargetWatchlive().equalsIgnoreCase("deeplink"))) {


            // Passes the shared pending template and id, which may come from this response or from
            // an earlier handler, with -1 in the slot where BottomTemplateHandler passes a network
            // id.
            NavigationHelper.openNetworkApp(context, NavigationHelper.pendingTemplate, NavigationHelper.pendingId, "", -1, watchNowTarget);

        } else if (launchAppFlag) {
            Context mActivity = context;
            String appPackage1 = appPackage;
            // The launch data is the shared pending template, so it is the contentCode parsed
            // above or, when that key was absent, a value left by an earlier call.
            String deeplink = NavigationHelper.pendingTemplate;
            try {
                LogcatLogger.log(NavigationHelper.logTag, "#validateNewAppIntent");
                Intent intent = null;
                // getLeanbackLaunchIntentForPackage returns null when the package is not installed
                // or has no leanback launcher activity, and that case goes to the toast.
                intent = mActivity.getPackageManager().getLeanbackLaunchIntentForPackage(appPackage1);
                if (intent != null) {
                    // With no pending template the app is started without data, which only opens
                    // it.
                    if (deeplink != null) {
                        intent.setData(Uri.parse(deeplink));
                    }
                    // Pinning the package keeps the intent from resolving to another app.
                    if (appPackage1 != null && !appPackage1.isEmpty()) {
                        intent.setPackage(appPackage1);
                    }
                    mActivity.startActivity(intent);
                } else {
                    // app not found on this device
                    Toast.makeText(mActivity, R.string.app_not_found, Toast.LENGTH_LONG).show();
                }
            } catch (ActivityNotFoundException e) {
                // When starting the activity throws ActivityNotFoundException, it is retried once
                // with a fixed URL as data, and the toast is shown only if that retry also throws.
                LogcatLogger.log("TAG", "#validateNewAppIntent " + e.getMessage());
                Intent intent = null;
                intent = mActivity.getPackageManager().getLeanbackLaunchIntentForPackage(appPackage1);
                intent.setData(Uri.parse("https://www.youtube.com/watch?v=Gl1txs5oGj0"));
                if (appPackage1 != null && !appPackage1.isEmpty()) {
                    intent.setPackage(appPackage1);
                }

                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException retryError) {
                    LogcatLogger.log("TAG", "#validateNewAppIntent " + retryError.getMessage());
                    Toast.makeText(mActivity, R.string.app_not_found, Toast.LENGTH_LONG).show();
                }

            }

        } else {
            // showSubscribe only changes the fifth argument of openPlayerWithSection; every other
            // argument is the same in both calls.
            if (showSubscribe) {
                NavigationHelper.openPlayerWithSection((FragmentActivity) context, targetKey, filterName, watchNowTarget, true, extras);
            } else {
                NavigationHelper.openPlayerWithSection((FragmentActivity) context, targetKey, filterName, watchNowTarget, false, extras);
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        // A failure does no navigation and does not touch the shared pending fields.
        Log.e("BOTTOM_SHEETRES", error.getMessage());
    }
}
