/*
 * Shows the trailers-and-more screen for one content item. Its extras come from createIntent,
 * which puts in the content and a target path; onCreate reads them back, fills the title,
 * description, logo and rating from the content's data rows, and requests the page for the target
 * path. A header fragment on the left lists the sections. Its row selection writes the section's
 * cards, paging state and selected row back into this activity's public fields, and this activity
 * then feeds them to the card list on the right. D-pad left and right move focus between the two
 * halves. onResume shows at most one pending dialog picked from a global template code.
 */
package com.evberen.ott.ui.activity;

import app.keyboard.KeyboardFactory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.TrailersAndMoreSupportFragment;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.TabsInfo;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.constants.DialogType;

import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.RecommendationManager;

import app.callbacks.PaginationScrollListener;
import app.callbacks.ProgressVisibilityRunnable;
import app.callbacks.SeasonsCallback;
import app.callbacks.TrailersDialogListener;

import nb.CardClickListener;
import app.trailers.TrailerItemHolder;
import nb.TrailersListener;

import app.ui.ItemSelectionListener;

/**
 * Implements the listener interfaces so the header fragment and the card adapter can call back
 * into it. Most fields are public because TrailersAndMoreSupportFragment reads and writes them
 * directly when a header row is selected.
 */
public class TrailersAndMoreActivity extends BaseActivity implements ItemSelectionListener, TrailersListener, CardClickListener {
    public FrameLayout leftHalf;
    public FrameLayout rightHalf;
    public RecyclerView detailsRecyclerView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView subtitleView;
    public View gradientBackground;
    public ImageView fullScreenImage;
    public ImageView partnerLogoView;
    /**
     * Header position last reported by the fragment; D-pad left reselects it in the header list.
     */
    public int selectedRow;
    public TabsInfo tabsInfo;
    /**
     * Paging state of the selected section (lastIndex, hasMoreData, sectionCode), copied from its
     * PageData in the fragment's onRowSelected.
     */
    public int lastIndex;
    public List tabNames = new ArrayList();
    public List<String> sectionNames = new ArrayList();
    public List<PageData> sectionInfos = new ArrayList();
    /**
     * Indexed by header position: entry i holds the section shown by header row i.
     */
    public List<PageData> pageDataList = new ArrayList<>();
    /**
     * Cards of the selected section. This is either that section's own cached list or a new empty
     * list.
     */
    public List cards = new ArrayList();
    public String sectionCode = "";
    public boolean hasMoreData = false;
    /**
     * Set true when a section page request starts. While true, D-pad down is swallowed.
     */
    public boolean loading = false;
    /**
     * Items requested per page. onCreate overrides it from the app configs when they give a
     * section page count.
     */
    public int pageSize = 10;
    public TrailersAndMoreSupportFragment supportFragment;

    /**
     * The extra keys "Content" and "Target path" must match the ones onCreate reads. content must
     * be non-null, since its title is read for logging.
     */
    public static Intent createIntent(Context context, Content content, String targetPath) {
        LogcatLogger.debug("TAG", "content createIntent" + content);
        LogcatLogger.debug("TAG", "content createIntent" + content.getTitle());
        Intent intent = new Intent(context, TrailersAndMoreActivity.class);
        intent.putExtra("Content", content);
        intent.putExtra("Target path", targetPath);
        return intent;
    }

