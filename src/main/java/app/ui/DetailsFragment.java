/*
 * Shows a details screen with a horizontal tab row and loads page content for targetPath. onAttach
 * reads the target path, source, event name and channel name from the arguments. onCreateView
 * inflates the layout. onActivityCreated binds the empty views, gives the tab row a horizontal
 * layout manager and posts a runnable (code 25) after 100 ms. makeApiRequest shows the loading
 * background and passes the page-content result to PageContentCallback. Focus helpers move D-pad
 * focus between the tab row and the content fragment.
 */
package app.ui;

import ui.GridFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;

import app.player.ui.MultiTypeAdapter;
import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.AnalyticsTracker;

public class DetailsFragment extends BaseScreenFragment {
    public final String TAG = DetailsFragment.class.getSimpleName();
    public static final int START_POSITION = 0;

    /**
     * Index of the tab that focusDetails tries to focus.
     */
    public int tabIndex = 0;
    /**
     * Stays empty unless the arguments carry target_path, and it becomes the page id sent by
     * makeApiRequest.
     */
    public String targetPath = "";
    public Bundle arguments;
    public Fragment contentFragment = null;
    public FragmentActivity hostActivity;
    public RecyclerView tabsRecycler;
    public MultiTypeAdapter adapter;
    public String comingFrom = null;
    public String eventName = "";
    public String channelName = "";

    public FragmentManager fragmentManager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        // The fragment must be created with arguments, because containsKey is called on them
        // directly.
        arguments = getArguments();
        String sourceManageDevices = AppConstants.sourceManageDevices;

        if (arguments.containsKey("target_path")) {
            targetPath = arguments.getString("target_path");

        }
        if (arguments.containsKey("coming_from")) {
            comingFrom = arguments.getString("coming_from");


        }
        // A name is taken only if it is non-blank after trimming, and it is stored untrimmed; "
        // " leaves eventName as "".
        if (getArguments() != null && getArguments().getString("EVENT_NAME") != null) {
            if (getArguments().getString("EVENT_NAME").trim().length() > 0) {
                eventName = getArguments().getString("EVENT_NAME");
            }
        }
        if (getArguments() != null && getArguments().getString("Channel_Name") != null) {
            if (getArguments().getString("Channel_Name").trim().length() > 0) {
                channelName = getArguments().getString("Channel_Name");
            }
        }

    }
    /**
     * Assigned in onCreateView and null before it; setViewVisible checks for that.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_details, container, false);
        tabsRecycler = rootView.findViewById(R.id.tabs);
        return rootView;
    }

    public void setViewVisible(boolean isVisible) {
        if (rootView != null) {
            if (isVisible) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the layout's space, unlike GONE.
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }


    public final void makeApiRequest() {
        // The loading background is shown before the request; the callback is expected to clear
        // it.
        applyBackground(true);

        AnalyticsTracker.getInstance().trackEvent("DetailsFragment > makeAPIRequest > getPageContent");
        String pageId = targetPath;
        NavigationHelper.getSelectedContentFilter(hostActivity);
        // A page index of −1 goes with the request, and PageContentCallback receives the result
        // with this fragment.
        OttApi.getPageContent(pageId, -1, new PageContentCallback(this));

    }


    /** Try again after a failed page request: the page content is requested again. */
    public void refreshRows() {
        makeApiRequest();
    }

    /**
     * Only rows that are currently bound get the flag, because findViewHolderForAdapterPosition
     * returns null for the others. Any exception is swallowed, so a failure leaves focus states
     * partly changed.
     */
    public void setItemsFocusable(boolean flag) {
        try {
            if (adapter != null) {
                int totalItems = adapter.getItemCount();
                tabsRecycler.setFocusable(flag);

                for (int i = 0; i < totalItems; i++) {
                    RecyclerView.ViewHolder holder = tabsRecycler.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        holder.itemView.setFocusable(flag);
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /** True when the tab header row holds items the user can move to. */
    public boolean hasVisibleItems() {
        return adapter != null && adapter.getItemCount() > 0 && tabsRecycler != null
                && tabsRecycler.getVisibility() == View.VISIBLE;
    }

    /** Gives focus to the selected tab of the header row (tabIndex), or to the row itself. */
    public void focusDetails() {
        // The holder is null when the tab at tabIndex is not bound, for example off screen or
        // before layout; focus then goes to the row.
        RecyclerView.ViewHolder holder = tabsRecycler.findViewHolderForAdapterPosition(tabIndex);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            tabsRecycler.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogcatLogger.debug(TAG, "#onResume#Outside");
        FragmentActivity activity = hostActivity;
        // The host must be a MainActivity because of the cast, and work happens only while this
        // fragment is its current one.
        if (activity != null && ((MainActivity) activity).isCurrentFragment(this)) {
            Fragment fragment = hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if ((fragment == null ? hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) : fragment) instanceof DetailsFragment) {
                setViewVisible(true);
            }
            Fragment current = contentFragment;
            if (current != null) {
                // The child content fragment gets onResume forwarded by hand on each resume of
                // this fragment.
                current.onResume();
            }
        }
    }


    public void onBackPressed() {
        // While the error layout shows, back leaves the error state; otherwise contentFragment
        // must be a non-null GridFragment that takes the focus.
        if (isErrorLayoutVisible()) {
            setDetailsState(false);
        } else {
            ((GridFragment) contentFragment).requestInitialFocus();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentManager = hostActivity.getSupportFragmentManager();
        bindEmptyViews(rootView);
        tabsRecycler = rootView.findViewById(R.id.tabs);
        // Orientation 0 is horizontal, not reversed.
        tabsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        // The runnable (code 25) runs 100 ms later on the handler's thread, after the view setup
        // above.
        new Handler().postDelayed(new androidx.activity.ActionRunnable(this, 25), 100);
    }


}
