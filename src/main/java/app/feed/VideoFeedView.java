/*
 * RecyclerView that plays inline media in at most one message holder at a time. The constructor
 * picks a PlayerManager variant from Config.mode through PlayerStateMap, and setupPlayer wires the
 * manager's callbacks and the scroll and attach listeners. playMostVisibleItem finds the playable
 * holder with the greatest on-screen height. It then either pauses or resumes the current
 * selection, or moves the player view into the new holder's container. stopCurrentItem stops the
 * player and clears the selected holder's views; selectedItem and visibleRect are shared by these
 * methods.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PlayOnScrollIdleListener;

import app.player.PlayerManager;
import app.player.ui.ClickDispatcher;
import app.player.ui.HideViewRunnable;
import app.player.ui.MessageViewHolder;

import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.vimtv.R;

import checks.ParamChecks;

import kotlin.jvm.functions.Function0;
import functions.TernaryFunction;

import playback.Config;
import playback.PlayerApi;

import androidx.core.content.res.ResourcesCompat;

import support.ArrayFactory;

public final class VideoFeedView extends RecyclerView {
    public final RecyclerView.OnChildAttachStateChangeListener attachListener = new ChildAttachListener(this);
    public final PlayerApi playerManager;
    public final RecyclerView.OnScrollListener scrollListener = new PlayOnScrollIdleListener(this, 1);
    /**
     * Holder whose container has the player view; set only after playMostVisibleItem attaches the
     * player, and not cleared by stopCurrentItem.
     */
    public MessageViewHolder selectedItem;
    /**
     * Scratch rectangle reused by every visibility check, so each height is read right after its
     * getGlobalVisibleRect call.
     */
    public final Rect visibleRect = new Rect();

    public VideoFeedView(Context context) {
        super(context, null);
        int i;
        ParamChecks.checkNotNullParameter(context, "context");
        // modeMapping holds 1 only at index 1, so the mode whose ordinal is 1 gets
        // PlayerManager(1) and every other mode gets PlayerManager(0).
        switch (PlayerStateMap.modeMapping[ArrayFactory.ordinalOf(Config.mode)]) {
            default:
                i = 0;
                break;
            case 1:
                i = 1;
                break;
        }
        this.playerManager = i != 0 ? new PlayerManager(1) : new PlayerManager(0);
        setupPlayer();
    }

    /**
     * Initializes the player with PlayerStateRef kinds 0 and 1 and the kind 2 artwork provider,
     * then re-registers both listeners; removing each before adding keeps repeated calls, as from
     * playMostVisibleItem, from registering them twice.
     */
    public final void setupPlayer() {
        ((PlayerManager) this.playerManager).initialize(getContext().getApplicationContext(), new PlayerStateRef(this, 0), new PlayerStateRef(this, 1));
        ((PlayerManager) this.playerManager).setArtworkProvider(getContext().getApplicationContext(), new PlayerStateRef(this, 2));
        removeOnScrollListener(this.scrollListener);
        removeOnChildAttachStateChangeListener(this.attachListener);
        addOnScrollListener(this.scrollListener);
        addOnChildAttachStateChangeListener(this.attachListener);
    }

    /**
     * Only a strictly larger visible height replaces the current best, so ties keep the earliest
     * holder and a holder with zero visible height is never chosen.
     */
    public final void playMostVisibleItem() {
        MessageViewHolder mostVisibleItem = null;
        int highestVisibleArea = 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        int i = 0;
        // Without a layout manager both bounds are 0, so only the first child is examined.
        int firstVisibleItemPosition = linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
        LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) getLayoutManager();
        if (linearLayoutManager2 != null) {
            i = linearLayoutManager2.findLastVisibleItemPosition();
        }
        if (firstVisibleItemPosition <= i) {
            int position = firstVisibleItemPosition;
            while (true) {
                // Maps adapter position to child index by offset, so visible positions 5 to 8 read
                // children 0 to 3.
                View child = getChildAt(position - firstVisibleItemPosition);
                if (child != null) {
                    Object tag = child.getTag();
                    if (!(tag instanceof MessageViewHolder)) {
                        tag = null;
                    }
                    MessageViewHolder messageViewHolder = (MessageViewHolder) tag;
                    if (messageViewHolder != null && messageViewHolder.playable) {
                        // getGlobalVisibleRect returns false for a view with no visible part,
                        // which counts as height 0.
                        int visibleHeight = !messageViewHolder.itemView.getGlobalVisibleRect(this.visibleRect) ? 0 : this.visibleRect.height();
                        if (visibleHeight > highestVisibleArea) {
                            highestVisibleArea = visibleHeight;
                            mostVisibleItem = messageViewHolder;
                        }
                    }
                }
                if (position == i) {
                    break;
                }
                position++;
            }
        }
        // With nothing playable in view the player stops and selectedItem stays as it was.
        if (mostVisibleItem == null) {
            stopCurrentItem();
            return;
        }
        MessageViewHolder selectedItemHolder = this.selectedItem;
        // Compares item views, not holders: the same view means the player is already attached, so
        // it only needs pausing or resuming.
        boolean itemSame = selectedItemHolder == null ? false : ParamChecks.areEqual((Object) selectedItemHolder.itemView, (Object) mostVisibleItem.itemView);
        if (itemSame) {
            int height = !selectedItemHolder.itemView.getGlobalVisibleRect(this.visibleRect) ? 0 : this.visibleRect.height();
            // Plays only with at least 400 px visible and content.mediaIsVideo() true; otherwise it pauses.
            boolean shouldPlay = height >= 400 ? selectedItemHolder.content.mediaIsVideo() : false;
            if (shouldPlay) {
                ((PlayerManager) this.playerManager).setPlaying(true);
            } else {
                ((PlayerManager) this.playerManager).setPlaying(false);
            }
            return;
        }
        // Switching holders: stop and clear the old one, then rebuild the player before attaching
        // it to the new one.
        stopCurrentItem();
        setupPlayer();
        // Read before attaching so the new mute icon matches: a volume above 0 shows ct_volume_on,
        // otherwise ct_volume_off.
        float volume = ((PlayerManager) this.playerManager).getVolume();
        Function0 refreshPlayer = new RefreshPlayerAction(this);
        TernaryFunction openUri = new OpenUriAction(this);
        boolean playerUpdated = false;
        View playerView = ((PlayerManager) this.playerManager).getPlayerView();
        if (mostVisibleItem.playable) {
            FrameLayout container = mostVisibleItem.container;
            // Without a container the player is not attached and selectedItem keeps the old
            // holder.
            if (container != null) {
                container.removeAllViews();
                // Stays hidden until the kind 1 PlayerStateRef callback makes it visible.
                container.setVisibility(View.GONE);
                Resources resources = mostVisibleItem.context.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                int inAppWidthPx;
                int inAppHeightPx;
                // When CTInboxActivity.k is 2, size comes from measured views: landscape width is
                // 1.76 times the content height (500 px tall gives 880 px wide), otherwise a
                // square the height of portraitView.
                if (CTInboxActivity.k == 2) {
                    if (mostVisibleItem.style.orientation.equalsIgnoreCase("l")) {
                        inAppWidthPx = Math.round(((float) mostVisibleItem.contentView.getMeasuredHeight()) * 1.76f);
                        inAppHeightPx = mostVisibleItem.contentView.getMeasuredHeight();
                    } else {
                        inAppWidthPx = mostVisibleItem.portraitView.getMeasuredHeight();
                        inAppHeightPx = inAppWidthPx;
                    }
                } else {
                    inAppWidthPx = resources.getDisplayMetrics().widthPixels;
                    // landscape media gets a 16:9 frame across the screen width
                    if (mostVisibleItem.style.orientation.equalsIgnoreCase("l")) {
                        // For example, a width of 1080 gives round(607.5) = 608.
                        inAppHeightPx = Math.round(inAppWidthPx * 0.5625f);
                    } else {
                        inAppHeightPx = inAppWidthPx;
                    }
                }
                playerView.setLayoutParams(new FrameLayout.LayoutParams(inAppWidthPx, inAppHeightPx));
                container.addView(playerView);
                // Color.parseColor throws IllegalArgumentException for an unrecognised colour
                // string.
                container.setBackgroundColor(Color.parseColor(mostVisibleItem.style.backgroundColor));
                if (mostVisibleItem.overlay != null) {
                    mostVisibleItem.overlay.setVisibility(View.VISIBLE);
                }
                if (mostVisibleItem.content.mediaIsVideo()) {
                    // A new button is made on each attach and starts hidden; the kind 1 callback
                    // shows it.
                    mostVisibleItem.volumeButton = new ImageView(mostVisibleItem.context);
                    mostVisibleItem.volumeButton.setVisibility(View.GONE);
                    if (volume > 0.0f) {
                        mostVisibleItem.volumeButton.setImageDrawable(ResourcesCompat.getDrawable(mostVisibleItem.context.getResources(), R.drawable.ct_volume_on, null));
                    } else {
                        mostVisibleItem.volumeButton.setImageDrawable(ResourcesCompat.getDrawable(mostVisibleItem.context.getResources(), R.drawable.ct_volume_off, null));
                    }
                    // A 30 dp square at the end edge, with a 4 dp top margin and a 2 dp end
                    // margin, converted to pixels for this display.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, displayMetrics), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, displayMetrics));
                    params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, displayMetrics), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics), 0);
                    params.gravity = Gravity.END;
                    mostVisibleItem.volumeButton.setLayoutParams(params);
                    mostVisibleItem.volumeButton.setOnClickListener(new ClickDispatcher(mostVisibleItem, refreshPlayer, 0));
                    container.addView(mostVisibleItem.volumeButton);
                }
                // Audio media sets the first flag and video media the second.
                openUri.apply(mostVisibleItem.content.mediaUrl, Boolean.valueOf(mostVisibleItem.content.mediaIsAudio()), Boolean.valueOf(mostVisibleItem.content.mediaIsVideo()));
                playerUpdated = true;
            }
        }
        // selectedItem changes only when the player view was actually placed in the new container.
        if (playerUpdated) {
            this.selectedItem = mostVisibleItem;
        }
    }

    /**
     * Stops playback and clears the selected holder: it posts HideViewRunnable tasks for the
     * overlay and the volume button, while the container is emptied at once.
     */
    public final void stopCurrentItem() {
        ((PlayerManager) this.playerManager).stop();
        MessageViewHolder holder = this.selectedItem;
        if (holder != null) {
            if (holder.overlay != null) {
                holder.overlay.post(new HideViewRunnable(holder, 0));
            }
            if (holder.volumeButton != null) {
                holder.volumeButton.post(new HideViewRunnable(holder, 1));
            }
            if (holder.container != null) {
                holder.container.removeAllViews();
            }
        }
    }
}
