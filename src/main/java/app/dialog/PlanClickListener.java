/*
 * Serves two kinds of click, chosen by the constructor. Type 0 records an existing-subscription
 * event and opens a network partner's app. Type 1 toggles the item's favourite state through the
 * API. The four Object fields hold different things for each constructor and are cast back in
 * onClick, so type and field contents must stay paired.
 */
package app.dialog;

import listeners.DialogContext;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.vimtv.R;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Networks;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import network.NetworkUtils;

public class PlanClickListener implements View.OnClickListener {
    /**
     * Holds a TemplateInfoCallback for type 0 and a DialogContext for type 1.
     */
    public final Object holder;
    public final Object view;
    public final Object layout;
    public final Object extra;
    public final int type;

    /**
     * templateInfo is not kept; packageName goes in layout, countryCode in view and network in
     * extra.
     */
    public PlanClickListener(TemplateInfoCallback holder, BottomTemplateInfo templateInfo, String packageName, String countryCode, Networks network) {
        type = 0;
        this.holder = holder;
        this.layout = packageName;
        view = countryCode;
        extra = network;
    }

    /**
     * actionTemplate is not kept; resources goes in extra.
     */
    public PlanClickListener(DialogContext holder, LinearLayout layout, AppCompatImageView imageView, Resources resources, BottomTemplateInfo actionTemplate) {
        type = 1;
        this.holder = holder;
        this.layout = layout;
        view = imageView;
        extra = resources;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            // default shares case 0, so any type other than 1 takes the partner-app path.
            default:
            case 0: {
                PlatformNames.getInstance().trackEvent(
                        ((TemplateInfoCallback) holder).fragment.activity,
                        ((TemplateInfoCallback) holder).fragment.getResources().getString(R.string.exisitng_subscribe)
                );
                // Passes the package name, country code, the network's app package and id, and an
                // empty final argument.
                NavigationHelper.openNetworkApp(((TemplateInfoCallback) this.holder).fragment.getContext(), (String) this.layout, (String) this.view, ((Networks) extra).getAppPackage(), ((Networks) extra).getId(), "");

                return;
            }
            case 1: {
                if (NetworkUtils.isConnected(((DialogContext) this.holder).fragment.activity)) {
                    ((LinearLayout) layout).setClickable(false);
                    if (((DialogContext) holder).progressBar != null) {
                        ((DialogContext) holder).progressBar.setVisibility(View.VISIBLE);
                    }
                    // canDismiss true means the item is already a favourite, so the click removes
                    // it with callback variant 0; otherwise it adds it with variant 1.
                    if (((DialogContext) holder).fragment.canDismiss) {
                        OttApi.removeFromFavourites(((DialogContext) holder).fragment.targetPath, ((DialogContext) holder).fragment.activity,
                                new WatchlistCallback(this, 0));
                        PlatformNames.getInstance().trackWatchlistClick(((DialogContext) holder).fragment.activity);
                    } else {
                        OttApi.addToFavourites(((DialogContext) holder).fragment.targetPath, ((DialogContext) holder).fragment.activity,
                                new WatchlistCallback(this, 1));
                        PlatformNames.getInstance().trackWatchlistClick(((DialogContext) holder).fragment.activity);
                    }
                } else {
                    // Without a connection nothing is sent, and the layout stays clickable.
                    NavigationHelper.showToast(((DialogContext) holder).fragment.activity, ((DialogContext) holder).fragment.activity.getResources().getString(R.string.error_checkinternet), true);
                }

                return;
            }
        }
    }
}
