/*
 * Consumes a loaded details page. It stores the page, its buttons and its pane list on the
 * fragment, then finds the first pane of kind Content. If that content has a row whose data type
 * is button, it rebuilds the action-button strip in the detail_info_r2 container from the
 * content's rows. Every button gets its text, tag, content description (the element target),
 * clickability and fragment.buttonClickListener set from its element. It then copies page
 * attributes into the AnalyticsProperties singleton, using -1 for missing values, and hides
 * progress; a failure only hides progress while the fragment is attached.
 */
package app.details;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.vimtv.R;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;

import app.analytics3.AppConfig;
import app.analytics3.AnalyticsProperties;
import app.analytics3.RecommendationManager;
import app.constants.ContentKind;

public class DetailsPageLoader implements MediaCatalogManager.MediaCatalogCallback {

    /**
     * All state this loader produces is written onto this fragment; the loader keeps none of its
     * own.
     */
    public final SectionDetailsFragment fragment;

    public DetailsPageLoader(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {

        ContentPage contentPage = (ContentPage) response;

        // When the fragment is no longer attached, the response is dropped before any fragment
        // field or view is touched, and progress is left as it is.
        if (!fragment.isAdded()) {
            return;
        }

        // These three fields are replaced on every successful load before any view work starts.
        fragment.contentPage = contentPage;
        fragment.pageButtons = contentPage.getPageButtons();
        fragment.pageDataList = contentPage.getPageData();

        if (contentPage.getPageInfo() != null) {
            contentPage.getPageInfo().getPageType();
        }

        // Only the first pane whose kind is Content is handled, because the break at the end of
        // its block leaves this loop; later Content panes are ignored.
        for (int i = 0, size = fragment.pageDataList.size(); i < size; i++) {
            PageData pageData = fragment.pageDataList.get(i);

            ContentKind type = ContentKind.fromValue(pageData.getPaneType());

            if (type == ContentKind.Content) {

                fragment.content = pageData.getContent();

                // Reset so that the button build below runs for this load; it is set back to true
                // once the strip has been processed.
                fragment.buttonsAdded = false;

                // Build the action buttons of the details page
                {
                    // This container receives at most one child from this method: the strip built
                    // in mainLayout.
                    LinearLayoutCompat inflatedView = fragment.rootView.findViewById(R.id.detail_info_r2);

                    // Every button from every row goes into this single LinearLayout, which is
                    // added to the container only if it ends up non-empty.
                    LinearLayout mainLayout = new LinearLayout(fragment.hostActivity);
                    RelativeLayout.LayoutParams layoutParams;
                    final int btnResId = R.layout.sample_button;

                    // The layout params come from the relative_layout_detail_info style, applied
                    // through a ContextThemeWrapper.
                    layoutParams = new RelativeLayout.LayoutParams(
                            new ContextThemeWrapper(fragment.hostActivity, R.style.relative_layout_detail_info), null);
                    mainLayout.setLayoutParams(layoutParams);

                    // Old buttons are cleared even when no new ones are built, so content without
                    // a button row leaves the container empty.
                    inflatedView.removeAllViews();

                    // The container's insert index restarts at zero, so the new strip goes in
                    // first.
                    fragment.buttonRowCount = 0;

                    // Each link of the chain is checked because any part of the page info may be
                    // absent; without a watched position, watchedPercent keeps its previous value.
                    if (fragment.contentPage != null
                            && fragment.contentPage.getPageInfo() != null
                            && fragment.contentPage.getPageInfo().getAttributes() != null
                            && fragment.contentPage.getPageInfo().getAttributes().getWatchedPosition() != null) {
                        String watchedPosition = fragment.contentPage.getPageInfo()
                                .getAttributes()
                                .getWatchedPosition();
                        // The position is treated as a fraction and turned into a whole percent.
                        // For example, "0.425" gives 42.5, and the cast truncates it to 42. Text
                        // that is not a number makes Float.valueOf throw NumberFormatException.
                        float watchedPositionConverted = Float.valueOf(watchedPosition) * 100;
                        fragment.watchedPercent = (int) watchedPositionConverted;
                    }

                    // The row count is taken once and is only used to search for a button row.
                    int rows = fragment.content.getDataRows().size();
                    Context mContext = fragment.getContext();

                    // This loop only looks for the first row whose data type is button; once one
                    // is found, the block below builds from the content's rows independently of
                    // rCount and then breaks out.
                    for (int rCount = 0; rCount < rows; rCount++) {

                        String dataType = fragment.content.getDataRows()
                                .get(rCount).getRowDataType();

                        if (dataType.equalsIgnoreCase("button")) {

                            // buttonsAdded was just reset above, so this block runs once per load.
                            if (!fragment.buttonsAdded) {

                                // Rows are walked from the last down to index 1, so row 0 never
                                // contributes buttons, and rows are not filtered by data type
                                // here; only element types decide. Each row inserts from position
                                // 0, so earlier rows end up in front. For example, row 2 {A, B}
                                // gives A, B, and then row 1 {C, D} gives C, D, A, B.
                                for (int rowIndex = fragment.content.getDataRows().size() - 1;
                                     rowIndex > 0; rowIndex--) {
                                    Content.DataRow dataRow = fragment.content.getDataRows()
                                            .get(
                                                    rowIndex);
                                    int dataCount = dataRow.getElements().size();
                                    // Insert position restarts for every row
                                    int btnContainerId = 0;
                                    for (int j = 0; j < dataCount; j++) {
                                        Content.Elements data =
                                                (Content.Elements) dataRow.getElements()
                                                        .get(j);
                                        // Type and subtype are compared with equalsIgnoreCase
                                        // without null checks, so every element needs both values.
                                        String eleType = data.getElementType();
                                        String eleSubType = data.getElementSubtype();
                                        // As bindPage does: the json, upgrade, cocp and suspended clicks read these.
                                        if (data.getProperties() != null && data.getProperties().getTemplate() != null) {
                                            // Any element with a template, button or not,
                                            // overwrites the target path and template. When
                                            // several have one, the last visited wins: the last
                                            // such element of the lowest-numbered row scanned.
                                            fragment.detailTargetPath = contentPage.getPageInfo().getPath();
                                            fragment.buttonTemplate = data.getProperties().getTemplate();
                                        }
                                        // jsonTarget is taken from any element with the json
                                        // subtype, whatever its element type.
                                        if (eleSubType.equalsIgnoreCase("json")) fragment.jsonTarget = data.getTarget();
                                        // Only button elements become views; other element types
                                        // only feed the fields set above.
                                        if (eleType.equalsIgnoreCase("button")) {

                                            // Sign-in and sign-up buttons are never drawn in this
                                            // strip.
                                            if (!eleSubType.equalsIgnoreCase("signin")
                                                    && !eleSubType.equalsIgnoreCase("signup")) {
                                                String buttonTxt = data.getData();
                                                // Three kinds of button follow. On Fire TV, rental
                                                // and subscription subtypes get a plain button
                                                // tagged with its text. Other subtypes, except
                                                // logoutfromCOCP, rechargeSuspended and json, get
                                                // the decorated button. Those three excluded
                                                // subtypes fall to the last branch on any device and
                                                // are tagged with their subtype.
                                                if (AppConfig.device == Device.FIRETV
                                                        && (eleSubType.equalsIgnoreCase("rental")
                                                        || eleSubType.equalsIgnoreCase(
                                                        "subscribe") || eleSubType.equalsIgnoreCase(
                                                        "subscription"))) {

                                                    // inflate with a non-null root attaches the layout
                                                    // to that new RelativeLayout and returns the root,
                                                    // so the wrapper, not the bare button, is what goes
                                                    // into the strip.
                                                    RelativeLayout relativeLayout =
                                                            (RelativeLayout) LayoutInflater
                                                                    .from(mContext)
                                                                    .inflate(R.layout.sample_button,
                                                                            new RelativeLayout(
                                                                                    mContext));

                                                    Button dynamicBtn =
                                                            relativeLayout.findViewById(R.id.sample_bt);

                                                    // Each button requests focus as it is built, before
                                                    // the strip is attached to the container.
                                                    dynamicBtn.requestFocus();
                                                    dynamicBtn.setText(buttonTxt);
                                                    // On this path the tag is the raw text, which may be
                                                    // empty.
                                                    dynamicBtn.setTag(buttonTxt);
                                                    dynamicBtn.setContentDescription(data.getTarget());
                                                    dynamicBtn.setClickable(data.getIsClickable());
                                                    dynamicBtn.setOnClickListener(fragment.buttonClickListener);
                                                    // btnContainerId both positions the wrapper within
                                                    // the strip and counts the buttons already placed
                                                    // from this row.
                                                    mainLayout.addView(relativeLayout,
                                                            btnContainerId++);
                                                    fragment.hasButtons = true;

                                                } else if (!eleSubType.equalsIgnoreCase("logoutfromCOCP")
                                                        && !eleSubType.equalsIgnoreCase(
                                                        "rechargeSuspended")
                                                        && !eleSubType.equalsIgnoreCase("json")) {

                                                    RelativeLayout relativeLayout =
                                                            (RelativeLayout) LayoutInflater
                                                                    .from(mContext)
                                                                    .inflate(R.layout.sample_button,
                                                                            new RelativeLayout(
                                                                                    mContext));

                                                    Button dynamicBtn =
                                                            relativeLayout.findViewById(R.id.sample_bt);

                                                    // The resume progress bar sits in the same inflated
                                                    // layout and is only touched for resume texts.
                                                    ProgressBar resumeProgress =
                                                            relativeLayout.findViewById(
                                                                    R.id.details_resume_btn_progress);

                                                    dynamicBtn.requestFocus();

                                                    // Empty text falls back to the subtype in title
                                                    // case, and the tag below makes the same choice.
                                                    if (!TextUtils.isEmpty(buttonTxt)) {
                                                        dynamicBtn.setText(buttonTxt);
                                                    } else {
                                                        dynamicBtn.setText(
                                                                fragment.toTitleCase(
                                                                eleSubType));
                                                    }

                                                    dynamicBtn.setTag(!TextUtils.isEmpty(buttonTxt) ? buttonTxt : fragment.toTitleCase(
                                                            eleSubType));

                                                    // This is a case-insensitive substring match. The
                                                    // bingelist style also swaps the background. When
                                                    // the page asks for a favourite button, the icon and
                                                    // tag show the current favourite state, replacing
                                                    // the text tag.
                                                    if (!TextUtils.isEmpty(buttonTxt)
                                                            && buttonTxt.toLowerCase()
                                                            .contains("bingelist")) {
                                                        dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(
                                                                fragment.getResources()
                                                                        .getDrawable(
                                                                        R.drawable.add_to_bingelist_cta),
                                                                null, null, null);
                                                        dynamicBtn.setCompoundDrawablePadding(
                                                                10);
                                                        dynamicBtn.setBackground(
                                                                fragment.getResources()
                                                                        .getDrawable(
                                                                                R.drawable.bg_tv_details_button_bg));

                                                        if (fragment.pageButtons
                                                                != null
                                                                && fragment.pageButtons.getShowFavouriteButton()) {
                                                            fragment.hasButtons = true;

                                                            // The remove or add string set here stays as the
                                                            // tag, since no later step on this path sets the tag
                                                            // again.
                                                            if (fragment.pageButtons.getIsFavourite()) {
                                                                dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(
                                                                        fragment.getResources()
                                                                                .getDrawable(
                                                                                R.drawable.icon_added_to_watchlist),
                                                                        null, null, null);
                                                                dynamicBtn.setTag(fragment.getString(
                                                                        R.string.action_remove_to_favorites));
                                                            } else {
                                                                dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(
                                                                        fragment.getResources()
                                                                                .getDrawable(
                                                                                R.drawable.add_to_bingelist_cta),
                                                                        null, null, null);
                                                                dynamicBtn.setTag(fragment.getString(
                                                                        R.string.action_add_to_favorites));
                                                            }

                                                        }
                                                    }

                                                    // The icon checks run in order and each replaces the
                                                    // left drawable, so the last match wins. For
                                                    // example, "Watch Episode" gets the watch icon here
                                                    // and then the browse-episodes icon below.
                                                    if (!TextUtils.isEmpty(buttonTxt)
                                                            && (buttonTxt.equalsIgnoreCase(
                                                            "trailer") || buttonTxt.toLowerCase()
                                                            .contains(
                                                                    "watch"))) {

                                                        dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(
                                                                fragment.getResources()
                                                                        .getDrawable(
                                                                        R.drawable.subscribe_to_watch_cta),
                                                                null, null, null);
                                                        dynamicBtn.setCompoundDrawablePadding(
                                                                10);

                                                    }

                                                    // This check reads the element data directly and
                                                    // needs an exact, case-insensitive Start Over, and
                                                    // it uses a padding of 12 instead of 10.
                                                    if (!TextUtils.isEmpty(data.getData())
                                                            && data.getData()
                                                            .equalsIgnoreCase(
                                                                    "Start Over")) {

                                                        dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(
                                                                fragment.getResources()
                                                                        .getDrawable(
                                                                        R.drawable.start_over_icon),
                                                                null, null, null);
                                                        dynamicBtn.setCompoundDrawablePadding(
                                                                12);

                                                    }

                                                    // Only the exact texts resume or resume now match.
                                                    // The progress bar is hidden first and then filled
                                                    // with watchedPercent when that is non-zero; for
                                                    // example, 42 sets progress 42 on the hidden bar.
                                                    if (!TextUtils.isEmpty(buttonTxt)
                                                            && (buttonTxt.equalsIgnoreCase(
                                                            "resume") || buttonTxt.equalsIgnoreCase(
                                                            "resume now"))) {
                                                        dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(
                                                                fragment.getResources()
                                                                        .getDrawable(
                                                                        R.drawable.subscribe_to_watch_cta),
                                                                null, null, null);
                                                        dynamicBtn.setCompoundDrawablePadding(
                                                                10);
                                                        resumeProgress.setVisibility(View.GONE);
                                                        if (fragment.watchedPercent != 0) {
                                                            resumeProgress.setProgress(
                                                                    fragment.watchedPercent);
                                                        }

                                                    }

                                                    if (!TextUtils.isEmpty(buttonTxt) && buttonTxt.toLowerCase()
                                                            .contains("episode")) {
                                                        dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(
                                                                fragment.getResources()
                                                                        .getDrawable(R.drawable.browse_episodes),
                                                                null, null, null);
                                                        dynamicBtn.setCompoundDrawablePadding(
                                                                10);
                                                    }

                                                    dynamicBtn.setContentDescription(data.getTarget());
                                                    dynamicBtn.setClickable(data.getIsClickable());
                                                    dynamicBtn.setOnClickListener(
                                                            fragment.buttonClickListener);

                                                    // This repeats the earlier focus request for the
                                                    // first button of each row, since btnContainerId is
                                                    // 0 only before that row's first insert.
                                                    if (btnContainerId == 0) {
                                                        dynamicBtn.requestFocus();
                                                    }

                                                    mainLayout.addView(relativeLayout,
                                                            btnContainerId++);
                                                    fragment.hasButtons = true;

                                                } else {

                                                    // btnResId is the same sample_button layout that the
                                                    // other branches inflate.
                                                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(
                                                            mContext).inflate(btnResId, new RelativeLayout(mContext));
                                                    Button dynamicBtn = relativeLayout.findViewById(R.id.sample_bt);

                                                    // On this branch a trailer or watch text also
                                                    // requests focus, and the padding is 12 rather than
                                                    // 10.
                                                    if (!TextUtils.isEmpty(buttonTxt)
                                                            && (buttonTxt.equalsIgnoreCase("trailer")
                                                            || buttonTxt.toLowerCase().contains("watch"))) {
                                                        dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(fragment.getResources().getDrawable(R.drawable.subscribe_to_watch_cta), null, null, null);
                                                        dynamicBtn.setCompoundDrawablePadding(12);
                                                        dynamicBtn.requestFocus();
                                                    }

                                                    // The favourite handling mirrors the decorated
                                                    // branch, but the tags it sets do not last.
                                                    if (!TextUtils.isEmpty(buttonTxt)
                                                            && buttonTxt.toLowerCase().contains("bingelist")) {

                                                        dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(fragment.getResources().
                                                                        getDrawable(R.drawable.add_to_bingelist_cta),
                                                                null, null, null);

                                                        dynamicBtn.setCompoundDrawablePadding(12);
                                                        dynamicBtn.setBackground(fragment.getResources().getDrawable(R.drawable.bg_tv_details_button_bg));

                                                        if (fragment.pageButtons != null
                                                                && fragment.pageButtons.getShowFavouriteButton()) {
                                                            fragment.hasButtons = true;

                                                            if (fragment.pageButtons.getIsFavourite()) {
                                                                dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(fragment.getResources().getDrawable(R.drawable.icon_added_to_watchlist), null, null, null);
                                                                dynamicBtn.setTag(fragment.getString(R.string.action_remove_to_favorites));

                                                            } else {
                                                                dynamicBtn.setCompoundDrawablesWithIntrinsicBounds(fragment.getResources().getDrawable(R.drawable.add_to_bingelist_cta), null, null, null);
                                                                dynamicBtn.setTag(fragment.getString(R.string.action_add_to_favorites));
                                                            }
                                                        }
                                                    }
                                                    // The text is set as given, even when empty, with no
                                                    // title-case fallback.
                                                    dynamicBtn.setText(buttonTxt);
                                                    // The subtype tag replaces any text or favourite tag
                                                    // chosen above, so a button built here always ends
                                                    // with its subtype as its tag.
                                                    dynamicBtn.setTag(eleSubType);
                                                    dynamicBtn.setContentDescription(data.getTarget());
                                                    dynamicBtn.setClickable(data.getIsClickable());

                                                    dynamicBtn.setOnClickListener(fragment.buttonClickListener);
                                                    mainLayout.addView(relativeLayout, btnContainerId++);
                                                    fragment.hasButtons = true;
                                                }

                                            }
                                        }
                                    }
                                }

                                // This is set even when no button was built, so the strip is not
                                // rebuilt during this load.
                                fragment.buttonsAdded = true;
                                try {
                                    // An empty strip is never added, which leaves the container
                                    // cleared.
                                    if (mainLayout.getChildCount() != 0) {
                                        // buttonRowCount was reset to 0 above, so the strip goes
                                        // in at index 0 and the counter becomes 1.
                                        inflatedView.addView(mainLayout, fragment.buttonRowCount++);
                                        // Focus then goes to the first wrapper in the strip, which
                                        // holds the first button of the lowest-numbered row that
                                        // produced one.
                                        mainLayout.getChildAt(0).requestFocus();
                                    }
                                } catch (Exception e) {

                                }
                            }
                            // Leaves the row search after the first button row, whether or not the
                            // build block ran.
                            break;
                        }
                    }
                    // Leaves the pane loop after the first Content pane, even if it had no button
                    // row.
                    break;
                }
            }
        }

        // ========== PAGE INFO & ANALYTICS SETUP ==========
        PageInfo pageInfo = contentPage.getPageInfo();

        // The buttons are already in place at this point; a page without info or attributes only
        // stops progress and skips analytics.
        if (pageInfo == null || pageInfo.getAttributes() == null) {
            fragment.showProgress(false);
            return;
        }

        AnalyticsProperties.getInstance();
        RecommendationManager.getInstance();
        AnalyticsProperties.getInstance();
        // Each attribute falls back to the string -1 when null, so every analytics field is
        // overwritten on each load instead of keeping the previous page's value.
        AnalyticsProperties.getInstance().mediaType = pageInfo.getAttributes().getMediaContentType() != null ? pageInfo.getAttributes().getMediaContentType() : "-1";
        AnalyticsProperties.getInstance().channelPartner = pageInfo.getAttributes().getNetworkName() != null ? pageInfo.getAttributes().getNetworkName() : "-1";
        AnalyticsProperties.getInstance().genre = pageInfo.getAttributes().getGenre() != null ? pageInfo.getAttributes().getGenre() : "-1";
        AnalyticsProperties.getInstance().seriesName = pageInfo.getAttributes().getTvShowName() != null ? pageInfo.getAttributes().getTvShowName() : "-1";
        AnalyticsProperties.getInstance().episodeNumber = pageInfo.getAttributes().getEpisodeSeqNo() != null ? pageInfo.getAttributes().getEpisodeSeqNo() : "-1";
        AnalyticsProperties.getInstance().seasonNumber = pageInfo.getAttributes().getSeasonSeqNo() != null ? pageInfo.getAttributes().getSeasonSeqNo() : "-1";

        fragment.showProgress(false);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Progress is only hidden while the fragment is attached; a failure after it detaches
        // changes nothing.
        if (fragment.isAdded()) {
            fragment.showProgress(false);
        }
    }
}
