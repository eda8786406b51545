/*
 * Builds one of many popups inside a single DialogFragment, choosing the layout in onCreateDialog
 * from the ordinal of the DialogType stored in the arguments Bundle. The newInstance factories put
 * only the type into the Bundle; the argument map, the dismiss callback and any pending object or
 * partner id list go into static fields, so the most recent factory call decides what the next
 * created dialog reads. Each builder inflates a layout, fills it from dialogArgs keys such as
 * dialog_key_message, and wires its buttons to listener classes that receive this fragment and a
 * numeric code. Template popups fill in later, through OttApi requests whose callbacks receive the
 * fragment and its views. onDismiss fires the shared callback once and clears it, and the fragment
 * also serves as the RecognitionListener that turns voice input into a search screen.
 */
package com.evberen.ott.ui.fragment.common;

import app.ui2.PartnerAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcel;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ClickActions;
import androidx.appcompat.widget.PostedActions;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chibde.visualizer.LineBarVisualizer;
import com.vimtv.R;
import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.TrailersAndMoreActivity;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.NonViLoginPopupConfig;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.rest.network.RestAdapter;

import app.constants.DialogType;
import app.constants.PlanAction;
import app.constants.ScreenType;

import androidx.core.content.ContextCompat;

import crash.CrashLogger;

import app.keyboard.FocusChangeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import listeners.BannerTemplateCallback;
import app.dialog.BottomTemplateCallback;
import app.dialog.DeeplinkCallback;
import app.dialog.DialogActionClickListener;
import app.dialog.DialogActionListener;
import app.dialog.DialogButtonListener;
import listeners.DialogContext;
import app.dialog.DialogDismissListener;
import app.dialog.DismissListener;
import app.dialog.FormDialogCallback;
import app.dialog.Helpers;
import app.dialog.NetworkClickListener;
import app.dialog.PartnerLogoAdapter;
import app.dialog.RatingChangeListener;
import app.dialog.RatingSubmitClickListener;
import app.dialog.SubscriptionOverlayCallback;
import app.dialog.PasscodeCallback;
import app.dialog.TemplateInfoCallback;
import app.dialog.UpgradeFormCallback;
import app.dialog.VoiceSearchLauncher;

import templates.DialogTemplate;
import app.forms.FormFieldValue;

import org.json.JSONException;

import androidx.core.app.ActivityCompat;

import qrcode.ImageRequest;

import qrstyle.ImageOptions;

import app.ui.FilterCallback;
import app.ui.KeyHandler;
import app.ui.SearchFragment;

import app.settings.ManageAccountFragment;

import text.StringUtils2;

import app.task.TaskRunnable;

import theme.ActionButtonBuilder;

import app.timer.EpgLoadTask;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.RecommendationManager;

import app.dialogs.ErrorDialogs;

/**
 * Dialog fragment that builds one of many popups, chosen by the DialogType given at creation.
 * It also receives the voice search recognition results.
 */
public class CustomDialogFragment extends DialogFragment implements RecognitionListener
{
    /**
     * Static, so every instance shares it: each newInstance call overwrites it, and onDismiss
     * calls it unless the type is DIALOG_SIGNIN_FAILURE_POPUP, then sets it to null so it fires at
     * most once per factory call.
     */
    public static DialogCallback dismissListener;

    /**
     * Static argument map for the popup being built. It never goes into the arguments Bundle, and
     * the next newInstance call replaces it for any fragment that has not yet built its dialog.
     */
    public static HashMap dialogArgs;

    /**
     * Static object from the overload that takes pendingData. loadBottomRenderingTemplate uses it
     * as the DialogTemplate when it is one, and fetchDeeplink hands it to
     * NavigationHelper.isNetworkInstalled. The other factories do not touch it, so an earlier
     * value stays until replaced.
     */
    public static Object pendingObject;

    /**
     * Static list of network ids from the List overload of newInstance. The activate-now and
     * activation-done popups match it against the application's network list to collect banner
     * image URLs, so those two types must be created through that overload.
     */
    public static List partnerIds;

    /**
     * Set to the newest fragment in onCreate and cleared in onDismiss, but only inside the branch
     * that runs when a dismiss callback is still present.
     */
    public static CustomDialogFragment instance;

    /**
     * Views of the bottom rendering layout, assigned only in case 27 of onCreateDialog; for every
     * other popup type they stay null.
     */
    public FrameLayout overlayGradientLayout;
    public ImageView backgroundImage;
    public ImageView overlayPartnerImage;
    public View overlayGradientImage;

    public Object pendingData;

    // Host context
    public Context context;

    /**
     * Stopped by cancelTimer when the fragment is dismissed, provided it has been set.
     */
    public CountDownTimer dismissTimer;

    // Custom dialog
    public Dialog dialog;

    /**
     * Views of the voice search popup, bound in showVoiceSearchDialog. The RecognitionListener
     * callbacks update them, so they are filled only for that popup type.
     */
    public ImageView waveLeft;
    public ImageView waveRight;
    public Button tryAgainButton;
    public TextView titleView;
    public TextView subTitleView;
    public TextView searchStringView;
    public LinearLayout searchedTextLayout;
    /**
     * Holds the view built by the latest createResumeButton call; each call inflates a fresh
     * layout and replaces this reference.
     */
    public RelativeLayout resumeLayout;

    // dialog type
    public DialogType dialogType;

    // activity of this dialog
    public FragmentActivity activity;

    /**
     * Created in case 30 and handed to the child fragment manager; streamEndListener removes it
     * again when its onSuccess runs.
     */
    public ManageAccountFragment activeStreamsFragment;
    /**
     * window is the window of the most recent side or full-screen popup that set it; bannerWindow
     * is used only by case 36, which sizes it to wrap its content at the bottom.
     */
    public Window window;
    public Window bannerWindow;
    /**
     * Assigned in case 27 along with the cast views. resetTemplateLayouts shows castLayout only
     * when castTextView has non-blank text.
     */
    public RelativeLayout bottomLayout;
    public LinearLayout castLayout;
    public AppCompatTextView castTextView;
    public AppCompatTextView castTitleView;

    // string tag of this fragment
    public String tag = CustomDialogFragment.class.getSimpleName();

    /**
     * sectionDetails receives Section_Name, Section_Position and Content_Position from
     * loadBottomRenderingTemplate when those keys are present. It is never cleared, so an entry
     * from an earlier load stays until that key is written again.
     */
    public HashMap extras = new HashMap<>();
    public HashMap sectionDetails = new HashMap<>();
    /**
     * isPlayCommand is set in onResults and hasRating in showRatingDialog. cancelable becomes
     * false in cases 2, 3, 10 and 33 whenever dialog_key_is_default_cancelable is present,
     * whatever its value. processing and canDismiss change only through the static setters below.
     */
    public boolean isPlayCommand = false;
    public boolean hasRating = false;
    public boolean processing = false;
    public boolean cancelable = true;
    public boolean canDismiss = false;
    /**
     * When this is non-empty at the time a "play" result arrives, onResults hands off to
     * VoiceSearchLauncher after 300 ms instead of opening search.
     */
    public String pendingPlayPath = "";
    /**
     * Written from the rating popup's target_path argument and by loadBottomRenderingTemplate, so
     * it holds the target of the last of those to run.
     */
    public String targetPath = "";
    /**
     * Zero-based content index. loadBottomRenderingTemplate stores Content_Position minus one, so
     * "3" becomes 2; it stays -1 when that key is absent.
     */
    public int contentPosition = -1;
    public long timeoutMillis = 0L;
    // How long the bottom template stays up before it closes by itself (its target_auto_close_duration).
    public long autoCloseDuration = -1L;

    /**
     * Runs only while this fragment is added, because getChildFragmentManager() is only usable then.
     * The transaction acts on activeStreamsFragment, which case 30 creates.
     */
    public ActiveStreamEndListener streamEndListener = new ActiveStreamEndListener() {
        @Override
        public void onSuccess(Object object) {
            // onSuccess can come after the fragment has been removed; skipping the transaction
            // then avoids calling getChildFragmentManager on a detached fragment, which throws.
            if (CustomDialogFragment.this.isAdded()) {
                FragmentManager fragmentManager = CustomDialogFragment.this.getChildFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(CustomDialogFragment.this.activeStreamsFragment);
                // commitAllowingStateLoss lets the removal run even after the host has saved
                // state, where commit would throw IllegalStateException; the cost is that the
                // removal may be missing from the restored state.
                ft.commitAllowingStateLoss();
            }
        }

        // The listener travels as a Parcelable in the child fragment's arguments but writes
        // nothing to the parcel, so only the in-memory Bundle carries the real object; a copy
        // rebuilt from a parcel would hold no link to this fragment.
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    };

    public String deeplinkTarget = "";
    public String deeplinkSource = "";

    /**
     * Builds the button through createActionButton, so its tag is uri and id 0 takes focus, then
     * inserts it at position id. ViewGroup.addView throws IndexOutOfBoundsException when the index
     * is above the current child count, so ids must be added in order 0, 1, 2 and so on. Clicks go
     * to DialogActionClickListener with the action, title, template info and partner name.
     */
    public static void addTemplateActionButton(CustomDialogFragment fragment, String title, String uri, int id,
            LinearLayout.LayoutParams buttonParams, int background, ActionButtonBuilder buttonBuilder, String action,
            Networks networks, BottomTemplateInfo info, HashMap advData, String pageName, String templateCode,
            LinearLayout layout, String sectionName, String targetPathValue, String partnerName) {
        AppCompatButton button = fragment.createActionButton(title, uri, id, buttonParams, background, buttonBuilder);
        button.setOnClickListener(new DialogActionClickListener(fragment, action, title, info, advData, partnerName,
                targetPathValue, templateCode, button));
        layout.addView(button, id);
    }

    /**
     * Same as addTemplateActionButton, but clicks go to NetworkClickListener, which also receives
     * the Networks entry and page name, and no partner name is passed. The same rule applies: id
     * must not exceed the layout's current child count.
     */
    public static void addNetworkActionButton(CustomDialogFragment fragment, String title, String uri, int id,
            LinearLayout.LayoutParams buttonParams, int background, ActionButtonBuilder buttonBuilder, String action,
            Networks networks, BottomTemplateInfo info, HashMap advData, String pageName, String templateCode,
            LinearLayout layout, String sectionName, String targetPathValue) {
        AppCompatButton button = fragment.createActionButton(title, uri, id, buttonParams, background, buttonBuilder);
        button.setOnClickListener(new NetworkClickListener(fragment, action, title, info, advData, networks, pageName,
                templateCode, targetPathValue, button, null));
        layout.addView(button, id);
    }

    /**
     * Takes the current content context (title, genre, partner, ids, carousel and card positions)
     * from the RecommendationManager singleton at call time and sends it with the given category,
     * action, label and value. The page field is the selected menu title when the host is
     * MainActivity and an empty string otherwise.
     */
    public static void trackPopupEvent(CustomDialogFragment fragment, String category, String action, String label,
            String value) {
        String title = RecommendationManager.getInstance().contentTitle;
        String genre = RecommendationManager.getInstance().contentGenre;
        String contentType = RecommendationManager.getInstance().contentType;
        String contentLanguage = RecommendationManager.getInstance().contentLanguage;
        String partnerName = RecommendationManager.getInstance().contentPartnerName;
        String contentId = RecommendationManager.getInstance().contentID;
        String moduleName = RecommendationManager.getInstance().sourceForAnalytics;
        String moduleSource = RecommendationManager.getInstance().sourceDetailsForAnalytics;
        String seriesName = RecommendationManager.getInstance().contentTvShowName;
        String contentModel = RecommendationManager.getInstance().contentModel;
        int position = RecommendationManager.getInstance().carouselPosition;
        int cardPosition = RecommendationManager.getInstance().contentPosition;
        String carouselName = RecommendationManager.getInstance().carouselTitle;
        AnalyticsTracker.trackPopup(category, action, label, value, title, genre, contentType, contentLanguage,
                partnerName, contentId, moduleName, moduleSource,
                fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity
                ? ((MainActivity) fragment.getActivity()).getSelectedMenuTitle() : "",
                seriesName, contentModel, position, cardPosition, carouselName);
    }

    /**
     * Requests the form whose template code is the button's tag; createActionButton sets that tag
     * from its uri argument. The tag is cast to String, so a button tagged with anything else
     * throws ClassCastException. UpgradeFormCallback receives the row layouts, texts and sizing so
     * it can rebuild the panel once the form data arrives.
     */
    public static void loadFormForButton(CustomDialogFragment fragment, AppCompatButton button,
            LinearLayout rowLayout1, LinearLayout rowLayout2, LinearLayout rowLayout3, LinearLayout rowLayout4,
            LinearLayout rowLayout5, AppCompatTextView titleText, AppCompatTextView descriptionText,
            AppCompatTextView alertSubTitle, LinearLayout extraLayout1, LinearLayout extraLayout2,
            AppCompatTextView extraText1, AppCompatImageView icon, ProgressBar progressBar, Resources resources,
            MediaCatalogManager manager, String targetPathValue, LinearLayout.LayoutParams buttonParams,
            ActionButtonBuilder buttonBuilder, LinearLayout.LayoutParams checkBoxParams,
            LinearLayout.LayoutParams radioParams, int buttonBackground, int radioBackground,
            AppCompatTextView extraText2, String pageName, String sourceName, AppCompatTextView extraText3,
            LinearLayout languageLayout) {
        // Every form and template request in this class is preceded by this call, so the form
        // request here runs with RestAdapter caching switched off.
        RestAdapter.enableCache(false);
        String templateCode = (String) button.getTag();
        OttApi.getMediaCatalogManager().getFormData(templateCode, targetPathValue,
                new UpgradeFormCallback(fragment, titleText, descriptionText, resources, buttonParams,
                        buttonBackground, buttonBuilder, rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5,
                        alertSubTitle, icon, targetPathValue, radioParams, radioBackground, progressBar, sourceName,
                        extraLayout1, extraLayout2, extraText1, extraText2, extraText3, languageLayout));
    }

