/*
 * Full-screen dialog that lets a user pick languages from a filter list passed in its arguments.
 * onAttach records the activity, the SDK and an optional screen type. onCreateView builds the
 * four-column grid and restores earlier choices from the key_genres preference into selectedCodes.
 * If nothing was restored it sets emptySelection, so the adapter marks every bound item as chosen.
 * LanguageAdapter reads and writes selectedCodes while binding, both action buttons share one
 * click handler, and the list is cleared again in onDestroy.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Filter;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;
import app.constants.ScreenType;
import app.dispatch.ViewClickHandler;
import app.epg.NewEpgFragment;

import java.util.ArrayList;
import java.util.List;

public class LanguageFilterDialogFragment extends DialogFragment {
    public OttSDK sdk;
    public LanguageAdapter adapter;
    public Activity activity;
    public RecyclerView recycler;
    public ScreenType screenType;
    public Button leftButton, rightButton;
    /**
     * Shared with LanguageAdapter, which reads it to draw the selection and adds codes to it while
     * emptySelection is true.
     */
    public final ArrayList selectedCodes = new ArrayList<>();
    public boolean emptySelection = false;
    /**
     * One handler, built with kind 13, serves both the left and the right action button.
     */
    public View.OnClickListener buttonClickListener = new ViewClickHandler(this, 13);

    public static NewEpgFragment sharedFilters;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.sdk = OttApi.getSdk();
        try {
            // A missing argument bundle throws here and the exception is swallowed, leaving
            // screenType null.
            if (getArguments().containsKey("screen_type")) {
                this.screenType = ScreenType.fromValue(getArguments().getString("screen_type"));
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(this.activity);
        // The dialog has no title and fills the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.YELLOW));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_categories, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.fragment_heading);
        this.recycler = (RecyclerView) inflate.findViewById(R.id.languageRecyclerView);
        this.recycler.setHasFixedSize(true);
        this.recycler.setLayoutManager(new GridLayoutManager(this.activity, 4));
        leftButton = inflate.findViewById(R.id.action_left);
        rightButton = inflate.findViewById(R.id.action_right);
        ImageView evbeRenLogo = (ImageView) inflate.findViewById(R.id.yupp_logo);
        // Only the sign-up screen type shows the left button and the logo and restyles the
        // heading; for other types they keep the visibility set in the layout.
        if (screenType != null) {
            if (screenType.equals(ScreenType.SIGNUP)) {
                leftButton.setVisibility(View.VISIBLE);
                evbeRenLogo.setVisibility(View.VISIBLE);
                textView.setTextAppearance(activity, R.style.style_page_heading);
            }
        }

        if (sdk == null) {
            sdk = OttApi.getSdk();
        }

        // Cleared on each view creation so that selections from an earlier view do not carry over
        // before the preference is read.
        selectedCodes.clear();

        if (AppPreferences.getInstance(activity).getString("key_genres") != null) {
            final String genresStr = AppPreferences.getInstance(activity).getString("key_genres");
            if (genresStr != null && !genresStr.isEmpty()) {
                // The preference holds a comma-separated list; empty pieces and "all" in any case
                // are skipped, so "all,en,,hi" yields en and hi.
                final String[] genresArr = genresStr.split(",");
                for (final String s : genresArr) {
                    if (!s.isEmpty() && !s.equalsIgnoreCase("all")) {
                        selectedCodes.add(s);
                    }
                }
            }
        }

        // When nothing was restored, the adapter shows every bound item as selected and adds its
        // code.
        emptySelection = selectedCodes.size() == 0;
        leftButton.setOnClickListener(buttonClickListener);
        rightButton.setOnClickListener(buttonClickListener);

        final List languagesList = new ArrayList<>();
        languagesList.clear();
        // Requires the filter parcelable under AppConstants.filtersListKey; without it, filter is
        // null and the next line throws.
        Filter filter = getArguments().getParcelable(AppConstants.filtersListKey);
        List<Filter.FilterItem> filterList = filter.getFilterItems();
        // A null item list shows an error toast, while an empty list neither sets an adapter nor
        // shows the toast.
        if (filterList != null) {
            if (filterList.size() > 0) {
                adapter = new LanguageAdapter(this, filterList);
                recycler.setAdapter(adapter);
                // After 300 ms, posts a deferred action built with this fragment and kind 29 on a
                // Handler tied to the current thread's looper.
                new Handler().postDelayed(new androidx.activity.DeferredActions(this, 29), 300L);
            }
        }
        else {
            Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }

        return inflate;
    }


    @Override
    public void onDestroy() {
        // Empties the shared selection before the fragment goes away.
        selectedCodes.clear();
        super.onDestroy();
    }
}
