/*
 * Handles focus changes for several unrelated widgets in one listener, choosing a branch by the
 * mode set at construction. The branches cover keyboard key coloring and edge flags, forwarding to
 * a wrapped listener, dialog row backgrounds, payment option overlays, video quality titles, and
 * banner dot styling. The target and holder fields are untyped and cast per branch, so they must
 * match the mode. Any mode outside 0 to 4 takes the banner-dot branch.
 */
package app.keyboard;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.Banner;

import app.home.DotPresenter;

import app.leanback.DelayedFocusAction;

import java.util.Objects;

import app.analytics3.LogcatLogger;

import app.player.ui.MultiTypeAdapter;

import app.packages.PaymentOptionViewHolder;

import app.settings.VideoQualityFragment;
import app.settings.VideoQualityViewHolder;

public class FocusChangeHandler implements View.OnFocusChangeListener {
   public final int mode;
   public final Object target;
   /**
    * Not final: the single-argument constructor leaves it null and it can be assigned later. In
    * case 1 it is the listener that focus changes are forwarded to.
    */
   public Object holder;

   public FocusChangeHandler(Object target, Object holder, int mode) {
      this.mode = mode;
      this.target = target;
      this.holder = holder;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      int pendingIndex;
      KeyboardView keyboardView;
      Resources resources;
      switch(this.mode) {
      case 0:
         if (hasFocus) {
            // On focus, the keyboard's pendingIndex is passed to getColor as a color resource id
            // for the label, the support label and, if visible, the icon. A value of 0 or below
            // leaves the colors as they are.
            pendingIndex = ((KeyAdapter)this.target).keyboard.pendingIndex;
            if (pendingIndex > 0) {
               ((KeyViewHolder)this.holder).keyLabel.setTextColor(((KeyAdapter)this.target).keyboard.resources.getColor(pendingIndex));
               ((KeyViewHolder)this.holder).keySupportLabel.setTextColor(((KeyAdapter)this.target).keyboard.resources.getColor(((KeyAdapter)this.target).keyboard.pendingIndex));
               if (((KeyViewHolder)this.holder).keyIcon.getVisibility() == View.VISIBLE) {
                  ((KeyViewHolder)this.holder).keyIcon.setColorFilter(((KeyAdapter)this.target).keyboard.resources.getColor(((KeyAdapter)this.target).keyboard.pendingIndex));
               }
            }

            int keyboardMode = ((KeyAdapter)this.target).keyboard.mode;
            // In keyboard modes 8 and 9, swipeEnabled becomes true only when the key at absolute
            // position 0 gains focus.
            if (keyboardMode == 8 || keyboardMode == 9) {
               KeyboardView keyboard = ((KeyAdapter)this.target).keyboard;
               KeyViewHolder keyHolder = (KeyViewHolder)this.holder;
               boolean atEdge;
               if (keyHolder.getAbsoluteAdapterPosition() == 0) {
                  atEdge = true;
               } else {
                  atEdge = false;
               }

               keyboard.swipeEnabled = atEdge;
            }

            keyboardView = ((KeyAdapter)this.target).keyboard;
            // In mode 9, repeatEnabled marks the last key. With 12 keys, focusing position 11 sets
            // it true and focusing any other key sets it false.
            if (keyboardView.mode == 9) {
               int adapterPosition = ((KeyViewHolder)this.holder).getAdapterPosition();
               KeyAdapter adapter = (KeyAdapter)this.target;
               boolean atEdge;
               if (adapterPosition == adapter.keys.size() - 1) {
                  atEdge = true;
               } else {
                  atEdge = false;
               }

               keyboardView.repeatEnabled = atEdge;
            }
         } else {
            // On focus loss the keyboard's textColor is applied in the same way, again only if it
            // is positive. The edge flags are not changed here.
            pendingIndex = ((KeyAdapter)this.target).keyboard.textColor;
            if (pendingIndex > 0) {
               keyboardView = ((KeyAdapter)this.target).keyboard;
               ((KeyViewHolder)this.holder).keyLabel.setTextColor(keyboardView.resources.getColor(keyboardView.textColor));
               ((KeyViewHolder)this.holder).keySupportLabel.setTextColor(((KeyAdapter)this.target).keyboard.resources.getColor(((KeyAdapter)this.target).keyboard.textColor));
               if (((KeyViewHolder)this.holder).keyIcon.getVisibility() == View.VISIBLE) {
                  ((KeyViewHolder)this.holder).keyIcon.setColorFilter(((KeyAdapter)this.target).keyboard.resources.getColor(((KeyAdapter)this.target).keyboard.textColor));
               }
            }
         }
         break;
      case 1:
         // Throws NullPointerException when target is null, while a null holder simply drops the
         // event.
         Objects.requireNonNull((DelayedFocusAction)this.target);
         View.OnFocusChangeListener listener = (View.OnFocusChangeListener)this.holder;
         if (listener != null) {
            listener.onFocusChange(view, hasFocus);
         }
         break;
      case 2: {
         resources = ((CustomDialogFragment)this.target).activity.getResources();

         RelativeLayout background = (RelativeLayout)this.holder;
         int color;
         if (hasFocus) {
            color = resources.getColor(R.color.background_star_color);
         } else {
            color = resources.getColor(R.color.transparent);
         }

         background.setBackgroundColor(color);
         break;
      }
      case 3: {
         // Here the target, not the holder, supplies the overlay. It is visible only while the
         // option has focus and is removed from layout (GONE) otherwise.
         View overlay = ((PaymentOptionViewHolder)this.target).overlay;
         if (hasFocus) {
            overlay.setVisibility(View.VISIBLE);
         } else {
            overlay.setVisibility(View.GONE);
         }
         break;
      }
      case 4:
         // The title turns ash gray only when it is unfocused and its radio button is unchecked;
         // focused or checked rows stay white.
         if (!hasFocus && !((VideoQualityViewHolder)this.holder).radioButton.isChecked()) {
            ((VideoQualityViewHolder)this.holder).title.setTextColor(((VideoQualityFragment)((MultiTypeAdapter)this.target).source).getResources().getColor(R.color.us_ash_gray));
         } else {
            ((VideoQualityViewHolder)this.holder).title.setTextColor(((VideoQualityFragment)((MultiTypeAdapter)this.target).source).getResources().getColor(R.color.white));
         }
         break;
      default:
         // A null view skips everything here, including the focus handler callback.
         if (view != null) {
            LogcatLogger.log("CardPresenter1", "hasFocus" + hasFocus);
            // Button and dot styling apply only when the presenter's context is MainActivity, but
            // the focus handler below is notified in any context.
            if (((DotPresenter)this.target).context instanceof MainActivity) {
               // Losing focus makes the banner play button unfocusable and restores the plain dot.
               // Gaining focus makes the button focusable again, resets the binge layout to its
               // normal background and shows the red dot.
               if (!hasFocus) {
                  Button playButton = ((MainActivity)((DotPresenter)this.target).context).bannerPlayButton;
                  if (playButton != null) {
                     playButton.setFocusable(false);
                  }

                  view.setBackground(((ViewGroup)this.holder).getContext().getResources().getDrawable(R.drawable.solid_dot));
               } else {
                  Button playButton = ((MainActivity)((DotPresenter)this.target).context).bannerPlayButton;
                  if (playButton != null) {
                     playButton.setFocusable(true);
                  }

                  LinearLayout bingeLayout = ((MainActivity)((DotPresenter)this.target).context).addToBingeLayout;
                  if (bingeLayout != null) {
                     bingeLayout.setBackgroundResource(R.drawable.bg_tv_watchlist_button_normal);
                  }

                  view.setBackground(((ViewGroup)this.holder).getContext().getResources().getDrawable(R.drawable.solid_dot_red));
               }
            }

            if (((DotPresenter)this.target).focusHandler != null) {
               // This log line calls toString on the view's tag, so the view must carry a tag
               // whenever a focus handler is set.
               LogcatLogger.log("CardPresenter1", "onItemActionListener" + view.getTag().toString() + "hasFocus" + hasFocus);
               if (view.getTag() instanceof Banner) {
                  Banner banner = (Banner)view.getTag();
                  LogcatLogger.log("CardPresenter1", "onItemActionListener banner" + banner.getImageUrl());
                  LogcatLogger.log("CardPresenter1", "onItemActionListener title" + banner.getTitle());
               }

               ((DotPresenter)this.target).focusHandler.onItemFocusChanged(view, hasFocus);
            }
         }
      }

   }

   /**
    * Builds a mode-1 forwarder whose holder is null, so events are dropped until holder is
    * assigned.
    */
   public FocusChangeHandler(DelayedFocusAction action) {
      this.mode = 1;
      this.target = action;
   }
}
