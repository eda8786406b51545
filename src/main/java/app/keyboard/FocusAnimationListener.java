/*
 * Applies focus feedback to list rows, choosing the behavior from the mode given at construction:
 * it zooms and raises keyboard keys, recolors language titles, restyles and zooms settings menu
 * entries, or highlights slider menu items. The holder and view are stored untyped and cast inside
 * onFocusChange to the types that mode expects, so a mode paired with the wrong arguments throws
 * ClassCastException on the first focus change. Any mode other than 0, 1 or 2 takes the slider
 * branch.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import java.util.Objects;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import app.ui.LanguageViewHolder;
import app.ui.LanguageFragment;

import app.settings.MenuViewHolder;
import app.settings.SettingsFragment;

import app.slider.MenuItemViewHolder;
import app.slider.SliderFragment;

public final class FocusAnimationListener implements View.OnFocusChangeListener {
   /**
    * Cast to KeyViewHolder, LanguageViewHolder or MenuViewHolder for modes 0, 1 and 2, and to
    * MenuItemViewHolder for any other value.
    */
   public final Object holder;
   public final int mode;
   /**
    * A View in every mode except 1, where it is the LanguageFragment used to reach resources.
    */
   public final Object view;

   public FocusAnimationListener(RecyclerView.ViewHolder viewHolder, Object view, int mode) {
      this.mode = mode;
      this.holder = viewHolder;
      this.view = view;
   }

   @Override
   public final void onFocusChange(View focusedView, boolean hasFocus) {
      switch(this.mode) {
      case 0:
         KeyViewHolder keyViewHolder = (KeyViewHolder) this.holder;
         View elevatedView = (View) this.view;
         // Keys react only while the keyboard is in mode 7; in any other keyboard mode, focus
         // changes leave scale and elevation untouched.
         if (keyViewHolder.adapter.keyboard.mode == 7) {
            if (hasFocus) {
               // Z is raised before the 250 ms zoom so the enlarged key draws above the
               // neighbouring keys.
               ViewCompat.setZ(elevatedView, 1.0F);
               focusedView.animate().scaleX(1.1F).scaleY(1.1F).setDuration(250L).start();
            } else {
               focusedView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
               // On focus loss the order is reversed: the shrink animation starts first, then Z
               // drops back to 0 at once.
               ViewCompat.setZ(elevatedView, 0.0F);
            }
         }
         break;
      case 1:
         LanguageViewHolder languageViewHolder = (LanguageViewHolder) this.holder;
         LanguageFragment languageFragment = (LanguageFragment) this.view;

         // Titles turn ash gray only when the row is neither focused nor selected, so a selected
         // row keeps white text after it loses focus.
         if (!hasFocus && !languageViewHolder.itemView.isSelected()) {
            Context context = languageFragment.getContext();
            Resources resources;
            // getContext() is null while the fragment is detached, and then the color is left
            // unchanged; each title repeats this lookup separately.
            if (context != null) {
               resources = context.getResources();
               if (resources != null) {
                  languageViewHolder.englishTitle.setTextColor(resources.getColor(R.color.us_ash_gray));
               }
            }
            context = languageFragment.getContext();
            if (context != null) {
               resources = context.getResources();
               if (resources != null) {
                  languageViewHolder.title.setTextColor(resources.getColor(R.color.us_ash_gray));
               }
            }
         } else {
            Context context = languageFragment.getContext();
            Resources resources;
            if (context != null) {
               resources = context.getResources();
               if (resources != null) {
                  int color = resources.getColor(R.color.white);
                  languageViewHolder.title.setTextColor(color);
               }
            }
            context = languageFragment.getContext();
            if (context != null) {
               resources = context.getResources();
               if (resources != null) {
                  languageViewHolder.englishTitle.setTextColor(resources.getColor(R.color.white));
               }
            }
         }
         break;
      case 2:
         MenuViewHolder menuViewHolder = (MenuViewHolder)this.holder;
         View itemRoot = (View)this.view;
         int position = MenuViewHolder.ZERO_INDEX;
         if (hasFocus) {
            itemRoot.setBackground(menuViewHolder.adapter.fragment.resources.getDrawable(R.drawable.bg_submenu_item_list_selector));
            menuViewHolder.textView.setTextColor(menuViewHolder.adapter.fragment.resources.getColor(R.color.white));
            menuViewHolder.textView.animate().scaleX(1.1F).scaleY(1.1F).setDuration(250L).start();
         } else {
            int adapterPosition = menuViewHolder.getAdapterPosition();
            SettingsFragment settingsFragment = menuViewHolder.adapter.fragment;
            // The entry at the fragment's selectedPosition keeps its focused colors after losing
            // focus, and only other entries revert to the unselected text color. Both paths scale
            // back to 1.0 in a shorter 100 ms.
            if (adapterPosition != settingsFragment.selectedPosition) {
               itemRoot.setBackground(settingsFragment.resources.getDrawable(R.drawable.bg_submenu_item_list_selector));
               menuViewHolder.textView.setTextColor(menuViewHolder.adapter.fragment.resources.getColor(R.color.unselected_text_color));
            }
            menuViewHolder.textView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();
         }
         break;
      default:
         MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder)this.holder;
         View itemBackground = (View)this.view;
         SliderFragment sliderFragment = menuItemViewHolder.adapter.owner;
         // Throws NullPointerException if the adapter has no owner fragment, whereas a null
         // fragment context only skips the styling.
         Objects.requireNonNull(sliderFragment);
         Context sliderContext = sliderFragment.context;
         if (sliderContext != null) {
            Resources resources;
            if (hasFocus) {
               resources = sliderContext.getResources();
               itemBackground.setBackground(resources.getDrawable(R.drawable.menu_higlight_bg));
            } else {
               resources = sliderContext.getResources();
               int trasparent = R.color.trasparent;
               itemBackground.setBackgroundColor(resources.getColor(trasparent));
            }
         }
      }

   }
}