    /**
     * The radio's id is the field index and its tag is the FormFieldValue itself, so a checked
     * radio maps straight back to its field. The field with index 0 asks for focus, which puts the
     * D-pad on the first option.
     */
    public static RadioButton createRadioButton(CustomDialogFragment fragment, FormFieldValue field,
            LinearLayout.LayoutParams params, int background, ActionButtonBuilder buttonBuilder, Context context,
            Resources resources) {
        RadioButton button = new RadioButton(context);
        button.setText(field.title);
        button.setBackgroundResource(background);
        button.setLayoutParams(params);
        button.setId(field.index);
        button.setTag(field);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) resources.getDimension(2131166380));
        button.setTextColor(resources.getColor(R.color.white_50));
        button.setCompoundDrawablePadding((int) resources.getDimension(2131165967));
        // A ColorStateList uses the first state set that matches, so the disabled entry (the
        // negated state_enabled) comes first and takes the unchecked colour; every enabled radio
        // falls through to white_50.
        button.setButtonTintList(new ColorStateList(new int[][]{{-android.R.attr.state_enabled},
                {android.R.attr.state_enabled}},
                new int[]{resources.getColor(R.color.focus_checkbox_unchecked),
                        resources.getColor(R.color.white_50)}));
        button.setPadding((int) resources.getDimension(2131165846), 0, (int) resources.getDimension(2131165847), 0);
        if (field.index == 0) {
            button.requestFocus();
        }
        return button;
    }

    /**
     * Builds a plain, non-focusable text view so D-pad navigation passes over it. buttonBuilder
     * serves as the view's Context.
     */
    public static AppCompatTextView createLabel(CustomDialogFragment fragment, String text, int id,
            LinearLayout.LayoutParams params, ActionButtonBuilder buttonBuilder, boolean highlighted) {
        AppCompatTextView label = new AppCompatTextView(buttonBuilder, null);
        label.setText(text);
        label.setBackground(null);
        label.setLayoutParams(params);
        label.setId(id);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setFocusable(false);
        return label;
    }

    /**
     * Looks up "target_" plus key in the template JSON and returns it only when it is a String;
     * for example, key "play" reads "target_play". It returns null for a null or blank key,
     * missing JSON, a missing entry, a non-string value or a JSONException.
     */
    public static String getTargetValue(CustomDialogFragment fragment, BottomTemplateInfo info, String key) {
        if (key != null && key.trim().length() > 0 && info.getTemplateResponseJson() != null
                && info.getTemplateResponseJson().has("target_" + key)) {
            try {
                Object value = info.getTemplateResponseJson().get("target_" + key);
                if (value != null && value instanceof String) {
                    return "" + info.getTemplateResponseJson().get("target_" + key);
                }
            } catch (JSONException e) {
            }
        }
        return null;
    }

    // Replaces "name:key" with the template's value for key, when it has one
    public static String resolveTemplateValue(CustomDialogFragment fragment, BottomTemplateInfo info, String text) {
        // The text is split on every colon and only the second piece is used: "label:title" looks
        // up "title", and "a:b:c" also looks up "b". A String value is returned as is and an
        // Integer as its decimal text. If the key is missing or holds another type, the bare key
        // ("title") is returned, not the original text. Text without a colon, or "name:" (where
        // split drops the empty tail and leaves one piece), comes back unchanged.
        if (text != null && text.contains(":")) {
            String[] parts = text.split(":");
            if (parts.length > 1) {
                text = parts[1];
                if (text != null && text.trim().length() > 0 && info.getTemplateResponseJson() != null
                        && info.getTemplateResponseJson().has(text)) {
                    try {
                        Object value = info.getTemplateResponseJson().get(text);
                        if (value != null && value instanceof String) {
                            return (String) value;
                        }
                        if (value != null && value instanceof Integer) {
                            return "" + value;
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return text;
    }

    /**
     * Returns the target only when "isDeeplinking_" plus key holds the string "true" in any case;
     * a JSON boolean true fails the instanceof String check and gives null. The "target_" entry
     * itself may be any JSON type, since toString is applied to it.
     */
    public static String getDeeplinkTarget(CustomDialogFragment fragment, BottomTemplateInfo info, String key) {
        String deeplinkKey = "isDeeplinking_" + key;
        if (key != null && key.trim().length() > 0 && info != null && info.getTemplateResponseJson() != null
                && info.getTemplateResponseJson().has(deeplinkKey)) {
            try {
                Object value = info.getTemplateResponseJson().get(deeplinkKey);
                if (value != null && value instanceof String && ((String) value).equalsIgnoreCase("true")
                        && info.getTemplateResponseJson().has("target_" + key)) {
                    return info.getTemplateResponseJson().get("target_" + key).toString();
                }
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * The progress string is a fraction: "0.42" becomes a marker at 42. A value that is not
     * numeric throws NumberFormatException from parseDouble, which nothing here catches. The
     * layout keeps uri as its tag and is not focusable, and only the inner button of the id 0
     * entry starts selected.
     */
    public static RelativeLayout createResumeButton(CustomDialogFragment fragment, String title, String uri,
            String progress, int id, LinearLayout.LayoutParams params, ActionButtonBuilder buttonBuilder) {
        fragment.resumeLayout = (RelativeLayout) View.inflate(fragment.activity, R.layout.resume_btn, null);
        AppCompatButton button = (AppCompatButton) fragment.resumeLayout.findViewById(R.id.resumeButton);
        ProgressBar marker = (ProgressBar) fragment.resumeLayout.findViewById(R.id.marker_seek);
        button.setText(title);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) fragment.activity.getResources().getDimension(2131166358));
        if (progress != null) {
            marker.setProgress((int) (Double.parseDouble(progress) * 100.0));
        }
        fragment.resumeLayout.setLayoutParams(params);
        fragment.resumeLayout.setId(id);
        fragment.resumeLayout.setTag(uri);
        fragment.resumeLayout.setFocusable(false);
        if (id == 0) {
            button.setSelected(true);
        }
        return fragment.resumeLayout;
    }

    /**
     * Each call makes a new ActionButtonBuilder with the bottom rendering button style. The 10 px
     * side margins are raw pixels, not dp, and the button cannot take focus.
     */
    public static AppCompatButton createRenderingButton(CustomDialogFragment fragment, String title, int id,
            Resources resources, int background) {
        AppCompatButton button = new AppCompatButton(new ActionButtonBuilder(fragment.activity,
                R.style.style_custom_bottom_rendering_button), null);
        button.setText(title);
        int width = (int) resources.getDimension(2131166013);
        int height = (int) resources.getDimension(2131165894);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(10, 0, 10, 0);
        button.setLayoutParams(params);
        button.setBackgroundResource(background);
        button.setGravity(Gravity.FILL_VERTICAL);
        button.setId(id);
        button.setFocusable(false);
        return button;
    }

    // Text between "%n" markers is shown highlighted
    public static View createMessageView(CustomDialogFragment fragment, String text) {
        // Html.fromHtml interprets the whole text when a marker is present. The first "%n" becomes
        // the opening font tag and every later "%n" a closing tag, so "Get %n3 months%n free"
        // shows "3 months" in the highlight colour. Text with no marker is set literally, without
        // any HTML parsing.
        FragmentActivity hostActivity = fragment.activity;
        TextView view = null;
        if (hostActivity != null) {
            view = new AppCompatTextView(fragment.activity, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        params.setMargins(0, 25, 0, 0);
        view.setLayoutParams(params);
        view.setPadding(fragment.getContext().getResources().getDimensionPixelSize(2131165968), 0,
                fragment.getContext().getResources().getDimensionPixelSize(2131165968), 0);
        // applyDimension turns 10 dp into pixels for the current density, and the result is used
        // as extra spacing between lines with a multiplier of 1.
        view.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                fragment.getResources().getDisplayMetrics()), 1.0F);
        view.setTextColor(fragment.getResources().getColor(R.color.us_white_smoke_3));
        // The typeface is loaded from assets on every call, so each message view gets its own
        // Typeface instance.
        view.setTypeface(Typeface.createFromAsset(fragment.getResources().getAssets(), "fonts/font_style_book.ttf"));
        if (text.contains("%n")) {
            view.setText(Html.fromHtml(text.replaceFirst("%n", "<font color='#F5D448'>").replace("%n", "</font>")));
        } else {
            view.setText(text);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(2131166383));
        return view;
    }

    /**
     * Puts a template panel back into its base state: the title, description, subtitle, icon and
     * rows 1 and 3 are shown; rows 2, 4 and 5 are emptied and hidden; the cast row is shown only
     * when cast text is present. removeAllViewsInLayout skips requesting a layout, but the
     * visibility changes that follow request one anyway.
     */
    public static void resetTemplateLayouts(CustomDialogFragment fragment, LinearLayout rowLayout1,
            LinearLayout rowLayout2, LinearLayout rowLayout3, LinearLayout rowLayout4, LinearLayout rowLayout5,
            AppCompatTextView titleText, AppCompatTextView descriptionText, AppCompatTextView alertSubTitle,
            ImageView icon) {
        rowLayout1.setVisibility(View.VISIBLE);
        rowLayout3.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.VISIBLE);
        if (fragment.castLayout != null) {
            AppCompatTextView cast = fragment.castTextView;
            if (cast != null && cast.getText().toString().trim().length() > 0) {
                fragment.castLayout.setVisibility(View.VISIBLE);
            }
        }
        alertSubTitle.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
        rowLayout2.removeAllViewsInLayout();
        rowLayout4.removeAllViewsInLayout();
        rowLayout5.removeAllViewsInLayout();
        rowLayout2.setVisibility(View.GONE);
        rowLayout4.setVisibility(View.GONE);
        rowLayout5.setVisibility(View.GONE);
    }

    /**
     * Only the type is stored in the Bundle. The args and listener go into static fields, so if a
     * second fragment is created before the first one builds its dialog, both read the second
     * call's values.
     */
    public static CustomDialogFragment newInstance(DialogType dialogType, HashMap args, DialogCallback listener) {

        // create dialog fragment
        CustomDialogFragment dialogFragment = new CustomDialogFragment();

        // create bundle
        Bundle bundle = new Bundle();
        // Enum constants are Serializable, so the type fits in the Bundle; onAttach reads it back
        // under the same key, and onCreateDialog switches on it.
        bundle.putSerializable("dialog_type", dialogType);
        dialogArgs = args;
        dismissListener = listener;

        dialogFragment.setArguments(bundle);

        // return instance
        return dialogFragment;
    }

    /**
     * Same as the first overload, but also sets the static pendingObject that
     * loadBottomRenderingTemplate and fetchDeeplink read.
     */
    public static CustomDialogFragment newInstance(DialogType dialogType, HashMap args, Object pendingData, DialogCallback listener) {

        // create dialog fragment
        CustomDialogFragment dialogFragment = new CustomDialogFragment();

        // create bundle
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_type", dialogType);
        dialogArgs = args;
        pendingObject = pendingData;
        dismissListener = listener;

        dialogFragment.setArguments(bundle);

        // return instance
        return dialogFragment;
    }

    /**
     * Same as the first overload, but stores the list in the static partnerIds, which types 41 and
     * 42 require; its entries are compared as network ids.
     */
    public static CustomDialogFragment newInstance(DialogType dialogType, HashMap args, List pendingData, DialogCallback listener) {

        // create dialog fragment
        CustomDialogFragment dialogFragment = new CustomDialogFragment();

        // create bundle
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_type", dialogType);
        dialogArgs = args;
        partnerIds = pendingData;
        dismissListener = listener;

        dialogFragment.setArguments(bundle);

        // return instance
        return dialogFragment;
    }

    /**
     * Asks for the active packages for this plan action under the source label "Bottom_Rendering";
     * EpgLoadTask receives the result together with this fragment.
     */
    public static void fetchBottomRendering(CustomDialogFragment fragment, PlanAction planAction) {
        OttApi.fetchActivePackages(fragment.activity, planAction, "Bottom_Rendering", new EpgLoadTask(fragment, 2));
    }


    /**
     * Create message dialog
     *
     * @return
     */
    public final Dialog showMessageDialog() {
        LogcatLogger.debug("CustomDialog", "show of dialog");
        // A dialog still on screen from an earlier build is dismissed first so the new window does
        // not stack over it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_message_popup);

        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        final AppCompatImageView image = dialog.findViewById(R.id.dialog_image);
        image.setVisibility(View.GONE);

        final TextView heading = dialog.findViewById(R.id.dialog_heading);
        final TextView message = dialog.findViewById(R.id.dialog_message);
        final AppCompatButton actionButton = dialog.findViewById(R.id.action_okay);
        actionButton.setTag(getString(R.string.action_okay));
        if (dialogArgs != null) {
            // message
            if (dialogArgs.containsKey("dialog_key_message")) {
                // This is the only value in the method read through toString and trimmed, so any
                // object works here; the label and title are cast to CharSequence and throw
                // ClassCastException if they are something else.
                message.setText(dialogArgs.get("dialog_key_message").toString().trim());
                message.setVisibility(View.VISIBLE);
            }

            // action button label
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
            }

            // heading
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                heading.setVisibility(View.VISIBLE);
            }
        }
        actionButton.setOnClickListener(new DialogButtonListener(this, actionButton, 6));

        // Neither an outside tap nor back cancels this popup; closing is left to the
        // DialogButtonListener on the action button.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }


    public void cancelTimer() {
        // The null check covers popups that never set a timer; onDismiss calls this for every
        // type.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
    }

    /**
     * Create failure dialog
     *
     * @return
     */
    public final Dialog showFailureDialog() {
        dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_message_popup);

        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        final AppCompatImageView image = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
        // DIALOG_FAILURE_POPUP gets the red cancel icon; every other type that reaches this
        // builder gets the info icon.
        if (dialogType == DialogType.DIALOG_FAILURE_POPUP) {
            image.setBackgroundResource(R.drawable.us_ic_red_cancel);
        } else {
            image.setBackgroundResource(R.drawable.info_icon);
        }
        final TextView message = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
        final AppCompatButton action1 = (AppCompatButton) dialog.findViewById(R.id.action_okay);
        // The okay button starts hidden and the cancel and extra buttons start visible. The cancel
        // and extra buttons get click listeners only when their label keys are present, so without
        // those keys they show but do nothing when clicked.
        action1.setVisibility(View.GONE);
        final AppCompatButton action2 = (AppCompatButton) dialog.findViewById(R.id.action_cancel);
        final AppCompatButton action3 = (AppCompatButton) dialog.findViewById(R.id.action_extra_button);
        action2.setVisibility(View.VISIBLE);
        action3.setVisibility(View.VISIBLE);
        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                // message
                message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                message.setVisibility(View.VISIBLE);
            }

            // action button1 label
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                action1.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
            }

            // action button2 label
            if (dialogArgs.containsKey("dialog_key_action_label2")) {
                action2.setVisibility(View.VISIBLE);
                action2.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                action2.setTag(dialogArgs.get("dialog_key_action_label2"));
                action2.setOnClickListener(new DialogButtonListener(this, action2, 2));
            }

            // action button3 label
            if (dialogArgs.containsKey("dialog_key_action_label3")) {
                action3.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                action3.setTag(dialogArgs.get("dialog_key_action_label3"));
                action3.setOnClickListener(new DialogButtonListener(this, action3, 3));
            }
        }
        action1.setOnClickListener(new DialogButtonListener(this, action1, 4));

        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    /**
     * Return the rating popup dialog
     *
     * @return
     */
    public final Dialog showRatingDialog(HashMap dialogArgs2, BottomTemplateInfo bottomTemplateInfo, HashMap advData) {
        // Built without a theme argument, unlike most popups here, so it uses the default dialog
        // style of the activity.
        dialog = new Dialog(activity);

        dialog.setContentView(R.layout.rating_popup);

        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        final AppCompatTextView ratedValue = (AppCompatTextView) dialog.findViewById(R.id.rated_value);
        final AppCompatImageView popupStar = (AppCompatImageView) dialog.findViewById(R.id.popup_star);
        final TextView popupTitle = (AppCompatTextView) dialog.findViewById(R.id.popup_title);
        final TextView rateTitle = (AppCompatTextView) dialog.findViewById(R.id.title);
        final RelativeLayout rLRatingBar = (RelativeLayout) dialog.findViewById(R.id.rLRatingBar);
        final AppCompatRatingBar rating_bar = (AppCompatRatingBar) dialog.findViewById(R.id.rating_bar);
        final Button closeButton = (AppCompatButton) dialog.findViewById(R.id.action_left);
        final AppCompatButton actionButton = (AppCompatButton) dialog.findViewById(R.id.action_right);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.rating_popup_progressbar);
        actionButton.setTag(getResources().getString(R.id.action_proceed));
        if (dialogArgs2 != null) {
            if (dialogArgs2.containsKey("dialog_key_action_label")) {
                // The label carries the existing rating. An empty label sets hasRating to false.
                // "?" sets hasRating to true but leaves the star and bar as they are. A number
                // such as "4" clears the star tint, swaps in the focused star and sets the bar to
                // 4. A value like "4.5" throws NumberFormatException from Integer.valueOf.
                String rated = dialogArgs2.get("dialog_key_action_label").toString();
                if (!rated.isEmpty()) {
                    hasRating = true;
                    if (!rated.equalsIgnoreCase("?")) {
                        androidx.core.widget.ImageViewCompat.setImageTintList(popupStar, null);
                        popupStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_star_focused));
                        rating_bar.setRating(Integer.valueOf(rated).intValue());
                    }
                    ratedValue.setText(dialogArgs2.get("dialog_key_action_label").toString());
                } else {
                    hasRating = false;
                }
            }
            // popup heading
            if (dialogArgs2.containsKey("dialog_key_message_title")) {
                rateTitle.setText(dialogArgs2.get("dialog_key_message_title").toString());
            }
            if (dialogArgs2.containsKey("target_path")) {
                targetPath = dialogArgs2.get("target_path").toString();
            }
            if (dialogArgs2.containsKey("dialog_key_message")) {
                popupTitle.setText(dialogArgs2.get("dialog_key_message").toString());
            }

        }
        // The bar gets three listeners: rating changes update the star and the text, focus changes
        // restyle the bar's container, and key presses go to KeyHandler. Submit goes to
        // RatingSubmitClickListener with the template info and adv data, which are null when the
        // popup comes from case 44.
        rating_bar.setOnRatingBarChangeListener(new RatingChangeListener(this, popupStar, ratedValue));
        rating_bar.setOnFocusChangeListener(new FocusChangeHandler(this, rLRatingBar, 2));
        rating_bar.setOnKeyListener(new KeyHandler(this, rating_bar, 1));
        actionButton.setOnClickListener(new RatingSubmitClickListener(this, rating_bar, progressBar, bottomTemplateInfo, advData, actionButton));
        closeButton.setOnClickListener(new DialogDismissListener(this, 2));
        return dialog;
    }

    /**
     * Return the voice search dialog
     *
     * @return
     */
    public final Dialog showVoiceSearchDialog() {
        // Logs whether the device offers speech recognition before the popup is built; the build
        // goes ahead either way.
        LogcatLogger.info(tag, StringUtils2.builder("isRecognitionAvailable: ").append(SpeechRecognizer.isRecognitionAvailable(this.activity)).toString());
        FragmentActivity hostActivity = this.activity;
        dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());
        dialog.setContentView(R.layout.dialog_voice_search_popup);
        searchStringView = (TextView) dialog.findViewById(R.id.tvSearchString);
        searchedTextLayout = (LinearLayout) dialog.findViewById(R.id.llSearchedTextBG);
        // The recognised text bubble stays hidden until onPartialResults or onResults puts
        // non-empty text in it.
        searchedTextLayout.setVisibility(View.GONE);
        subTitleView = (TextView) dialog.findViewById(R.id.tvSubTitle);
        titleView = (TextView) dialog.findViewById(R.id.tvTitle);
        waveLeft = (ImageView) dialog.findViewById(R.id.ivWaveLeft);
        waveRight = (ImageView) dialog.findViewById(R.id.ivWaveRight);
        tryAgainButton = (Button) dialog.findViewById(R.id.btTryAgain);
        LineBarVisualizer lineBarVisualizer = (LineBarVisualizer) dialog.findViewById(R.id.visualizer);
        // Without microphone permission, the request goes out with code 700 through the host
        // activity. The result reaches onRequestPermissionsResult here only if that activity
        // passes it on, and a grant there rebuilds this popup.
        if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 700);
        } else {
            OttApi.getPreferenceManager();
        }
        // Try again starts out hidden; onError reveals it and gives it focus.
        tryAgainButton.setOnClickListener(new ClickActions(this, hostActivity, 4));

        return dialog;
    }

    /**
     * Return the activate now dialog
     *
     * @return
     */
    public final Dialog showActivateNowDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_activate_now_popup);
        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        final TextView heading = (AppCompatTextView) dialog.findViewById(R.id.title);
        final TextView subTitle = (AppCompatTextView) dialog.findViewById(R.id.sub_title);
        final AppCompatButton button = (AppCompatButton) dialog.findViewById(R.id.action_activate_now);

        if (dialogArgs != null) {
            // Each field is shown only when its key is present. Without dialog_key_action_label
            // the activate button never gets a click listener.
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                heading.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subTitle.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subTitle.setVisibility(View.VISIBLE);
            }

            if (dialogArgs.containsKey("dialog_key_action_label")) {
                button.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                button.setVisibility(View.VISIBLE);
                button.setTag(dialogArgs.get("dialog_key_action_label"));
                button.setOnClickListener(new DialogButtonListener(this, button, 5));
            }

        }
        RecyclerView partnerList = (RecyclerView) dialog.findViewById(R.id.subscription_partners_logo);
        ArrayList partnerLists = new ArrayList<>();
        List<Networks> networksList = OttApi.getApplicationManager().getNetworkList();
        // For each network, every id in partnerIds is compared, and a match adds that network's
        // banner URL. The scan stops once as many URLs as ids have been collected. For ids [5, 9]
        // and networks 3, 5, 9, 12, it stops after network 9 with two URLs. An id listed twice
        // adds the same banner twice.
        for (int i = 0; i < networksList.size(); i++) {
            for (int j = 0; j < partnerIds.size(); j++) {
                // Each id is cast to Integer before unboxing, so partnerIds must hold Integers
                // here; any other type throws ClassCastException.
                if (networksList.get(i).getId().intValue() == ((Integer) partnerIds.get(j)).intValue())
                    partnerLists.add(networksList.get(i).getBannerImageUrl());
            }
            if (partnerLists.size() == partnerIds.size()) {
                break;
            }
        }
        LogcatLogger.debug("ActiveNetworks", "PartnerLists" + partnerLists);
        PartnerLogoAdapter adapter = new PartnerLogoAdapter(this, partnerLists, false);

        partnerList.setAdapter(adapter);
        // The grid has one column per logo, up to five: three logos give three columns, eight
        // logos give five columns over two rows.
        partnerList.setLayoutManager(new GridLayoutManager(activity, Math.min(partnerLists.size(), 5)));
        partnerList.setVisibility(View.VISIBLE);

        // Neither outside taps nor back close this popup; only the button's listener can.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }


    /**
     * Return the activation error dialog
     *
     * @return
     */
    public final Dialog showActivationErrorDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.activation_error_dialog);
        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        final TextView heading = (AppCompatTextView) dialog.findViewById(R.id.title);
        final TextView subTitleText1 = (AppCompatTextView) dialog.findViewById(R.id.subtitle1);
        final TextView subTitleText2 = (AppCompatTextView) dialog.findViewById(R.id.subtitle2);
        final TextView subTitleText3 = (AppCompatTextView) dialog.findViewById(R.id.subtitle3);
        final Button button = (AppCompatButton) dialog.findViewById(R.id.action_okay);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                heading.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subTitleText1.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subTitleText1.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_2")) {
                subTitleText2.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_2"));
                subTitleText2.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_3")) {
                subTitleText3.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_3"));
                subTitleText3.setVisibility(View.VISIBLE);
            }

            if (dialogArgs.containsKey("dialog_key_action_label")) {
                button.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                button.setVisibility(View.VISIBLE);
                button.setTag(dialogArgs.get("dialog_key_action_label"));
                // The button uses DialogDismissListener with code 1 rather than
                // DialogButtonListener. No setCancelable call is made here, so back can still
                // cancel this popup.
                button.setOnClickListener(new DialogDismissListener(this, 1));
            }
        }

        return dialog;
    }

    /**
     * Return the activation done dialog
     *
     * @return
     */
    public final Dialog showActivationDoneDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.activation_done_popup);
        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        final TextView heading = (AppCompatTextView) dialog.findViewById(R.id.title1);
        final TextView subTitleText1 = (AppCompatTextView) dialog.findViewById(R.id.subtitle1);
        final TextView subTitleText2 = (AppCompatTextView) dialog.findViewById(R.id.subtitle2);
        final TextView subTitleText3 = (AppCompatTextView) dialog.findViewById(R.id.subtitle3);
        final TextView subTitleText4 = (AppCompatTextView) dialog.findViewById(R.id.subtitle4);
        final Button button = (AppCompatButton) dialog.findViewById(R.id.action_done);
        final View line = dialog.findViewById(R.id.line);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                heading.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subTitleText1.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subTitleText1.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_2")) {
                subTitleText2.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_2"));
                subTitleText2.setVisibility(View.VISIBLE);
            }
            // The divider is shown whenever any arguments exist, whether or not the later
            // subtitles are present.
            line.setVisibility(View.VISIBLE);
            if (dialogArgs.containsKey("dialog_key_message_sub_title_3")) {
                subTitleText3.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_3"));
                subTitleText3.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_4")) {
                subTitleText4.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_4"));
                subTitleText4.setVisibility(View.VISIBLE);
            }

            if (dialogArgs.containsKey("dialog_key_action_label")) {
                button.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                button.setVisibility(View.VISIBLE);
                button.setTag(dialogArgs.get("dialog_key_action_label"));
                button.setOnClickListener(new DialogDismissListener(this, 3));
            }
        }
        RecyclerView partnerList = (RecyclerView) dialog.findViewById(R.id.subscription_partners_logo);
        ArrayList partnerLists = new ArrayList<>();
        List networksList = OttApi.getApplicationManager().getNetworkList();
        LogcatLogger.debug("NetworkList", "" + networksList.size());
        LogcatLogger.debug("ActiveNetworks", "" + partnerIds.size());
        for (int i = 0; i < networksList.size(); i++) {

            for (int j = 0; j < partnerIds.size(); j++) {
                // Objects.equals compares the boxed values, so an id matches only when both sides
                // have the same boxed type and value; an Integer 5 does not equal a Long 5.
                if (Objects.equals(((Networks) networksList.get(i)).getId(), partnerIds.get(j)))
                    partnerLists.add(((Networks) networksList.get(i)).getBannerImageUrl());
            }
            if (partnerLists.size() == partnerIds.size()) {
                break;
            }
        }


        LogcatLogger.debug("ActiveNetworks", "PartnerLists   " + partnerLists);
        PartnerLogoAdapter adapter = new PartnerLogoAdapter(this, partnerLists, true);

        partnerList.setAdapter(adapter);
        // The column count is one more than the number of logos, capped at five, so two logos give
        // three columns.
        partnerList.setLayoutManager(new GridLayoutManager(activity, Math.min(partnerLists.size() + 1, 5)));
        partnerList.setVisibility(View.VISIBLE);

        return dialog;
    }


    /**
     * Return the upgrade dialog
     *
     * @return
     */
    public final Dialog showAppUpgradeDialog() {
        dialog = new Dialog(this.activity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dilog_appupgrade_popup);

        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        final AppCompatImageView image = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
        image.setVisibility(View.GONE);

        Resources resources = this.activity.getResources();

        final TextView message = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
        final Button buttonOkay = (Button) dialog.findViewById(R.id.action_okay);
        // The okay button starts with the sign-out text and has no click listener;
        // dialog_key_action_label replaces both the text and the listener (code 10).
        buttonOkay.setText(resources.getString(R.string.action_sign_out));

        final Button buttonCancel = (Button) dialog.findViewById(R.id.action_cancel);

        if (dialogArgs.containsKey("dialog_key_message_title")) {
            TextView title = (TextView) dialog.findViewById(R.id.dialog_heading);
            title.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
            title.setVisibility(View.VISIBLE);
        }

        if (dialogArgs != null) {
            // message
            if (dialogArgs.containsKey("dialog_key_message")) {
                message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                message.setVisibility(View.VISIBLE);
            }

            // action button1 label
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                buttonOkay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                buttonOkay.setTag(dialogArgs.get("dialog_key_action_label"));
                Helpers.setClickListener(this, buttonOkay, 10);
            }

            // action button2 label
            if (dialogArgs.containsKey("dialog_key_action_label2")) {
                // The cancel button becomes visible and gets listener code 11 only when a second
                // label is given.
                buttonCancel.setVisibility(View.VISIBLE);
                buttonCancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                buttonCancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                Helpers.setClickListener(this, buttonCancel, 11);
            }


        }

        return dialog;
    }

    public final Dialog showBottomPlayerRendering() {

        // A rendering panel already on screen is closed first, so opening a new one replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_bottom_player_rendering);

        Window window = dialog.getWindow();
        if (window != null) {
            // 500 here is raw pixels, so the panel's height does not scale with screen density; it
            // sits at the bottom centre and slides with the custom animation.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 500);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.style_custom_dialog_animation);
        }
        TextView bitrate = (AppCompatTextView) dialog.findViewById(R.id.bitrate_textView);
        AppCompatTextView message = (AppCompatTextView) dialog.findViewById(R.id.alert_message);
        AppCompatTextView description = (AppCompatTextView) dialog.findViewById(R.id.alert_description);
        AppCompatImageView icon = (AppCompatImageView) dialog.findViewById(R.id.imageView_icon);
        LinearLayout relativeLayout1 = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_1);
        LinearLayout relativeLayout2 = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_2);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        AppCompatTextView subTitle = (AppCompatTextView) dialog.findViewById(R.id.alert_subTitle);
        AppCompatTextView errorTitle = (AppCompatTextView) dialog.findViewById(R.id.errorTitle);

        String url;
        String isRenderingFlag;
        String targetPathValue;
        String contentId;
        if (dialogArgs != null) {

            // Target Path
            targetPathValue = dialogArgs.containsKey("dialog_key_target_path") ? (String) dialogArgs.get("dialog_key_target_path") : "";

            // Template code
            contentId = dialogArgs.containsKey("dialog_template_code") ? (String) dialogArgs.get("dialog_template_code") : null;

            // Source
            if (dialogArgs.containsKey("navigation_fragment")) {
                String source = (String) dialogArgs.get("navigation_fragment");
            }

            // Rendering Info
            isRenderingFlag = dialogArgs.containsKey("navigation_player_info") ? (String) dialogArgs.get("navigation_player_info") : "false";

            if (dialogArgs.containsKey("dialog_key_image_url")) {
                url = (String) dialogArgs.get("dialog_key_image_url");
            } else {
                url = "";
            }
        } else {
            url = null;
            isRenderingFlag = null;
            contentId = null;
            targetPathValue = null;
        }

        // A non-empty template code fetches the form from the server. Otherwise a rendering flag
        // of "true" shows the texts passed in dialogArgs, and any other flag goes straight to the
        // error title.
        if (contentId != null && !contentId.equalsIgnoreCase("")) {
            try {
                RestAdapter.enableCache(false);
                Resources resources = this.activity.getResources();

                int actionButtonWidth = (int) resources.getDimension(2131165282);
                int checkBoxWidth = (int) resources.getDimension(2131165872);
                int textViewWidth = (int) resources.getDimension(2131165886);
                resources.getDimension(2131165895);
                int radioHeight = (int) resources.getDimension(2131165994);
                int rowHeight = (int) resources.getDimension(2131165268);
                int itemMargin = (int) resources.getDimension(2131165894);

                // Glide.with throws for an activity that is already destroyed, so the image load
                // is skipped while the activity is finishing.
                if (activity != null && !activity.isFinishing()) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(url)
                            .placeholder(R.drawable.ic_empty_icon_bottom_rendering))
                            .error(R.drawable.ic_empty_icon_bottom_rendering)).into(icon);
                }

                try {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        message.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                } catch (Exception e) {

                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(actionButtonWidth, rowHeight);
                params.setMargins(0, 0, itemMargin, 0);

                new LinearLayout.LayoutParams(checkBoxWidth, rowHeight).setMargins(0, 0, itemMargin, 0);

                new LinearLayout.LayoutParams(textViewWidth, rowHeight).setMargins(0, 0, itemMargin, 0);

                ActionButtonBuilder button_builder = new ActionButtonBuilder(activity, R.style.style_action_button);

                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setMargins(0, (int) resources.getDimension(2131165847), itemMargin, (int) resources.getDimension(2131165931));

                LinearLayout.LayoutParams radio_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, radioHeight);
                radio_params.setMargins(0, 0, itemMargin, 0);
                OttApi.getMediaCatalogManager();
                RestAdapter.enableCache(false);
                // FormDialogCallback gets the icon, texts, both row layouts, button and radio
                // sizing and their backgrounds, the progress bar and the error title, so it can
                // fill the panel once the form arrives.
                OttApi.getMediaCatalogManager().getFormData(contentId, targetPathValue, new FormDialogCallback(this, icon, resources, params, R.drawable.bg_tv_action_button_background, button_builder, relativeLayout1, message, description, subTitle, targetPathValue, radio_params, R.drawable.bg_tv_action_radio_background, progressBar, relativeLayout2, errorTitle));

            } catch (Exception e) {
                // Any failure while setting up the request hides the spinner, so the panel does
                // not spin without end.
                setProgressVisible(false, progressBar);
            }
        } else {
            if (isRenderingFlag != null && isRenderingFlag.equalsIgnoreCase("true")) {
                try {
                    setProgressVisible(false, progressBar);
                    if (errorTitle != null) {
                        errorTitle.setVisibility(View.GONE);
                    }
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        message.setText((String) dialogArgs.get("dialog_key_message_title"));
                        message.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        description.setText((String) dialogArgs.get("dialog_key_message"));
                        description.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                        subTitle.setText((String) dialogArgs.get("dialog_key_message_sub_title"));
                        subTitle.setVisibility(View.VISIBLE);
                    }
                    // The bitrate line shows only when bitrate_need_to_show is "true" and
                    // bitrate_values is non-empty, for example "4500 kbps" giving "Bitrate: 4500
                    // kbps". A null flag throws inside this try, and the catch below then shows
                    // the error title.
                    if (dialogArgs.containsKey("bitrate_need_to_show")) {
                        String needToshow = (String) dialogArgs.get("bitrate_need_to_show");
                        String bitrateValue = (String) dialogArgs.get("bitrate_values");
                        if (needToshow.equalsIgnoreCase("true") && bitrateValue != null && !bitrateValue.equalsIgnoreCase("")) {
                            bitrate.setText("Bitrate: " + bitrateValue);
                            bitrate.setVisibility(View.VISIBLE);
                        }
                    }
                    if (activity != null && !activity.isFinishing()) {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(url)
                                .placeholder(R.drawable.ic_empty_icon_bottom_rendering))
                                .error(R.drawable.ic_empty_icon_bottom_rendering)).into(icon);
                    }
                    icon.setVisibility(View.VISIBLE);
                    relativeLayout1.setMinimumHeight((int) getResources().getDimension(2131165968));
                } catch (Exception e) {
                    if (errorTitle != null) {
                        errorTitle.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                setProgressVisible(false, progressBar);
                if (errorTitle != null) {
                    errorTitle.setVisibility(View.VISIBLE);
                }
            }
        }

        // DismissListener gets code 0, the same listener class that cases 27 and 36 use with codes
        // 1 and 2.
        dialog.setOnDismissListener(new DismissListener(this, 0));

        return dialog;
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the bar stops taking space in its layout. A null
     * bar is ignored, for layouts that lack one.
     */
    public final void setProgressVisible(boolean show, ProgressBar progressBar) {
        if (progressBar != null) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    public final Dialog showLogoutDialog(String dialog_id) {
        // The selected menu title feeds the analytics page name below; hosts other than
        // MainActivity give an empty string.
        String page_name = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getSelectedMenuTitle() : "";

        dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_logout_popup_new);

        // The window fills the screen and is pinned to the END edge with the slide animation,
        // giving a side panel rather than a centred box.
        window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.END);
            window.setWindowAnimations(R.style.style_custom_dialog_animation);
        }
        // Dims the main screen behind the panel; onDismiss turns this gradient off again.
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).setBackgroundGradientVisible(true);
        }

        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());


        ImageView image = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
        if (image != null) {
            image.setVisibility(View.GONE);
        }

        final Resources resources = this.activity.getResources();

        final TextView message = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
        final Button buttonOkay = (Button) dialog.findViewById(R.id.action_okay);
        buttonOkay.setText("Confirm");

        final Button buttonCancel = (Button) dialog.findViewById(R.id.action_cancel);
        buttonCancel.setText(resources.getString(R.string.action_cancel));
        buttonCancel.setVisibility(View.VISIBLE);

        if (dialogArgs != null) {
            // message
            if (dialogArgs.containsKey("dialog_key_message")) {
                message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                message.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_type")) {
                String type = (String) dialogArgs.get("dialog_key_type");
                // For the exit variant, the confirm button shows the exit string and carries it as
                // its tag; otherwise it keeps "Confirm" with no tag.
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("exit_popup")) {
                    buttonOkay.setTag(resources.getString(R.string.exit));
                    buttonOkay.setText(resources.getString(R.string.exit));
                }
            }
        }

        // The id picks the analytics event: "dialog_exit_popup" sends Exit and
        // "dialog_logout_popup" sends Sign Out, both from the hamburger menu module. Any other id
        // sends nothing.
        if (dialog_id.equalsIgnoreCase("dialog_exit_popup")) {
            AnalyticsTracker.trackPopup("Exit", "popup displayed", "Exit", "", "", "", "", "", "", "", "hamburger menu", "", page_name, "", "", -1, -1, "");
        } else if (dialog_id.equalsIgnoreCase("dialog_logout_popup")) {
            AnalyticsTracker.trackPopup("Sign Out", "popup displayed", "Sign Out", "", "", "", "", "", "", "", "hamburger menu", "", page_name, "", "", -1, -1, "");
        }

        // Confirm goes to DialogActionListener with code 0, while cancel goes through
        // Helpers.setClickListener with code 1.
        buttonOkay.setOnClickListener(new DialogActionListener(this, buttonOkay, 0));
        Helpers.setClickListener(this, buttonCancel, 1);

        return dialog;
    }


    /**
     * Create message dialog
     *
     * @return
     */
    public final Dialog showSimpleMessageDialog() {
        LogcatLogger.debug("CustomDialog", "show of dialog");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_message_popup);

        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        final AppCompatImageView image = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
        // This only sets the default icon; a dialog_key_type argument below replaces it whenever
        // it is present.
        if (dialogType == DialogType.DIALOG_FAILURE_POPUP) {
            image.setBackgroundResource(R.drawable.us_ic_red_cancel);
        } else {
            image.setBackgroundResource(R.drawable.info_icon);
        }


        final TextView heading = dialog.findViewById(R.id.dialog_heading);
        final TextView message = dialog.findViewById(R.id.dialog_message);
        final AppCompatButton actionButton = dialog.findViewById(R.id.action_okay);
        actionButton.setTag(getString(R.string.action_okay));
        if (dialogArgs != null) {
            // message
            if (dialogArgs.containsKey("dialog_key_message")) {
                message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                message.setVisibility(View.VISIBLE);
            }

            // action button label
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
            }

            // heading
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                heading.setVisibility(View.VISIBLE);
            }
            // result icon
            if (dialogArgs.containsKey("dialog_key_type")) {
                // Only "Failed" in any case gives the failed icon; every other value gives the
                // success icon. That includes a null value, since String.valueOf(null) yields
                // "null".
                if (String.valueOf((CharSequence) dialogArgs.get("dialog_key_type")).equalsIgnoreCase("Failed")) {
                    image.setBackgroundResource(R.drawable.failed);
                } else {
                    image.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon);
                }
            }
        }
        actionButton.setOnClickListener(new DialogButtonListener(this, actionButton, 7));


        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Return the partner dialog
     *
     * @return
     */
    public final Dialog showPartnerDialog() {

        // This popup shows a spinner and the heading container, but sets no adapter or click
        // listener on its list or button.
        dialog = new Dialog(this.activity, R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_partner_popup);

        RelativeLayout buttonContainer = (RelativeLayout) dialog.findViewById(R.id.headingContainer);
        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        this.activity.getResources();

        RecyclerView operatorsRecyclerView = (RecyclerView) dialog.findViewById(R.id.operatorRecyclerView);
        AppCompatTextView errorTitle = (AppCompatTextView) dialog.findViewById(R.id.errorTitle);
        ((ProgressBar) dialog.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);

        buttonContainer.setVisibility(View.VISIBLE);
        Button okayButton = (Button) dialog.findViewById(R.id.action_proceed);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so it can skip a full relayout of the container.
        operatorsRecyclerView.setHasFixedSize(true);


        LogcatLogger.verbose("brand_name", "");
        if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
            String brand = AppConstants.deviceBrand;
        }

        return dialog;
    }

    /**
     * Return the start over dialog
     *
     * @return
     */
    public final Dialog showStartOverDialog() {
        dialog = new Dialog(this.activity, R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_player_start_over_popup);


        RelativeLayout buttonContainer = (RelativeLayout) dialog.findViewById(R.id.headingContainer);
        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());

        this.activity.getResources();

        AppCompatImageView icon = (AppCompatImageView) dialog.findViewById(R.id.iVThumbnail);
        TextView programName = (AppCompatTextView) dialog.findViewById(R.id.tvPrograName);
        TextView episodeName = (AppCompatTextView) dialog.findViewById(R.id.tvEpisodeName);
        AppCompatTextView content = (AppCompatTextView) dialog.findViewById(R.id.tvContent);
        Button resumeButton = (Button) dialog.findViewById(R.id.btResume);
        Button startOverButton = (Button) dialog.findViewById(R.id.btStartOver);
        // Resume takes focus first, so the default D-pad choice is to continue rather than start
        // over.
        resumeButton.requestFocus();
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        buttonContainer.setVisibility(View.VISIBLE);
        Button okayButton = (Button) dialog.findViewById(R.id.action_proceed);

        // The title lines start empty and the thumbnail is loaded from resolveImagePath(""), with
        // the empty icon as its placeholder.
        programName.setText("");
        episodeName.setText("");
        ((RequestBuilder) Glide.with(activity).load(OttApi.resolveImagePath(""))
                .placeholder(activity.getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering)))
                .into(icon);

        if (dialogArgs.containsKey("dialog_key_resume")) {
            // Each button gets its argument value as its tag and a click listener (code 12 for
            // resume, 13 for start over) only when its key is present.
            resumeButton.setTag(dialogArgs.get("dialog_key_resume"));
            Helpers.setClickListener(this, resumeButton, 12);
        }
        if (dialogArgs.containsKey("dialog_key_startover")) {
            startOverButton.setTag(dialogArgs.get("dialog_key_startover"));
            Helpers.setClickListener(this, startOverButton, 13);
        }
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    /**
     * dialog which displays all the subscription plan details for the particular user and gives them an option to upgrade/subscribe.
     * @param dialogArgs2
     * @return
     */
    public final Dialog showSubscribeUpgradeDialog(HashMap dialogArgs2) {

        // An older subscribe popup still on screen is closed first so only one is up at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(this.activity, R.style.style_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_subscribe_updgrade);

        if (dialog.getWindow() != null)
            ErrorDialogs.setWindowBackground(0, dialog.getWindow());
        window = dialog.getWindow();

        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.END);
        }

        AppCompatImageView qrImage = (AppCompatImageView) dialog.findViewById(R.id.qr_code_image);
        TextView title = (TextView) dialog.findViewById(R.id.title_textview);
        LinearLayout browserData = (LinearLayout) dialog.findViewById(R.id.browser_data);
        LinearLayout subTitle2 = (LinearLayout) dialog.findViewById(R.id.subtitle2);
        LinearLayout qrCodeData = (LinearLayout) dialog.findViewById(R.id.qr_code_data);
        View dividerLine = dialog.findViewById(R.id.line_divider_vertical);
        AppCompatButton buySubscription = (AppCompatButton) dialog.findViewById(R.id.subscribe_button);
        RelativeLayout browserMobileBottomSheetRootLayout = (RelativeLayout) dialog.findViewById(R.id.bottom_subscribe_sheet_root);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

        String template_code = null;
        if (dialogArgs2 != null) {
            // The element subtype is read but has no effect on this popup. A missing template code
            // becomes "", and it stays null only when there are no arguments at all.
            if (dialogArgs2.containsKey("dialog_element_subtype")) {
                String element_subtype = (String) dialogArgs2.get("dialog_element_subtype");
            }
            if (dialogArgs2.containsKey("dialog_template_code")) {
                template_code = (String) dialogArgs2.get("dialog_template_code");
            } else {
                template_code = "";
            }
        }

        // the template code carries its url scheme with '@' in place of ':'
        if (template_code != null) {
            if (template_code.contains("https@")) {
                template_code = template_code.replace("https@", "https:");
            }
            if (template_code.contains("http@")) {
                template_code = template_code.replace("http@", "http:");
            }
        }

        // The spinner stays until PasscodeCallback handles the response.
        setProgressVisible(true, progressBar);
        // PasscodeCallback receives the QR image, the browser and QR sections, the buy button and
        // the page, source and pack labels, and is left to hide the spinner once the response is
        // handled.
        if (activity != null) {
            OttApi.getSdk().getUserManager().getSubscribeUpgradeJsonData(template_code,
                    new PasscodeCallback(this, progressBar, browserData, dividerLine, qrCodeData, title, subTitle2, qrImage, buySubscription, "Tv Subscription", "content watch now", "Pro", browserMobileBottomSheetRootLayout));

            HashMap subscriptionHashMap = new HashMap<>();
            // The event always carries page name, source and pack name, since every checked value
            // is a non-empty literal.
            if (!TextUtils.isEmpty("Tv Subscription")) {
                subscriptionHashMap.put("page name", "Tv Subscription");
            }
            if (!TextUtils.isEmpty("content watch now")) {
                subscriptionHashMap.put("source", "content watch now");
            }
            if (!TextUtils.isEmpty("Pro")) {
                subscriptionHashMap.put("packname", "Pro");
            }
            AnalyticsTracker.trackEvent(3, "subscription page appeared", subscriptionHashMap);
            HashMap yuppDataMap = new HashMap<>();
            if (!TextUtils.isEmpty("yes")) {
                yuppDataMap.put("tv subscription page appeared", "yes");
            }
            if (!TextUtils.isEmpty("content watch now")) {
                yuppDataMap.put("source", "content watch now");
            }
            // The popup is shown here, inside the build, and only when an activity is attached.
            dialog.show();
        }
        return dialog;
    }


    /**
     * Sets Error Message visible state
     *
     * @param text
     */
    public final void setErrorText(String text) {
        // onError routes network and no-match messages through here; a null subtitle means the
        // voice popup was never built, so the call does nothing.
        if (subTitleView != null) {
            subTitleView.setText(text);
        }
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Fragment.onAttach(Context) calls onAttach(Activity) first when the host is an activity,
        // so that overload's assignment runs and this one then overwrites it. getArguments is null
        // for a fragment not made by newInstance, and that throws here.
        this.activity = getActivity();
        this.context = getActivity();
        dialogType = (DialogType) getArguments().getSerializable("dialog_type");
        LogcatLogger.debug(tag, "onAttach context");
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast assumes the host is a FragmentActivity, the only host type the rest of the
        // class uses.
        this.activity = (FragmentActivity) activity;
        LogcatLogger.debug(tag, "onAttach activity");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        LogcatLogger.debug(tag, "onActivityCreated");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        LogcatLogger.debug(tag, "onViewStateRestored " + savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        LogcatLogger.debug(tag, "onSaveInstanceState " + outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogcatLogger.debug(tag, "onCreate");
        // Recorded before onCreateDialog runs, so the static handle points at this fragment while
        // it builds and shows its popup.
        instance = this;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        LogcatLogger.debug(tag, "onStart");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogcatLogger.debug(tag, "onResume");
        CrashLogger crashLogger = CrashLogger.getInstance();
        app.util.SharedHelpers.logAtLevel(new StringBuilder(), tag, " onResume", crashLogger);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogcatLogger.debug(tag, "onPause");
        CrashLogger crashLogger = CrashLogger.getInstance();
        app.util.SharedHelpers.logAtLevel(new StringBuilder(), tag, " onPause", crashLogger);
        // Pausing closes the popup for every type except the app update and subscription-activate
        // ones, which stay up across pause and resume.
        if (dialog != null && dialog.isShowing() && dialogType != DialogType.DIALOG_APP_UPDATE_POPUP && dialogType != DialogType.DIALOG_SUBSCRIPTION_ACTIVATE_DIALOG) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LogcatLogger.debug(tag, "onStop");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        LogcatLogger.debug(tag, "onDestroyView");

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogcatLogger.debug(tag, "onDestroy");
        // The recognizer belongs to MainActivity, not this fragment. Stopping, cancelling and
        // destroying it here ends any voice session when the fragment goes away, even if the popup
        // was never the voice one.
        if (activity instanceof MainActivity && ((MainActivity) activity).speechRecognizer != null) {
            ((MainActivity) activity).speechRecognizer.stopListening();
            ((MainActivity) activity).speechRecognizer.cancel();
            ((MainActivity) activity).speechRecognizer.destroy();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later callbacks see no host; the builders and navigateToSearch read this
        // field and expect it to be set.
        activity = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogcatLogger.debug(tag, "onCancel");
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        LogcatLogger.debug(tag, "onDismiss");
        CrashLogger crashLogger = CrashLogger.getInstance();
        app.util.SharedHelpers.logAtLevel(new StringBuilder(), tag, " onDismiss", crashLogger);
        // The callback runs only if it is still set, and never for DIALOG_SIGNIN_FAILURE_POPUP.
        // Either way it is then cleared along with the static instance, and the pending navigation
        // view, if any, is made visible again.
        if (dismissListener != null) {
            if (dialogType != null && dialogType != DialogType.DIALOG_SIGNIN_FAILURE_POPUP) {
                dismissListener.onDismiss();
            }
            dismissListener = null;
            instance = null;
            if (NavigationHelper.pendingView != null && NavigationHelper.pendingViewHost != null) {
                NavigationHelper.pendingView.setVisibility(View.VISIBLE);
            }
        }
        // Timer cleanup and gradient reset run on every dismiss, whether or not a callback was
        // set; each host type has its own gradient switch.
        cancelTimer();
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).setBackgroundGradientVisible(false);
        }
        if (activity != null && activity instanceof FragmentHelperActivity) {
            ((FragmentHelperActivity) activity).setGradientVisible(false);
        }
        if (activity != null && activity instanceof TrailersAndMoreActivity) {
            ((TrailersAndMoreActivity) activity).setGradientVisible(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The base dialog this builds is discarded; the switch below returns the popup that is
        // actually used.
        super.onCreateDialog(savedInstanceState);
        LogcatLogger.debug(tag, StringUtils2.builder("onCreateDialog    ").append(dialogType).toString());
        CrashLogger.getInstance().log(tag + " onCreateDialog    " + dialogType);

        // the cases are DialogType ordinals
        switch (dialogType.ordinal()) {

            // The cases are DialogType ordinals, so reordering or inserting enum constants changes
            // which popup a type gets. Ordinals 12 to 17, 23 to 26, 29, 34, 37 to 40 and 45 and
            // above fall to default, which returns whatever the dialog field holds: nothing, for a
            // new fragment.
            case 0:
            case 31:
                return showSimpleMessageDialog();

            case 1: {
                // Permission-denied popup: okay uses DialogButtonListener code 0 and cancel code
                // 1. Cancel is shown only with a second label, but it gets its listener in every
                // case.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_permission_denied_popup);
                if (dialog.getWindow() != null)
                    ErrorDialogs.setWindowBackground(0, dialog.getWindow());
                TextView message = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                AppCompatButton buttonOkay = (AppCompatButton) dialog.findViewById(R.id.action_okay);
                AppCompatButton buttonCancel = (AppCompatButton) dialog.findViewById(R.id.action_cancel);
                buttonOkay.setTag(getString(R.string.action_okay));
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        message.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        buttonOkay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        buttonOkay.setTag(dialogArgs.get("dialog_key_action_label"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        buttonCancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        buttonCancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        buttonCancel.setVisibility(View.VISIBLE);
                    }
                }
                buttonOkay.setOnClickListener(new DialogButtonListener(this, buttonOkay, 0));
                buttonCancel.setOnClickListener(new DialogButtonListener(this, buttonCancel, 1));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
                return dialog;
            }

            case 2:
            case 3: {
                // useSidePopup is a global one-shot switch. It picks the side panel layout with a
                // gradient behind it and is reset to false right away, so the next popup of this
                // kind is centred again unless the flag is set once more.
                if (AppConstants.useSidePopup) {
                    dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                    dialog.setContentView(R.layout.dialog_message_popup_new);
                    window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        window.setGravity(Gravity.END);
                        window.setWindowAnimations(R.style.style_custom_dialog_animation);
                    }
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).setBackgroundGradientVisible(true);
                    }
                    if (activity instanceof FragmentHelperActivity) {
                        ((FragmentHelperActivity) activity).setGradientVisible(true);
                    }
                    AppConstants.useSidePopup = false;
                } else {
                    dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                    dialog.setContentView(R.layout.dialog_message_popup);
                }
                if (dialog.getWindow() != null)
                    ErrorDialogs.setWindowBackground(0, dialog.getWindow());
                ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);
                TextView heading = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
                TextView message = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                Button buttonOkay = (Button) dialog.findViewById(R.id.action_okay);
                Button buttonCancel = (Button) dialog.findViewById(R.id.action_cancel);
                Button buttonExtra = (Button) dialog.findViewById(R.id.action_extra_button);
                // Okay stays hidden unless a first label is given, and cancel is hidden without a
                // second label. The extra button closes the popup through DialogDismissListener
                // code 0 rather than a Helpers action.
                buttonOkay.setVisibility(View.GONE);
                // Only the key's presence matters; any value, even "true", turns cancelable off.
                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    this.cancelable = false;
                }
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        heading.setVisibility(View.VISIBLE);
                        heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        message.setVisibility(View.VISIBLE);
                        message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        buttonOkay.setVisibility(View.VISIBLE);
                        buttonOkay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        buttonOkay.setTag(dialogArgs.get("dialog_key_action_label"));
                        Helpers.setClickListener(this, buttonOkay, 2);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        buttonCancel.setVisibility(View.VISIBLE);
                        buttonCancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        buttonCancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        Helpers.setClickListener(this, buttonCancel, 3);
                    } else {
                        buttonCancel.setVisibility(View.GONE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        buttonExtra.setVisibility(View.VISIBLE);
                        buttonExtra.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        buttonExtra.setTag(dialogArgs.get("dialog_key_action_label3"));
                        buttonExtra.setOnClickListener(new DialogDismissListener(this, 0));
                    }
                }
                return dialog;
            }

            case 4: {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                NonViLoginPopupConfig nonViLoginConfig = OttApi.getPreferenceManager().getNonViLoginConfig();
                // With no config from preferences, no new popup is built, and the method returns
                // whatever the dialog field held before.
                if (nonViLoginConfig != null) {
                    dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                    dialog.setContentView(R.layout.dialog_non_vi_login_popup);
                    window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        window.setGravity(Gravity.END);
                        window.setWindowAnimations(R.style.style_custom_dialog_animation);
                    }
                    if (dialog.getWindow() != null)
                        ErrorDialogs.setWindowBackground(0, dialog.getWindow());
                    TextView popupTitle = (TextView) dialog.findViewById(R.id.popup_title_tv);
                    TextView popupSubtitle = (TextView) dialog.findViewById(R.id.popup_subtitle_tv);
                    Button popupButton = (AppCompatButton) dialog.findViewById(R.id.popup_button);
                    AppCompatImageView qrCode = (AppCompatImageView) dialog.findViewById(R.id.dialog_qr_code);
                    popupButton.requestFocus();
                    RecyclerView tickedItems = (RecyclerView) dialog.findViewById(R.id.ticked_items_recyclerview);
                    RecyclerView contentPartnerItems = (RecyclerView) dialog.findViewById(R.id.content_partner_items_recyclerview);
                    if (popupTitle != null) {
                        popupTitle.setText(nonViLoginConfig.getTitle());
                    }
                    if (popupSubtitle != null && nonViLoginConfig.getSubtitle() != null) {
                        // The config writes line breaks as the two characters "/n", which become
                        // real newlines here: "First/nSecond" shows on two lines.
                        popupSubtitle.setText(nonViLoginConfig.getSubtitle().replace("/n", "\n"));
                    }
                    popupButton.setText(nonViLoginConfig.getButtonText());
                    if (qrCode != null) {
                        // The QR code encodes the config target, or a fixed fallback address when
                        // the target is null or empty.
                        loadImage(qrCode,
                                nonViLoginConfig.getTarget() != null && !nonViLoginConfig.getTarget().isEmpty()
                                        ? nonViLoginConfig.getTarget() : "https://movies.example/");
                    }
                    popupButton.setOnClickListener(new DialogDismissListener(this, 4));
                    List<String> tickMarks = nonViLoginConfig.getTickMarks();
                    // Tick marks go in a vertical list and content partner icons in a four-column
                    // grid, both through PartnerAdapter with a different mode string.
                    tickedItems.setAdapter(new PartnerAdapter(getContext(), tickMarks, "TickedData"));
                    tickedItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    List<String> cpIcons = nonViLoginConfig.getCpIcons();
                    contentPartnerItems.setAdapter(new PartnerAdapter(getContext(), cpIcons, "ContentParterData"));
                    contentPartnerItems.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    dialog.show();
                    if (dialog.isShowing()) {
                        if (activity instanceof FragmentHelperActivity) {
                            ((FragmentHelperActivity) activity).setGradientVisible(true);
                        }
                    }
                }
                return dialog;
            }

            case 5: {
                HashMap args = dialogArgs;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_logout_from_cocp);
                if (dialog.getWindow() != null)
                    ErrorDialogs.setWindowBackground(0, dialog.getWindow());
                final ImageView cocpImageview = (ImageView) dialog.findViewById(R.id.cocp_main_imageview);
                final ImageView popup_dialog_logo = (ImageView) dialog.findViewById(R.id.popup_dialog_logo);
                final TextView cocpTitle = (TextView) dialog.findViewById(R.id.cocp_title_textview);
                final TextView cocpSubtitle = (TextView) dialog.findViewById(R.id.cocp_subtitle_textview);
                final AppCompatButton stay_signed_in = (AppCompatButton) dialog.findViewById(R.id.cocp_button);
                final AppCompatButton logout_from_other_device = (AppCompatButton) dialog.findViewById(R.id.cocp_button2);
                final LinearLayout main_dialog_layout = (LinearLayout) dialog.findViewById(R.id.main_dialog_full_screen);
                final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

                String content_type;
                String page_name;
                String target_path;
                String template_code;
                String popupposition = "";
                if (args != null) {
                    String studio_name = args.containsKey("dialog_element_subtype") ? (String) args.get("dialog_element_subtype") : "";
                    template_code = args.containsKey("dialog_template_code") ? (String) args.get("dialog_template_code") : "";
                    page_name = args.containsKey("dialog_popup_name") ? (String) args.get("dialog_popup_name") : "";
                    String position = args.containsKey("dialog_popup_position") ? (String) args.get("dialog_popup_position") : "";
                    content_type = "";
                    if (args.containsKey("content_type")) {
                        content_type = (String) args.get("content_type");
                    }
                    // Without dialog_key_target_path, the element subtype is used as the target
                    // path, and it is "" when that key is missing too.
                    target_path = args.containsKey("dialog_key_target_path") ? (String) args.get("dialog_key_target_path") : studio_name;
                    popupposition = position;
                } else {
                    template_code = "";
                    target_path = "";
                    page_name = "";
                    content_type = "";
                }

                window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    // A popup position of "left", in any case, pins the window to the END edge;
                    // anything else, including a missing position, puts it at the bottom.
                    if (popupposition != null && !popupposition.isEmpty() && popupposition.equalsIgnoreCase("left")) {
                        window.setGravity(Gravity.END);
                    } else {
                        window.setGravity(Gravity.BOTTOM);
                    }
                    window.setWindowAnimations(R.style.style_custom_dialog_animation);
                }
                // The content context is read now and handed to BottomTemplateCallback, so
                // analytics from that popup describe the content current when it opened, not when
                // it is clicked.
                String title = RecommendationManager.getInstance().contentTitle;
                String genre = RecommendationManager.getInstance().contentGenre;
                String contentType = RecommendationManager.getInstance().contentType;
                String contentPackName = RecommendationManager.getInstance().contentLanguage;
                String partnerName = RecommendationManager.getInstance().contentPartnerName;
                String genreId = RecommendationManager.getInstance().contentID;
                String moduleName = RecommendationManager.getInstance().sourceForAnalytics;
                String moduleSource = RecommendationManager.getInstance().sourceDetailsForAnalytics;
                String seriesName = RecommendationManager.getInstance().contentTvShowName;
                String contentModel = RecommendationManager.getInstance().contentModel;
                int position = RecommendationManager.getInstance().carouselPosition;
                int cardPosition = RecommendationManager.getInstance().contentPosition;
                String carouselName = RecommendationManager.getInstance().carouselTitle;
                // The spinner runs until BottomTemplateCallback handles the reply; that callback
                // also fills the title, subtitle, image, logo and both buttons.
                setProgressVisible(true, progressBar);
                OttApi.getMediaCatalogManager().getBottomTemplateInfo(template_code, target_path, new BottomTemplateCallback(this, progressBar, cocpTitle, cocpSubtitle, cocpImageview, page_name, popup_dialog_logo, stay_signed_in, logout_from_other_device, title, genre, contentType, contentPackName, partnerName, genreId, moduleName, moduleSource, seriesName, contentModel, position, cardPosition, carouselName, content_type, main_dialog_layout));

                dialog.show();
                return dialog;
            }

            case 6:
            case 7:
                return showSubscribeUpgradeDialog(dialogArgs);

            case 8: {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(activity, R.style.style_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_subscribe_nudge_popup);
                if (dialog.getWindow() != null)
                    ErrorDialogs.setWindowBackground(0, dialog.getWindow());
                TextView title = (TextView) dialog.findViewById(R.id.title_textview);
                TextView subtitle = (TextView) dialog.findViewById(R.id.subtitle_textview);
                AppCompatButton subscribeButton = (AppCompatButton) dialog.findViewById(R.id.subscribe_button);
                String element_subtype;
                String template_code;
                if (dialogArgs != null) {
                    element_subtype = dialogArgs.containsKey("dialog_element_subtype") ? (String) dialogArgs.get("dialog_element_subtype") : "";
                    template_code = dialogArgs.containsKey("dialog_template_code") ? (String) dialogArgs.get("dialog_template_code") : "";
                } else {
                    template_code = "";
                    element_subtype = "";
                }
                // Unlike case 5, the element subtype goes in the target path slot of
                // getBottomTemplateInfo; SubscriptionOverlayCallback fills the title, subtitle and
                // subscribe button.
                OttApi.getMediaCatalogManager().getBottomTemplateInfo(template_code, element_subtype, new SubscriptionOverlayCallback(this, title, subtitle, subscribeButton, template_code));
                dialog.show();
                return dialog;
            }

            case 9:
                return showMessageDialog();

            case 10: {
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if (dialog.getWindow() != null)
                    ErrorDialogs.setWindowBackground(0, dialog.getWindow());
                ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);
                TextView heading = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
                TextView message = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                Button buttonOkay = (Button) dialog.findViewById(R.id.action_okay);
                Button buttonCancel = (Button) dialog.findViewById(R.id.action_cancel);
                Button buttonExtra = (Button) dialog.findViewById(R.id.action_extra_button);
                // Same three-button layout as cases 2 and 3, but okay stays visible, and the
                // buttons use Helpers codes 4, 5 and 6.
                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    this.cancelable = false;
                }
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        heading.setVisibility(View.VISIBLE);
                        heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        message.setVisibility(View.VISIBLE);
                        message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        buttonOkay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        buttonOkay.setTag(dialogArgs.get("dialog_key_action_label"));
                        Helpers.setClickListener(this, buttonOkay, 4);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        buttonCancel.setVisibility(View.VISIBLE);
                        buttonCancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        buttonCancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        Helpers.setClickListener(this, buttonCancel, 5);
                    } else {
                        buttonCancel.setVisibility(View.GONE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        buttonExtra.setVisibility(View.VISIBLE);
                        buttonExtra.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        buttonExtra.setTag(dialogArgs.get("dialog_key_action_label3"));
                        Helpers.setClickListener(this, buttonExtra, 6);
                    }
                }
                // dismiss automatically after the given number of seconds
                if (dialogArgs.containsKey("dialog_popup_dismiss_timer_value")) {
                    try {
                        String timerValue = (String) dialogArgs.get("dialog_popup_dismiss_timer_value");
                        if (timerValue != null && !timerValue.equalsIgnoreCase("")) {
                            // The value is in seconds: "5" stores 5000 ms in the global
                            // AppConstants.popupDismissDelayMillis. An empty or non-numeric value
                            // leaves the previous global delay in place, since the parse error is
                            // swallowed.
                            AppConstants.popupDismissDelayMillis = Long.parseLong(timerValue) * 1000L;
                        }
                    } catch (Exception e) {
                    }
                    // The no-argument Handler posts to the current thread's looper; after the
                    // delay, PostedActions acts on the okay button with code 27.
                    new Handler().postDelayed(new PostedActions(this, buttonOkay, 27), AppConstants.popupDismissDelayMillis);
                }
                return dialog;
            }

            case 11: {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_in_app_failue_message_popup);
                Window failureWindow = dialog.getWindow();
                if (failureWindow != null) {
                    failureWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    ErrorDialogs.setWindowBackground(0, dialog.getWindow());
                }
                AppCompatImageView resultImage = (AppCompatImageView) dialog.findViewById(R.id.success_failure_image);
                TextView message = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                TextView freeTrial = (AppCompatTextView) dialog.findViewById(R.id.free_trail);
                TextView heading = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
                AppCompatButton buttonOkay = (AppCompatButton) dialog.findViewById(R.id.action_okay);
                Button buttonCancel = (Button) dialog.findViewById(R.id.action_cancel);
                buttonOkay.setTag(getString(R.string.action_okay));
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        heading.setVisibility(View.VISIBLE);
                        heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        message.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        buttonOkay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        buttonOkay.setTag((CharSequence) dialogArgs.get("dialog_key_action_label"));
                    }
                    if (freeTrial != null && dialogArgs.containsKey("dialog_key_message_free_trail")) {
                        freeTrial.setText((CharSequence) dialogArgs.get("dialog_key_message_free_trail"));
                        freeTrial.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_show_s_f_icon")) {
                        String showIcon = (String) dialogArgs.get("dialog_key_show_s_f_icon");
                        // The result icon appears only when dialog_key_show_s_f_icon is "true" and
                        // a type is given: type "1" shows the success icon and any other type the
                        // failure icon.
                        if (showIcon != null && !showIcon.equalsIgnoreCase("") && showIcon.equalsIgnoreCase("true")
                                && dialogArgs.containsKey("dialog_key_show_s_f_icon_type")) {
                            String iconType = (String) dialogArgs.get("dialog_key_show_s_f_icon_type");
                            if (iconType != null && !iconType.equalsIgnoreCase("") && iconType.equalsIgnoreCase("1")) {
                                resultImage.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon);
                                resultImage.setVisibility(View.VISIBLE);
                            } else {
                                resultImage.setBackgroundResource(R.drawable.ic_subscription_payment_failed_icon);
                                resultImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // The cancel label is read outside the null check on dialogArgs, so this case
                // needs arguments. Cancel uses Helpers code 14 and okay DialogButtonListener code
                // 8.
                if (dialogArgs.containsKey("dialog_key_action_label2")) {
                    buttonCancel.setVisibility(View.VISIBLE);
                    buttonCancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                    buttonCancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                    Helpers.setClickListener(this, buttonCancel, 14);
                } else {
                    buttonCancel.setVisibility(View.GONE);
                }
                buttonOkay.setOnClickListener(new DialogButtonListener(this, buttonOkay, 8));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
                return dialog;
            }

            case 18:
                return showLogoutDialog("dialog_logout_popup");

            case 19:
                return showLogoutDialog("dialog_exit_popup");

            case 20:
                return showPartnerDialog();

            case 21:
                return showVoiceSearchDialog();

            case 22:
                return showStartOverDialog();

            case 27: {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(this.activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_rendering);

                window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    window.setGravity(Gravity.END);
                    window.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                // Views
                final AppCompatTextView title = (AppCompatTextView) dialog.findViewById(R.id.alert_message);
                final AppCompatTextView subTitle = (AppCompatTextView) dialog.findViewById(R.id.alert_description);
                LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.custom_button_layout);

                final AppCompatImageView icon = (AppCompatImageView) dialog.findViewById(R.id.imageView_icon);

                final LinearLayout relativeLayout1 = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_1);
                final LinearLayout relativeLayout2 = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_2);
                final LinearLayout relativeLayout3 = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_3);
                final LinearLayout relativeLayout4 = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_4);
                final LinearLayout relativeLayout5 = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_5);
                overlayPartnerImage = (ImageView) dialog.findViewById(R.id.overlay_partner_image);
                ImageView overlayPartnerImage2 = (ImageView) dialog.findViewById(R.id.overlay_partner_image2);

                final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                final AppCompatTextView subTitle1 = (AppCompatTextView) dialog.findViewById(R.id.alert_subTitle);
                final AppCompatTextView subTitle2 = (AppCompatTextView) dialog.findViewById(R.id.sub_title_1);
                final LinearLayout ratingLayout = (LinearLayout) dialog.findViewById(R.id.rating_main_layout);
                final AppCompatTextView msg1 = (AppCompatTextView) dialog.findViewById(R.id.sub_title_2);
                final AppCompatTextView errorTitle = (AppCompatTextView) dialog.findViewById(R.id.errorTitle);
                // The cast views are stored in fields rather than locals so resetTemplateLayouts
                // can later show the cast row again.
                castLayout = (LinearLayout) dialog.findViewById(R.id.cast_layout);
                castTextView = (AppCompatTextView) dialog.findViewById(R.id.alert_cast);
                castTitleView = (AppCompatTextView) dialog.findViewById(R.id.alert_cast_title);
                overlayGradientLayout = (FrameLayout) dialog.findViewById(R.id.overlay_gradient_background);
                backgroundImage = (ImageView) dialog.findViewById(R.id.background_imageView);
                overlayGradientImage = dialog.findViewById(R.id.overlay_gradient_image);
                bottomLayout = (RelativeLayout) dialog.findViewById(R.id.bottom_relative_layout);

                // loadBottomRenderingTemplate returns this.dialog, so this assignment keeps the
                // same dialog while the template request fills its views.
                dialog = loadBottomRenderingTemplate(title, subTitle, icon, relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, progressBar, subTitle1, ratingLayout, layout, msg1, errorTitle, subTitle2, (LinearLayout) dialog.findViewById(R.id.available_language_layout));

                dialog.show();

                if (dialog.isShowing()) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).setBackgroundGradientVisible(true);
                    }
                }
                // Replaces the dialog's dismiss listener with DismissListener code 1 after the
                // popup is already showing.
                dialog.setOnDismissListener(new DismissListener(this, 1));
                return dialog;
            }

            case 28:
                return showBottomPlayerRendering();

            case 30: {
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_active_streams);
                activeStreamsFragment = new ManageAccountFragment();
                Bundle fragmentArgs = new Bundle();
                // The listener goes into the child fragment's arguments so that
                // ManageAccountFragment can report the end of a stream, and the removal then runs
                // through onSuccess.
                fragmentArgs.putParcelable("genericitem", streamEndListener);
                activeStreamsFragment.setArguments(fragmentArgs);
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The fragment is placed into the dialog's frame and tagged with the
                // ACTIVE_SCREENS value. commitAllowingStateLoss avoids the exception a plain
                // commit would throw after state has been saved.
                ft.replace(R.id.active_screen_frame, activeStreamsFragment, ScreenType.ACTIVE_SCREENS.value);
                ft.commitAllowingStateLoss();
                return dialog;
            }

            case 32:
                return showFailureDialog();

            case 33: {
                dialog = new Dialog(activity, R.style.style_custom_dialog_for_concurrent_stream);
                dialog.setContentView(R.layout.dialog_message_popup_concurrent_stream);
                if (dialog.getWindow() != null)
                    ErrorDialogs.setWindowBackground(0, dialog.getWindow());
                ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);
                TextView heading = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
                TextView message = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                Button buttonOkay = (Button) dialog.findViewById(R.id.action_okay);
                Button buttonCancel = (Button) dialog.findViewById(R.id.action_cancel);
                Button buttonExtra = (Button) dialog.findViewById(R.id.action_extra_button);
                // Concurrent-stream popup: the same three-button pattern as case 10, with Helpers
                // codes 7, 8 and 9 and its own layout and style.
                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    this.cancelable = false;
                }
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        heading.setVisibility(View.VISIBLE);
                        heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        message.setVisibility(View.VISIBLE);
                        message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        buttonOkay.setVisibility(View.VISIBLE);
                        buttonOkay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        buttonOkay.setTag(dialogArgs.get("dialog_key_action_label"));
                        Helpers.setClickListener(this, buttonOkay, 7);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        buttonCancel.setVisibility(View.VISIBLE);
                        buttonCancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        buttonCancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        Helpers.setClickListener(this, buttonCancel, 8);
                    } else {
                        buttonCancel.setVisibility(View.GONE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        buttonExtra.setVisibility(View.VISIBLE);
                        buttonExtra.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        buttonExtra.setTag(dialogArgs.get("dialog_key_action_label3"));
                        Helpers.setClickListener(this, buttonExtra, 9);
                    }
                }
                return dialog;
            }

            case 35:
                return showAppUpgradeDialog();

            case 36: {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_rendering_banners);
                if (dialogArgs != null && dialogArgs.containsKey("navigation_fragment")) {
                    String source = (String) dialogArgs.get("navigation_fragment");
                }
                bannerWindow = dialog.getWindow();
                if (bannerWindow != null) {
                    // The banner spans the width but only its content height, anchored to the
                    // bottom centre.
                    bannerWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    bannerWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    bannerWindow.setWindowAnimations(R.style.style_custom_dialog_animation);
                }
                TextView message = (TextView) dialog.findViewById(R.id.alert_message);
                TextView subTitle = (TextView) dialog.findViewById(R.id.alert_subTitle);
                AppCompatButton button = (AppCompatButton) dialog.findViewById(R.id.button);
                AppCompatButton button2 = (AppCompatButton) dialog.findViewById(R.id.button_2);
                button.setVisibility(View.VISIBLE);
                AppCompatTextView errorTitle = (AppCompatTextView) dialog.findViewById(R.id.errorTitle);
                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                // Both keys must be present, since toString is called on each value directly.
                // BannerTemplateCallback fills the texts and both buttons once the banner info
                // arrives.
                OttApi.getBannerTemplateInfo(dialogArgs.get("dialog_template_code").toString(), dialogArgs.get("dialog_key_target_path").toString(),
                        new BannerTemplateCallback(this, progressBar, message, subTitle, button, button2, errorTitle));
                dialog.setOnDismissListener(new DismissListener(this, 2));
                return dialog;
            }

            case 41:
                return showActivateNowDialog();

            case 42:
                return showActivationDoneDialog();

            case 43:
                return showActivationErrorDialog();

            case 44:
                return showRatingDialog(dialogArgs, null, null);

            default:
                return dialog;
        }
    }


    /**
     * Reads the template code, target path, page name and section data from dialogArgs, finds the
     * DialogTemplate, and if one is found, starts getBottomTemplateInfo with a DialogContext that
     * holds every view of the panel. Without a template it shows the error title and hides the
     * spinner. It always returns this.dialog.
     */
    public final Dialog loadBottomRenderingTemplate(final AppCompatTextView title, final AppCompatTextView subTitle, final AppCompatImageView icon, final LinearLayout relativeLayout1, final LinearLayout relativeLayout2, final LinearLayout relativeLayout3, final LinearLayout relativeLayout4, final LinearLayout relativeLayout5, final ProgressBar progressBar, final AppCompatTextView subTitle1, final LinearLayout ratingLayout, final LinearLayout layout, final AppCompatTextView msg1, final AppCompatTextView errorTitle, final AppCompatTextView subTitle2, LinearLayout availableLanguageLayout) {
        String template_code, page_name, section_position, target_path, content_position, section_Name;
        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_target_path")) {
                target_path = (String) dialogArgs.get("dialog_key_target_path");
            } else {
                target_path = "";
            }

            if (dialogArgs.containsKey("dialog_template_code")) {
                template_code = (String) dialogArgs.get("dialog_template_code");
            } else {
                template_code = "";
            }

            if (dialogArgs.containsKey("navigation_fragment")) {
                page_name = (String) dialogArgs.get("navigation_fragment");
            } else {
                page_name = "";
            }

            if (dialogArgs.containsKey("Section_Position")) {
                section_position = (String) dialogArgs.get("Section_Position");
                // The section position is parsed into RecommendationManager's carousel position.
                // Like Content_Position below, it is parsed outside any try, so a non-numeric
                // value throws NumberFormatException out of this method.
                RecommendationManager.getInstance().setCarouselPosition(Integer.parseInt(section_position));
            } else {
                section_position = null;
            }

            if (dialogArgs.containsKey("Content_Position")) {
                content_position = (String) dialogArgs.get("Content_Position");
                // Content_Position arrives one-based: "1" is stored as 0 in contentPosition.
                contentPosition = Integer.parseInt(content_position) - 1;
            } else {
                content_position = null;
            }

            if (dialogArgs.containsKey("Section_Name")) {
                section_Name = (String) dialogArgs.get("Section_Name");
            } else {
                section_Name = null;
            }

        } else {
            section_Name = null;
            section_position = null;
            content_position = null;
            template_code = null;
            target_path = null;
            page_name = null;
        }

        // template from the pending object, else from the shared cache
        DialogTemplate[] dialogTemplateHolder = {null};
        // A non-null pendingObject always wins, even when it is not a DialogTemplate; in that case
        // the holder stays null and the error title is shown.
        if (pendingObject != null) {
            dialogTemplateHolder[0] = pendingObject instanceof DialogTemplate ? (DialogTemplate) pendingObject : null;
        } else {
            try {
                HashMap<String, Object> cache = AppConstants.sharedCache;
                if (cache.size() > 0) {
                    for (Map.Entry<String, Object> entry : cache.entrySet()) {
                        // The cache key is matched against the template code in any case. A value
                        // that is not a DialogTemplate throws ClassCastException, which the empty
                        // catch swallows, leaving the holder null.
                        if (entry.getKey().equalsIgnoreCase(template_code)) {
                            dialogTemplateHolder[0] = (DialogTemplate) entry.getValue();
                            break;
                        }
                    }
                } else {
                    // FilterCallback gets the one-element array so it can store a template it
                    // finds. The check below runs right after the request is sent, and sees a
                    // template only if the callback has already written it.
                    OttApi.fetchBottomTemplates(new FilterCallback(this, template_code, dialogTemplateHolder));
                }
            } catch (Exception ignored) {

            }
        }
        if (dialogTemplateHolder[0] != null) {
            try {
                RestAdapter.enableCache(false);
                DialogTemplate dialogTemplate = dialogTemplateHolder[0];
                // Section data goes into the instance map only for the keys present, so earlier
                // values for missing keys remain.
                if (section_Name != null)
                    sectionDetails.put("Section_Name", section_Name);
                if (section_position != null)
                    sectionDetails.put("Section_Position", section_position);
                if (content_position != null)
                    sectionDetails.put("Content_Position", content_position);

                targetPath = target_path;
                LogcatLogger.debug("PATH", "" + target_path);
                MediaCatalogManager mediaCatalogManager = OttApi.getMediaCatalogManager();
                // page_name fills two slots of DialogContext. The context bundles every panel view
                // with the template and codes, so the reply can render title, rows, rating,
                // languages and error state.
                DialogContext bottomTemplateCallback = new DialogContext(this, icon, layout, title, subTitle1, subTitle2, ratingLayout, msg1, progressBar, page_name, availableLanguageLayout, subTitle, dialogTemplate, relativeLayout3, page_name, relativeLayout1, relativeLayout2, relativeLayout4, relativeLayout5, target_path, errorTitle, template_code);
                mediaCatalogManager.getBottomTemplateInfo(template_code, target_path, bottomTemplateCallback);
            } catch (Exception e) {
                // A failure while building the request only hides the spinner; the error title
                // stays as it was.
                setProgressVisible(false, progressBar);
            }
        } else {
            if (errorTitle != null) {
                errorTitle.setVisibility(View.VISIBLE);
            }
            setProgressVisible(false, progressBar);
        }
        return this.dialog;
    }


    public void fetchDeeplink(String targetPath, String action, String source) {
        // The previous result is cleared first, so DeeplinkCallback starts from empty values for
        // this target.
        this.deeplinkTarget = "";
        this.deeplinkSource = "";
        // Without a pending object the media item counts as not fetched, and false is passed to
        // getDeeplinkInfo.
        boolean isMediaItemFetched = pendingObject != null ? NavigationHelper.isNetworkInstalled(pendingObject, activity) : false;

        OttApi.getMediaCatalogManager().getDeeplinkInfo(targetPath, isMediaItemFetched, new DeeplinkCallback(this, targetPath, source, action));
    }

    // Shows the given text as a QR code
    public void loadImage(AppCompatImageView imageView, String url) {
        if (url != null) {
            // The QR image is generated at size 800 with a 50-unit border that is cleared, at
            // pattern scale 1, with automatic colours switched off.
            ImageOptions displayImageOptions = new ImageOptions();
            displayImageOptions.lightColor = -1;
            displayImageOptions.darkColor = -16777216;
            displayImageOptions.backgroundColor = -1;
            displayImageOptions.auto = false;

            ImageRequest imageRequest = new ImageRequest();
            imageRequest.setContent(url);
            imageRequest.size = 800;
            imageRequest.borderWidth = 50;
            imageRequest.patternScale = 1.0f;
            imageRequest.clearBorder = true;
            imageRequest.setOptions(displayImageOptions);

            // The no-argument Handler belongs to the current thread, so TaskRunnable runs on a
            // later pass of that looper and then renders the request into the image view.
            new Handler().post(new TaskRunnable(this, imageRequest, imageView, 12));
        }
    }

    /**
     * The tag holds uri, which loadFormForButton later reads as the template code. setWidth(300)
     * fixes the width at 300 px on top of the layout params, and the id 0 button takes initial
     * focus.
     */
    public final AppCompatButton createActionButton(String title, String uri, int id, LinearLayout.LayoutParams buttonParams, int background, ActionButtonBuilder buttonBuilder) {

        AppCompatButton actionButton = new AppCompatButton(buttonBuilder, null);
        actionButton.setText(title);
        actionButton.setBackgroundResource(background);
        actionButton.setLayoutParams(buttonParams);
        actionButton.setWidth(300);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) activity.getResources().getDimension(2131166358));
        actionButton.setId(id);
        actionButton.setAllCaps(false);
        actionButton.setTag(uri);
        if (id == 0) {
            actionButton.requestFocus();
        }
        return actionButton;
    }

    public void launchSubscribePlan(String templateCode) {
        LogcatLogger.verbose("brand_name", AppConstants.deviceBrand);
        Device device = AppConfig.device;
        // Opens the partner plans screen as a subscribe action with an empty PartnerList and the
        // given template code; the brand and device values read above do not change the call.
        NavigationHelper.openPartnerPlans(activity, ScreenType.STATIC_PACKAGE_PAGE, ScreenType.SECTION_SCREEN, PlanAction.SUBSCRIBE_PLAN, 118, new PartnerList(), templateCode);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Replaces DialogFragment.show with a plain add committed with allowed state loss, so
            // showing after onSaveInstanceState does not throw; the catch covers any
            // IllegalStateException that is still raised.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Exception happens after onSaveInstanceState()
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        LogcatLogger.debug(tag, "onBufferReceived");
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        LogcatLogger.debug(tag, "onEvent");
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        LogcatLogger.debug(tag, "onReadyForSpeech");
        CrashLogger.getInstance().log("CustomDialogFrag > onReadyForSpeech");

        // Speech callbacks can come after the fragment is detached; the guard stops the UI from
        // updating then. A ready state hides try again and shows both wave images.
        if (this.activity != null && isAdded() && getResources() != null) {

            titleView.setText(activity.getResources().getString(R.string.just_say_it_i_am_listening));
            subTitleView.setText(activity.getResources().getString(R.string.ex_text));
            waveLeft.setVisibility(View.VISIBLE);
            waveRight.setVisibility(View.VISIBLE);
            tryAgainButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogcatLogger.debug(tag, "onLowMemory");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBeginningOfSpeech() {
        LogcatLogger.debug(tag, "onBeginningOfSpeech");
        CrashLogger.getInstance().log("CustomDialogFrag > onBeginningOfSpeech");

    }

    @Override
    public void onEndOfSpeech() {
        LogcatLogger.debug(tag, "onEndOfSpeech");

    }


    @Override
    public void onError(int errorCode) {
        // Errors that arrive while the fragment is not added are dropped. Otherwise the waves are
        // hidden, try again is shown and focused, and the title changes to the missed message.
        if (isAdded()) {
            if (waveLeft != null) {
                waveLeft.setVisibility(View.GONE);
            }
            if (waveRight != null) {
                waveRight.setVisibility(View.GONE);
            }
            if (tryAgainButton != null) {
                tryAgainButton.setVisibility(View.VISIBLE);
                tryAgainButton.requestFocus();
            }
            if (titleView != null) {
                titleView.setText(getResources().getString(R.string.oopes_we_missed_it));
            }

            // Each SpeechRecognizer error code maps to its own subtitle. Network and no-match
            // errors use string resources through setErrorText, while the others use fixed English
            // text; unknown codes show "Please try again.".
            switch (errorCode) {
                case SpeechRecognizer.ERROR_AUDIO:
                    LogcatLogger.debug(tag, "Audio recording error");
                    if (subTitleView != null) {
                        subTitleView.setText("Error recording audio");
                    }
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    LogcatLogger.debug(tag, "Client side error");
                    if (subTitleView != null) {
                        subTitleView.setText("Some Error occured");
                    }
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    LogcatLogger.debug(tag, "Insufficient permissions");
                    if (subTitleView != null) {
                        subTitleView.setText("Insufficient permissions");
                    }
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    LogcatLogger.debug(tag, "Network error");
                    setErrorText(getResources().getString(R.string.error_checkinternet));
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    LogcatLogger.debug(tag, "Network timeout");
                    if (subTitleView != null) {
                        subTitleView.setText("Network timeout");
                    }
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    LogcatLogger.debug(tag, "No match");
                    setErrorText(getResources().getString(R.string.please_try_saying_it_again));
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    LogcatLogger.debug(tag, "RecognitionService busy");
                    if (subTitleView != null) {
                        subTitleView.setText("Recognition Service busy");
                    }
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    LogcatLogger.debug(tag, "error from server");
                    if (subTitleView != null) {
                        subTitleView.setText("Something went wrong");
                    }
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    LogcatLogger.debug(tag, "No speech input");
                    if (subTitleView != null) {
                        subTitleView.setText("Not audible");
                    }
                    break;
                default:
                    LogcatLogger.debug(tag, "Didn't understand, please try again.");
                    if (subTitleView != null) {
                        subTitleView.setText("Please try again.");
                    }
                    break;
            }
        }

    }

    @Override
    public void onPartialResults(final Bundle partialResults) {
        CrashLogger.getInstance().log("CustomDialogFrag > onPartialResults");
        String bundle = "";
        // The last entry of the partial hypothesis list is shown as the running text. An empty
        // list would make get(-1) throw, so the recognizer is expected to send at least one entry.
        ArrayList<String> partialResultsList = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        float[] rResults = partialResults.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
        if (rResults != null) {
            for (int i = 0; i < rResults.length; i++) {
                LogcatLogger.verbose(tag, i + ": confidence === " + "Results -- " + partialResults.get(String.valueOf(i)));
                LogcatLogger.verbose(tag, i + ":  confidence : " + rResults[i]);
            }
        }
        bundle = partialResultsList.get(partialResultsList.size() - 1);
        bundle.split("\\s+")[0].equalsIgnoreCase("play");
        searchStringView.setText(bundle);
        // The bubble appears only while there is text, so an empty partial result hides it again.
        if (searchStringView.getText().length() != 0) {
            searchedTextLayout.setVisibility(View.VISIBLE);
        } else {
            searchedTextLayout.setVisibility(View.GONE);
        }
        StringUtils2.logPair("onPartialResults -- ", bundle, tag);


    }

    @Override
    public void onResults(final Bundle results) {
        LogcatLogger.debug(tag, "onResults");
        CrashLogger.getInstance().log("CustomDialogFrag > onResults");
        // Only the first entry of the final hypotheses is used as the query.
        String bundle = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
        searchStringView.setText(bundle);
        if (searchStringView.getText().length() != 0) {
            searchedTextLayout.setVisibility(View.VISIBLE);
        } else {
            searchedTextLayout.setVisibility(View.GONE);
        }
        LogcatLogger.debug(tag, bundle);
        String initialKeyWord;
        // A command counts as "play" when its first word, split on whitespace, is "play" in any
        // case; "playing cards" does not match.
        if (bundle.split("\\s+")[0].equalsIgnoreCase("play")) {
            isPlayCommand = true;
            initialKeyWord = "Play";
        } else {
            isPlayCommand = false;
            initialKeyWord = "";
        }

        // drop the leading "play " from the query
        if (isPlayCommand) {
            // Removes the first five characters, "play" plus one separator: "play batman" becomes
            // "batman", and a bare "Play" becomes "". With two spaces, "play  batman" keeps a
            // leading space.
            if (bundle.length() >= 5) {
                bundle = bundle.substring(5);
            } else {
                bundle = "";
            }
        }
        LogcatLogger.debug(tag, StringUtils2.builder("onResults - ").append(bundle.toLowerCase(Locale.ROOT)).toString());
        if (isPlayCommand) {
            // A pending play path goes to VoiceSearchLauncher after 300 ms. Otherwise the stripped
            // query is searched, or the word "Play" when nothing followed it.
            if (pendingPlayPath != null && !pendingPlayPath.isEmpty()) {
                new Handler().postDelayed(new VoiceSearchLauncher(this, 1), 300L);
            } else if (!bundle.isEmpty()) {
                navigateToSearch(activity, bundle);
            } else {
                navigateToSearch(activity, initialKeyWord);
            }
        } else {
            navigateToSearch(activity, bundle);
        }

    }

    /**
     * Reuses the search screen if it is already showing; otherwise it selects the search menu
     * entry and replaces the browse area with a new SearchFragment. Either way the popup is
     * dismissed at the end.
     */
    public final void navigateToSearch(final Activity activity, final String bundle) {
        LogcatLogger.debug(tag, ((MainActivity) this.activity).findBrowseFragment().getClass().getSimpleName());
        Fragment currentFragment;
        if (this.activity instanceof MainActivity) {
            currentFragment = ((MainActivity) this.activity).findBrowseFragment();
        } else {
            currentFragment = null;
        }
        if (currentFragment instanceof SearchFragment) {
            LogcatLogger.debug(tag, "navigateToSearchPage");
            if (((MainActivity) this.activity).findBrowseFragment() instanceof SearchFragment) {
                SearchFragment searchFragment = (SearchFragment) currentFragment;
                // The open SearchFragment runs the new query in place, then is marked as a voice
                // search.
                searchFragment.startSearch(bundle);
                searchFragment.isVoiceSearch = true;
            }
        } else if (activity != null && !activity.isFinishing()) {
            if (this.activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) this.activity;
                // The first menu whose target path is "search", in any case, becomes the selected
                // index; if none matches, the index stays as it was.
                for (int i = 0; i < mainActivity.menuList.size(); i++) {
                    if (((Menu) mainActivity.menuList.get(i)).getTargetPath().equalsIgnoreCase("search")) {
                        mainActivity.selectedMenuIndex = i;
                        break;
                    }
                }
                mainActivity.previousMenuIndex = 0;
                mainActivity.sliderFragment.setSelectionEnabled(true);
                mainActivity.hideSliderHighlight();
            }
            FragmentManager fragmentManager = ((MainActivity) activity).getSupportFragmentManager();
            if (fragmentManager != null) {
                Fragment searchFragment = new SearchFragment();
                Bundle bundle2 = new Bundle();
                // The new screen learns its source and query through its arguments. It goes on the
                // back stack as "search", so back returns to the previous browse screen.
                bundle2.putString("screen_source", "Voice Search");
                bundle2.putString("search_string", bundle);
                searchFragment.setArguments(bundle2);
                FragmentTransaction fTransaction = fragmentManager.beginTransaction();
                fTransaction.replace(R.id.main_browse_fragment, searchFragment);
                fTransaction.addToBackStack("search");
                fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fTransaction.commitAllowingStateLoss();
            }
        }
        dismiss();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 700, the microphone request from showVoiceSearchDialog, is handled; other
        // request codes are ignored here.
        switch (requestCode) {
            case 700:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant rebuilds the voice popup's views through the same builder, which
                    // finds the permission now granted.
                    showVoiceSearchDialog();
                } else {
                    Toast.makeText(getContext(), "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public static boolean canShowTemplate(CustomDialogFragment fragment) {
        // Returns true for every fragment, so templates are never held back here.
        return true;
    }

    public static AppCompatButton buildActionButton(CustomDialogFragment fragment, String title, String uri, int id,
            LinearLayout.LayoutParams buttonParams, int background, ActionButtonBuilder buttonBuilder) {
        // Static entry point that forwards to createActionButton, so the button gets the same tag,
        // width and focus rules.
        return fragment.createActionButton(title, uri, id, buttonParams, background, buttonBuilder);
    }

    public static void toggleProgress(CustomDialogFragment fragment, boolean show, ProgressBar progressBar) {
        // Static wrapper around setProgressVisible, with the same null-bar handling.
        fragment.setProgressVisible(show, progressBar);
    }

    public static HashMap getDialogArgs() {
        // Returns the shared static map, which reflects the latest newInstance call, not
        // necessarily the popup this caller belongs to.
        return dialogArgs;
    }

    public static String getLogTag(CustomDialogFragment fragment) {
        return fragment.tag;
    }

    public static boolean getCanDismiss(CustomDialogFragment fragment) {
        // canDismiss is only read and written through these helpers; nothing else in this class
        // changes it.
        return fragment.canDismiss;
    }

    public static FragmentActivity getHostActivity(CustomDialogFragment fragment) {
        return fragment.activity;
    }

    public static HashMap getExtras(CustomDialogFragment fragment) {
        // These return the live maps, not copies, so changes made by a caller show up in this
        // fragment.
        return fragment.extras;
    }

    public static HashMap getSectionDetails(CustomDialogFragment fragment) {
        return fragment.sectionDetails;
    }

    public static void setCanDismiss(CustomDialogFragment fragment, boolean canDismiss) {
        fragment.canDismiss = canDismiss;
    }

    public static void setProcessing(CustomDialogFragment fragment, boolean processing) {
        // processing is only set through this helper in this class.
        fragment.processing = processing;
    }

    // The names the popup listeners (app/dialog) use for the helpers above.

    public static void reportSelectionAnalytics(CustomDialogFragment fragment, String category, String action,
            String label, String value) {
        // Alias of trackPopupEvent, so the content context is again read from
        // RecommendationManager at call time.
        trackPopupEvent(fragment, category, action, label, value);
    }

    public static View createDescriptionView(CustomDialogFragment fragment, String text) {
        // Alias of createMessageView, with the same "%n" highlighting rule.
        return createMessageView(fragment, text);
    }

    public static void showResultLayouts(CustomDialogFragment fragment, LinearLayout rowLayout1,
            LinearLayout rowLayout2, LinearLayout rowLayout3, LinearLayout rowLayout4, LinearLayout rowLayout5,
            AppCompatTextView titleText, AppCompatTextView descriptionText, AppCompatTextView alertSubTitle,
            ImageView icon) {
        // Alias of resetTemplateLayouts, which returns the panel to its base state before results
        // are shown.
        resetTemplateLayouts(fragment, rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, titleText,
                descriptionText, alertSubTitle, icon);
    }

    public static void loadFormIntoViews(CustomDialogFragment fragment, AppCompatButton button,
            LinearLayout rowLayout1, LinearLayout rowLayout2, LinearLayout rowLayout3, LinearLayout rowLayout4,
            LinearLayout rowLayout5, AppCompatTextView titleText, AppCompatTextView descriptionText,
            AppCompatTextView alertSubTitle, LinearLayout extraLayout1, LinearLayout extraLayout2,
            AppCompatTextView extraText1, AppCompatImageView icon, ProgressBar progressBar, Resources resources,
            MediaCatalogManager manager, String targetPathValue, LinearLayout.LayoutParams buttonParams,
            ActionButtonBuilder buttonBuilder, LinearLayout.LayoutParams checkBoxParams,
            LinearLayout.LayoutParams radioParams, int buttonBackground, int radioBackground,
            AppCompatTextView extraText2, String pageName, String sourceName, AppCompatTextView extraText3,
            LinearLayout languageLayout) {
        // Alias of loadFormForButton; the button's tag still has to be the template code String.
        loadFormForButton(fragment, button, rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, titleText,
                descriptionText, alertSubTitle, extraLayout1, extraLayout2, extraText1, icon, progressBar, resources,
                manager, targetPathValue, buttonParams, buttonBuilder, checkBoxParams, radioParams, buttonBackground,
                radioBackground, extraText2, pageName, sourceName, extraText3, languageLayout);
    }

}
