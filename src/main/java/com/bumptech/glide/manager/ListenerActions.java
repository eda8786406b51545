package com.bumptech.glide.manager;

import android.view.View;
import android.widget.Toast;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ottsdk.model.Menu;

import app.analytics.AnalyticsSession;
import app.analytics3.NavigationHelper;
import app.analytics3.RecyclerItemListener;
import app.constants.ScreenType;
import app.epg.tvguide.EpgItemListener;
import app.prefs.ActionRunnable;
import ui.menu.MenuFragment;

/**
 * Merged lambdas (the app's own code in a library package); owner is the captured owner and the
 * kind picks the body:
 *  23 AnalyticsSession: the session's start task; heartbeatIntervalSeconds() is its heartbeat
 *     interval in seconds.
 *  24 LoginWithAmazonActivity: Login with Amazon User.fetch listener, shows the profile.
 *  27 MenuFragment: item listener of the menu bar, a click opens the menu's page.
 *  28 EPGFragment: the guide's item listener (EpgItemListener); no caller builds this kind.
 */
public final class ListenerActions implements RecyclerItemListener, EpgItemListener, Listener {
    public final Object owner;
    public final int kind;

    public ListenerActions(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Heartbeat interval of the session in seconds; null when it is not a number. */
    public Long heartbeatIntervalSeconds() {
        if (this.owner instanceof AnalyticsSession) {
            String interval = ((AnalyticsSession) this.owner).heartbeatInterval;
            try {
                return interval == null ? null : Long.valueOf(interval.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void onItemClick(IRecyclerView parent, View view, int position) {
        if (this.kind != 27) {
            return;
        }
        MenuFragment fragment = (MenuFragment) this.owner;
        if (fragment.activity == null || position < 0 || position >= fragment.menuItems.size()) {
            return;
        }
        Menu menu = fragment.menuItems.get(position);
        String contentType = menu.getClevertapContentType() != null ? menu.getClevertapContentType() : "";
        NavigationHelper.navigateToFragment(fragment.activity, menu.getTargetType(), menu,
                ScreenType.SECTION_SCREEN, contentType, menu.getTargetType());
    }

    @Override
    public void onItemUnfocused(IRecyclerView parent, View view, int position) {
        if (this.kind == 27 && view != null) {
            view.setSelected(false);
        }
    }

    @Override
    public void onItemFocused(IRecyclerView parent, View view, int position, int direction) {
        if (this.kind == 27 && view != null) {
            view.setSelected(true);
        }
    }

    /** Kind 24: the Amazon profile was fetched; the activity shows it and its logged-in state. */
    @Override
    public void onSuccess(Object result) {
        LoginWithAmazonActivity activity = (LoginWithAmazonActivity) this.owner;
        User user = (User) result;
        String info = "Welcome, " + user.getUserName() + "!\nYour email is " + user.getUserEmail()
                + "\nYour zipCode is " + user.getUserPostalCode() + "\n";
        activity.runOnUiThread(new ActionRunnable(activity, info, 9));
    }

    @Override
    public void onError(Object error) {
        final LoginWithAmazonActivity activity = (LoginWithAmazonActivity) this.owner;
        final String message = error instanceof AuthError ? ((AuthError) error).getMessage() : String.valueOf(error);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setLoadingState(false);
                Toast.makeText(activity, "Error retrieving profile information: " + message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
