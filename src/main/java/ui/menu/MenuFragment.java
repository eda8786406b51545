/*
 * Shows the application's menu as a horizontal list. onAttach stores the activity, onCreateView
 * inflates and keeps the root view, and onActivityCreated fetches the menu list, configures the
 * list view and attaches a MenuAdapter. Each of these steps uses what the previous one set, so
 * they must run in that order. onStart then posts a UI task to run 200 ms later.
 */
package ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.manager.ListenerActions;
import com.vimtv.R;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ottsdk.model.Menu;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.OttApi;

import app.ui.UiTask;

public class MenuFragment extends Fragment {

    public FragmentActivity activity;

    public View rootView;

    public IRecyclerView menuView;
    public List<Menu> menuItems = new ArrayList<>();

    public MenuFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = rootView;

        // Replaces the empty initial list before the adapter is created, so the adapter sees the
        // fetched items.
        menuItems = OttApi.getApplicationManager().getMenuList();

        menuView = view.findViewById(R.id.menuView);

        // Orientation 0 is horizontal, and false means the layout is not reversed.
        menuView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        menuView.setHasFixedSize(true);
        menuView.setScaleType(0);
        menuView.setScrollStrategy(11);
        menuView.setOnItemListener(new ListenerActions(this, 27));

        // The adapter reads menuItems and activity from this fragment, so both must be set by this
        // point.
        MenuAdapter adapter = new MenuAdapter(this, null);
        menuView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Handler binds to the calling thread's looper, which is the main thread in onStart,
        // so the task runs there after the 200 ms delay.
        new Handler().postDelayed(new UiTask(this, 6), 200);
    }

}