    public ProgressBar paginationProgressBar;
    public FrameLayout progressBarLayout;
    public ProgressBar progressBar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * GONE rather than INVISIBLE, so a hidden gradient takes no layout space.
     */
    public void setGradientVisible(boolean visible) {
        if(visible){
            gradientBackground.setVisibility(View.VISIBLE);
            gradientBackground.setBackgroundColor(getResources().getColor(R.color.gradient_overlay));
        }else {
            gradientBackground.setVisibility(View.GONE);
        }
    }
    public Content content;
    public LinearLayoutManager layoutManager;
    public TrailerItemHolder adapter;
    public String logTag = "TrailersAndMoreActivity";
    public String targetPath;
    public Configs configs = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.episode_detail_activity);
        progressBarLayout = findViewById(R.id.progressBarLayout);
        paginationProgressBar = findViewById(R.id.progressBarForPagination);
        progressBar = findViewById(R.id.progressBar);
        // Requests the transparent background before any section is chosen. onRowSelected switches
        // it off once cards are shown.
        setBackgroundTransparent(true);
        configs = OttApi.getAppConfigs();
        if (configs != null && configs.getSectionPageCount() != null) {
            pageSize = configs.getSectionPageCount();
        } else {
            pageSize = 10;
        }
        // A failed read is only logged, leaving content and targetPath null. The later null check
        // skips the header fill but still requests the page.
        try {
            content = getIntent().getParcelableExtra("Content");
            targetPath = getIntent().getStringExtra("Target path");
        } catch (Exception e) {
            LogcatLogger.debug("TAG", "content onCreate" + e.toString());
        }
        LogcatLogger.debug("TAG", "content onCreate" + content);

        LogcatLogger.debug("TAG", "content onCreate" + targetPath);

        // The page request is sent before the views are looked up. The callback only gets this
        // activity.
        OttApi.getMediaCatalogManager().getPageContent(targetPath, new SeasonsCallback(this));
        leftHalf = findViewById(R.id.firstHalf);
        rightHalf = findViewById(R.id.secondHalf);
        RelativeLayout epListRow = findViewById(R.id.ep_list_row);
        ListView listOfEpisodes = findViewById(R.id.listOfEpisodes);
        detailsRecyclerView = findViewById(R.id.tandmDetailsRecyclerView);
        titleView = findViewById(R.id.details_title);
        descriptionView = findViewById(R.id.movie_description);
        subtitleView = findViewById(R.id.movie_subtitle);
        gradientBackground = findViewById(R.id.background_Gradient);
        fullScreenImage = findViewById(R.id.fullScreenEpisodeImage);
        partnerLogoView = findViewById(R.id.partner_logo_des);
        LinearLayout secondRow = findViewById(R.id.trailers_screen_description_second_row);
        TextView ratingView = findViewById(R.id.trailers_content_rating);
        ImageView dolbyLogo = findViewById(R.id.trailers_dolby_image);
        // Remember the analytics source so it can be restored in onDestroy
        RecommendationManager.getInstance().previousSourceForAnalytics  =   RecommendationManager.getInstance().sourceForAnalytics;
        RecommendationManager.getInstance().previousSourceDetailsForAnalytics   =   RecommendationManager.getInstance().sourceDetailsForAnalytics;
        if (content != null) {
            titleView.setText(content.getTitle());
            descriptionView.setText(content.getDescription());
            // The data rows are read with getDataRows(), getRowDataType() and getElementSubtype()
            // without null checks, so each must be present.
            KeyboardFactory.loadBackgroundImage(this,fullScreenImage,content.getBackgroundImage());
            Context context = this.getApplicationContext();
            // Only rows typed "content" (any case) are read. Matching elements overwrite the views
            // in row order, so the last match wins. A "subtitle" element replaces the description
            // set just above, and "pgrating" goes into the subtitle view.
            for (int i = 0; i < content.getDataRows().size(); i++) {
                Content.DataRow dataRow = content.getDataRows().get(i);
                if (dataRow.getRowDataType().equalsIgnoreCase("content")) {
                    for (int j = 0; j < dataRow.getElements().size(); j++) {
                        Content.Elements elements = dataRow.getElements().get(j);
                        if (elements.getElementSubtype().equalsIgnoreCase("partnerIcon")) {
                            // An empty icon URL hides the logo instead of leaving an earlier one
                            // showing.
                            if (!TextUtils.isEmpty(elements.getData())) {
                                partnerLogoView.setVisibility(View.VISIBLE);
                                KeyboardFactory.loadLogoImage(partnerLogoView,elements.getData());
                            } else {
                                partnerLogoView.setVisibility(View.GONE);
                            }
                        }
                        if (elements.getElementSubtype().equalsIgnoreCase("subtitle")) {
                            descriptionView.setText(elements.getData());
                        }
                        if (elements.getElementSubtype().equalsIgnoreCase("pgrating")) {
                            subtitleView.setText(elements.getData());
                        }
                    }
                }
            }
        }
        // Gives the fragment this activity's tabNames list and registers this as its callback. If
        // tabNames is still empty here, the fragment builds no headers.
        initSupportFragment();
        // One vertical layout manager is shared by the scroll listener and by every adapter the
        // fragment attaches to detailsRecyclerView.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        PaginationScrollListener scrollListener = new PaginationScrollListener(this, layoutManager);
        if (detailsRecyclerView != null) {
            detailsRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecommendationManager.getInstance().setSourceForAnalytics(RecommendationManager.getInstance().previousSourceForAnalytics);
        RecommendationManager.getInstance().setSourceDetailsForAnalytics(RecommendationManager.getInstance().previousSourceDetailsForAnalytics);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // Moves focus to the cards. It then repaints each header row that currently has a
                // view holder, marking the fragment's selected row and clearing the rest. Rows not
                // laid out return a null holder and are skipped.
                rightHalf.requestFocus();
                if (supportFragment.rowRecyclerView != null && supportFragment.rowRecyclerView.getAdapter() != null) {
                    for (int position = 0; position <  supportFragment.rowRecyclerView.getAdapter().getItemCount(); position++) {
                        RecyclerView.ViewHolder holder = supportFragment.rowRecyclerView.findViewHolderForAdapterPosition(position);
                        if (holder != null) {
                            if (supportFragment.selectedRow == position) {
                                holder.itemView.setBackgroundResource(R.drawable.bg_gay_color_rectangle); // Selected item
                            } else {
                                holder.itemView.setBackgroundResource(R.drawable.bg_details_screen_unfocused); // Unselected item
                            }
                        }
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                leftHalf.requestFocus();
                // Refocuses the header list on the row that was last selected.
                supportFragment.setSelectedPosition(selectedRow);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // Block moving down while a page is still loading
                if (loading) {
                    return true;
                } else {
                    return false;
                }
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String templateCodeKey = AppConstants.templateCodeKey;
        if(AppConstants.templateRedirect){
            if(templateCodeKey != null && !templateCodeKey.isEmpty()){
                String lowerCase = templateCodeKey.toLowerCase();
                if (lowerCase.contains("cocp") ||
                        lowerCase.contains("secondepisode") ||
                        lowerCase.contains("json") ||
                        lowerCase.contains("suspended") ||
                        lowerCase.contains("deeplink") ||
                        lowerCase.contains("next_episode_subscription_overlay") )
                {

                    DialogType dialogType = DialogType.DIALOG_SUSPENDED_COCP;
                    HashMap<String, String> info = new HashMap<>();
                    info.put("dialog_template_code", lowerCase);
                    info.put("dialog_element_subtype", targetPath);
                    if (lowerCase.toLowerCase().contains("json")) {
                        NavigationHelper.showCustomDialog(this,DialogType.DIALOG_SUBSCRIBE, info, null, new TrailersDialogListener(this, 1));
                    }else if (lowerCase.toLowerCase().contains("cocp")) {
                        info.put("dialog_popup_name", "cocp");
                        NavigationHelper.showCustomDialog(this, dialogType, info, null, new TrailersDialogListener(this, 2));
                    }else if (lowerCase.toLowerCase().contains("suspended")) {
                        info.put("dialog_popup_name", "suspend");
                        NavigationHelper.showCustomDialog(this, dialogType, info, null, new TrailersDialogListener(this, 3));
                    }else if (lowerCase.toLowerCase().contains("deeplink")) {
                        info.put("dialog_popup_name", "deeplink");
                        info.put("dialog_key_target_path", targetPath);
                        NavigationHelper.showCustomDialog(this, dialogType, info, null, new TrailersDialogListener(this, 4));
                    }else if (lowerCase.toLowerCase().contains("secondepisode")) {
                        info.put("dialog_popup_name", "secondepisode");
                        NavigationHelper.showCustomDialog(this, dialogType, info, null, new TrailersDialogListener(this, 5));
                    }else if (lowerCase.toLowerCase().contains("next_episode_subscription_overlay")) {
                        info.put("dialog_popup_name", "next_episode_subscription_overlay");
                        NavigationHelper.showCustomDialog(this,DialogType.DIALOG_SUBSCRIPTION_NUDGE, info, null, new TrailersDialogListener(this, 0));
                    }
                }
            }
            // Both globals are cleared even when the key is empty or matches nothing, so the same
            // redirect is not handled again on the next resume.
            AppConstants.templateCodeKey = "";
            AppConstants.templateRedirect = false;
        }
    }

    /**
     * Must run after setContentView, since it finds the fragment by its layout id. The callback
     * set here is cast back to this activity in the fragment's onRowSelected.
     */
    public final void initSupportFragment() {
        supportFragment = (TrailersAndMoreSupportFragment) getSupportFragmentManager().findFragmentById(R.id.left_tandm_fragment);
        if (supportFragment != null) {
            supportFragment.sectionNames = this.tabNames;
            supportFragment.setupHeaders();
            supportFragment.callback = this;
        }
    }

    /**
     * Both colors are resolved here and passed with the flag to ProgressVisibilityRunnable through
     * runOnUiThread. It runs at once when already on the UI thread and is posted otherwise.
     */
    public void setBackgroundTransparent(boolean transparentBackground) {
        Resources res = getResources();
        int transparent = res.getColor(R.color.transparent);
        int app_bg_theme = res.getColor(R.color.app_bg_theme);
        runOnUiThread(new ProgressVisibilityRunnable(this, transparentBackground, app_bg_theme, transparent, 0));
    }
}
