/*
 * Shows partner networks, each as an icon loaded with Glide plus a name, and marks the ones whose
 * code is in the host fragment's selectedPartners. The two constructors set kind and host, and
 * every method then branches on kind and casts host back to the matching fragment type.
 * onCreateViewHolder inflates the same card layout for both kinds and refreshes the shared focused
 * and default backgrounds. onBindViewHolder fills a holder and attaches a toggle listener and a
 * focus listener, which both receive the row's selection flag.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * kind is fixed by the constructor. Kind 0 pairs a PartnerFilterFragment host with PartnerViewHolder;
 * kind 1 pairs a PartnerFilterDialogFragment with app.dialog.PartnerViewHolder. items must hold
 * Networks, or the casts in onBindViewHolder fail.
 */
public final class PartnerAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first holder is created; each later onCreateViewHolder replaces both with
     * freshly loaded drawables.
     */
    public Drawable focusedBackground;
    public Drawable defaultBackground;
    public final int kind;
    public final Object host;
    /**
     * The caller's list is kept by reference, and getItemCount and binding read it live.
     */
    public final List items;

    /**
     * Kind 0 constructor: the host is a PartnerFilterFragment, which supplies resources, the
     * activity for Glide and selectedPartners.
     */
    public PartnerAdapter(PartnerFilterFragment logoutCallback, List partnerList, boolean saveFocusOutsideTouch, boolean allowParentInterceptOnEdge) {
        super();
        this.kind = 0;
        this.host = logoutCallback;
        this.items = partnerList;
    }

    /**
     * Selected: the title is white and visible, the check mark shows and a half_transparent color
     * filter dims the icon. Unselected only clears the filter and hides the check mark, and the
     * title's color and visibility stay as they were.
     */
    public void updatePartnerSelection(PartnerViewHolder holder, boolean isSelected) {
        if (isSelected) {
            int color = ((PartnerFilterFragment) this.host).getResources().getColor(R.color.white);
            holder.title.setTextColor(color);
            holder.title.setVisibility(View.VISIBLE);
            holder.checkMark.setVisibility(View.VISIBLE);
            int alphaOverlay = ((PartnerFilterFragment) this.host).getResources().getColor(R.color.half_transparent);
            holder.icon.setColorFilter(alphaOverlay);
        } else {
            holder.icon.clearColorFilter();
            holder.checkMark.setVisibility(View.GONE);
        }
    }

    /**
     * Same styling as updatePartnerSelection for kind 1 holders, with colors read from the dialog
     * fragment's resources.
     */
    public void updateLanguageSelection(app.dialog.PartnerViewHolder holder, boolean isSelected) {
        if (isSelected) {
            int color = ((app.dialog.PartnerFilterDialogFragment) this.host).getResources().getColor(R.color.white);
            holder.title.setTextColor(color);
            holder.title.setVisibility(View.VISIBLE);
            holder.checkMark.setVisibility(View.VISIBLE);
            int alphaOverlay = ((app.dialog.PartnerFilterDialogFragment) this.host).getResources().getColor(R.color.half_transparent);
            holder.icon.setColorFilter(alphaOverlay);
        } else {
            holder.icon.clearColorFilter();
            holder.checkMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Both kinds count the same items list.
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartnerViewHolder holder2;
        switch (this.kind) {
            case 0:
                // Holders are recycled, so the check mark starts hidden on every bind and
                // updatePartnerSelection shows it again only for selected rows.
                holder2 = (PartnerViewHolder) holder;
                holder2.checkMark.setVisibility(View.GONE);
                // Each items.get(position) is cast to Networks; the icon URL becomes an absolute
                // path through the SDK's media manager before it is logged and loaded.
                String iconUrl = ((Networks) this.items.get(position)).getIconUrl();
                String name = ((Networks) this.items.get(position)).getName();
                // The flag is a BooleanRef, so both listeners below receive one shared holder for
                // this row's flag instead of a copied value.
                Ref.BooleanRef isSelected = new Ref.BooleanRef();
                // Selection is decided by the network's code and not its position: a row is
                // selected when selectedPartners contains getCode().
                isSelected.element = ((PartnerFilterFragment) this.host).selectedPartners.contains(((Networks) this.items.get(position)).getCode());
                app.analytics3.LogcatLogger.log("Partner", " image url " + app.analytics3.OttApi.getSdk().getMediaManager().getImageAbsolutePath(iconUrl));
                if (kotlin.text.StringsKt.equals("demoappandroid", "demoappandroid", true)) {
                    // Icons are center-cropped and given rounded corners whose radius is the
                    // margin_default_14 dimension in pixels.
                    com.bumptech.glide.request.BaseRequestOptions transformation = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(((PartnerFilterFragment) this.host).getResources().getDimensionPixelOffset(R.dimen.margin_default_14)));
                    com.bumptech.glide.request.RequestOptions requestOptions = (com.bumptech.glide.request.RequestOptions) transformation;
                    FragmentActivity activity = ((PartnerFilterFragment) this.host).getActivity();
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity).load(app.analytics3.OttApi.getSdk().getMediaManager().getImageAbsolutePath(iconUrl)).apply(requestOptions).error(2131231186)).placeholder(2131231186)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(holder2.icon);
                } else {
                    FragmentActivity activity2 = ((PartnerFilterFragment) this.host).getActivity();
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity2).load(app.analytics3.OttApi.getSdk().getMediaManager().getImageAbsolutePath(iconUrl)).error(2131231186)).placeholder(2131231186)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(holder2.icon);
                }
                holder2.title.setText(name);
                updatePartnerSelection(holder2, isSelected.element);
                // The final argument, 0 here and 1 in the dialog branch, matches this adapter's
                // kind and the type of host passed with it.
                holder2.icon.setOnClickListener(new NetworkToggleListener((PartnerFilterFragment) this.host, isSelected, holder, this, position, 0));
                holder2.icon.setOnFocusChangeListener(new FocusScaleListener((PartnerFilterFragment) this.host, this, position, holder, isSelected));
                updatePartnerSelection(holder2, isSelected.element);
                break;
            default:
                // Kind 1 binds the dialog's holder type, and its icons get no crop or
                // rounded-corner transform in either Glide branch.
                app.dialog.PartnerViewHolder partnerHolder = (app.dialog.PartnerViewHolder) holder;
                partnerHolder.checkMark.setVisibility(View.GONE);
                String iconUrl2 = ((Networks) this.items.get(position)).getIconUrl();
                String name2 = ((Networks) this.items.get(position)).getName();
                Ref.BooleanRef isSelected2 = new Ref.BooleanRef();
                isSelected2.element = ((app.dialog.PartnerFilterDialogFragment) this.host).selectedPartners.contains(((Networks) this.items.get(position)).getCode());
                app.analytics3.LogcatLogger.log("Partner", " image url " + app.analytics3.OttApi.getSdk().getMediaManager().getImageAbsolutePath(iconUrl2));
                if (kotlin.text.StringsKt.equals("demoappandroid", "demoappandroid", true)) {
                    // In this branch card_square_empty is both the placeholder shown while loading
                    // and the image shown if the load fails.
                    FragmentActivity activity3 = ((app.dialog.PartnerFilterDialogFragment) this.host).getActivity();
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity3).load(app.analytics3.OttApi.getSdk().getMediaManager().getImageAbsolutePath(iconUrl2)).error(R.drawable.card_square_empty)).placeholder(R.drawable.card_square_empty)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(partnerHolder.icon);
                } else {
                    FragmentActivity activity4 = ((app.dialog.PartnerFilterDialogFragment) this.host).getActivity();
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity4).load(app.analytics3.OttApi.getSdk().getMediaManager().getImageAbsolutePath(iconUrl2)).error(2131231186)).placeholder(2131231186)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(partnerHolder.icon);
                }
                partnerHolder.title.setText(name2);
                updateLanguageSelection(partnerHolder, isSelected2.element);
                partnerHolder.icon.setOnClickListener(new NetworkToggleListener((app.dialog.PartnerFilterDialogFragment) this.host, isSelected2, holder, this, position, 1));
                // Focus goes to the dialog package's PartnerFocusListener, which receives the same
                // shared flag as the toggle listener.
                partnerHolder.icon.setOnFocusChangeListener(new app.dialog.PartnerFocusListener(holder, this, isSelected2, (app.dialog.PartnerFilterDialogFragment) this.host));
                updateLanguageSelection(partnerHolder, isSelected2.element);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (this.kind) {
            case 0:
                // Passing parent applies its layout params, while attachToRoot false leaves adding
                // the view to RecyclerView; every row gets this layout whatever the viewType.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_content_partner_filter_image, parent, false);
                // Loading these per holder means the background fields always hold the drawables
                // from the latest call.
                this.focusedBackground = ((PartnerFilterFragment) this.host).getResources().getDrawable(R.drawable.card_bg_focused_state);
                this.defaultBackground = ((PartnerFilterFragment) this.host).getResources().getDrawable(R.drawable.card_bg_default_state_filter);
                return new PartnerViewHolder(this, view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_content_partner_filter_image, parent, false);
                this.focusedBackground = ((app.dialog.PartnerFilterDialogFragment) this.host).getResources().getDrawable(R.drawable.card_bg_focused_state);
                this.defaultBackground = ((app.dialog.PartnerFilterDialogFragment) this.host).getResources().getDrawable(R.drawable.card_bg_default_state_filter);
                return new app.dialog.PartnerViewHolder(this, view);
        }
    }

    /**
     * Kind 1 constructor for the dialog variant; like the kind 0 one, it keeps partnerList by
     * reference.
     */
    public PartnerAdapter(app.dialog.PartnerFilterDialogFragment dialogFragment, List partnerList, boolean saveFocusOutsideTouch, boolean allowParentInterceptOnEdge) {
        super();
        this.kind = 1;
        this.host = dialogFragment;
        this.items = partnerList;
    }
}
