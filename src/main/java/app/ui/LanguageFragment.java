/*
 * Builds the language selection screen. It requests user info, inflates the layout and sets up a
 * three-column grid. It fills the subtitle from the app configs, with the maximum language count
 * substituted in. It then shows a progress bar and posts a LanguageListLoader to run one second
 * later on the main thread, which fills the grid. The pending post is shared through one handler,
 * and onDestroyView cancels it, so the loader never runs after the view is gone.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;

import app.callbacks.ActionCallback;
import app.analytics3.OttApi;
import text.StringUtils2;

public final class LanguageFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public final String TAG = LanguageFragment.class.getSimpleName();
    public boolean hasLoaded;
    public int selectedPosition;

    public int maxLanguageCount;
    public String languageSelectionText = "";
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;
    /**
     * Shared between onCreateView, which posts the loader, and onDestroyView, which cancels it.
     * Binding it to the main looper makes the delayed loader touch views on the UI thread.
     */
    private final Handler loadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts before the view is inflated. Its result arrives through ActionCallback,
        // independently of the delayed list load.
        OttApi.getUserInfo(new ActionCallback(this, false, 0));

        View languageDialog = inflater.inflate(R.layout.fragment_new_language, container, false);

        OttSDK ottSdk = OttApi.getSdk();
        RelativeLayout rl_main_Layout = languageDialog.findViewById(R.id.rl_main_layout);
        TextView mTextTitle = languageDialog.findViewById(R.id.fragment_heading);
        TextView mTextSubTitle = languageDialog.findViewById(R.id.language_filters_header_subtitle);

        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166382));
        rl_main_Layout.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = languageDialog.findViewById(R.id.languageRecyclerView);
        LinearLayout lnr_mainLayout = languageDialog.findViewById(R.id.main_linearLayout);
        if(StringUtils2.equalsIgnoreCase("streamappandroidtv","streamappandroidtv",true)) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(12);
            shape.setStroke(5, getResources().getColor(R.color.border_bg));
        }

        int grid_column_count = 3;
        // Three columns are fixed here, whatever the number of languages returned.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), grid_column_count);
        recyclerView.setLayoutManager(gridLayoutManager);

        final ProgressBar progressBar = languageDialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        Configs configs = OttApi.getAppConfigs();
        // A missing config object or count falls back to 0. That 0 is what gets substituted into
        // the subtitle.
        maxLanguageCount = (configs != null && configs.getLanguageMaxCount() != null) ? configs.getLanguageMaxCount() : 0;
        // The empty-string fallback means the placeholder test below finds nothing, so the
        // subtitle is hidden.
        languageSelectionText = (configs != null && configs.getLanguageSelectionText() != null) ? configs.getLanguageSelectionText() : "";

        // The subtitle is shown only when the text contains the placeholder. For example, with
        // "Pick up to {LANGUAGE_MAX_COUNT}" and a count of 3 it shows "Pick up to 3". Text without
        // the placeholder is hidden, even when non-empty.
        if(StringUtils2.contains(languageSelectionText,"{LANGUAGE_MAX_COUNT}", false, 2) ){
            languageSelectionText =  StringUtils2.replace(languageSelectionText,"{LANGUAGE_MAX_COUNT}", String.valueOf(maxLanguageCount), false, 4);
            mTextSubTitle.setText(languageSelectionText);
            mTextSubTitle.setVisibility(View.VISIBLE);
        }else mTextSubTitle.setVisibility(View.GONE);

        // The handler is bound to the main looper, so the loader runs on the main thread
        // 1000 ms later. The progress bar is made visible before that delay.
        loadHandler.postDelayed(new LanguageListLoader(recyclerView,this,languageDialog,
                ottSdk,progressBar,0),1000);

        return languageDialog;
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler. If the view is
        // destroyed within the one-second delay, the loader is dropped.
        loadHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Static and takes the fragment explicitly, so a loader or callback holding the fragment can
     * report a lost connection as a short toast.
     */
    public static final void showNetworkError(LanguageFragment languageFragment) {
        Toast.makeText(languageFragment.getActivity(), languageFragment.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
    }
}
