/*
 * Drives one RecyclerView for five unrelated lists, picked by the int mode: inbox messages (mode
 * 0), keyboard rows (1), detail tabs (2), package features (3) and video quality options (any
 * other value). The untyped fields source and items are cast afresh in every callback, so the
 * objects a constructor stores must match the casts of the mode it sets. In keyboard mode, binding
 * a row reads and then advances the startIndex/endIndex window kept on the KeyboardView. The key
 * slice each row gets therefore depends on rows binding in position order, starting from the
 * window the KeyboardView holds beforehand. In the tab and video quality modes, binding also
 * changes fragment state or static values in AppConstants.
 */
package app.player.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.vimtv.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;

import app.dialog.Helpers;
import app.keyboard.FocusChangeHandler;
import app.keyboard.KeyAdapter;
import app.keyboard.KeyboardView;
import app.keyboard.RowViewHolder;
import app.packages.FeatureViewHolder;
import app.packages.PackagesFragment;
import app.ui.DetailsFragment;
import ui.GridFragment;
import app.ui.ItemViewHolder;
import app.ui.TabItem;
import app.worker.DebugLog;
import androidx.core.content.ContextCompat;
import app.features.FeatureItem;
import app.settings.VideoQualityFragment;
import app.settings.VideoQualityItem;
import app.settings.VideoQualityViewHolder;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode's main object: the message list (mode 0), the KeyboardView (1), the DetailsFragment
     * (2), the PackagesFragment (3) or the VideoQualityFragment (any other mode).
     */
    public Object source;
    /**
     * Holds the ItemSelectListener in mode 0, and the List of row items in modes 2 and 3 and the
     * default mode.
     */
    public Object items;
    /**
     * Chooses the branch taken in every adapter callback; it is only set by the constructors.
     */
    public int mode;

    /**
     * Mode 0 stores the message list in source and the selection listener in items, the reverse of
     * the list modes where items holds the data.
     */
    public MultiTypeAdapter(ArrayList<CTInboxMessage> messages, ItemSelectListener listener) {
        mode = 0;
        DebugLog.log("CTInboxMessageAdapter: messages="+messages);
        source = messages;
        items = listener;
    }

    /**
     * Mode 3 constructor; the Helpers argument is never stored or read.
     */
    public MultiTypeAdapter(PackagesFragment fragment, List<FeatureItem> items, Helpers unused) {
        mode = 3;
        source = fragment;
        this.items = items;
    }

    /**
     * Generic constructor for modes 1, 2 and the default mode; the caller must supply objects of
     * the types those branches cast to.
     */
    public MultiTypeAdapter(Object source, Object items, int mode) {
        this.mode = mode;
        this.source = source;
        this.items = items;
    }

    // Determines the different types of items in the list
    @Override
    public int getItemViewType(int position) {
        // Stays -1 when a message's ordinal is outside 0 to 3; that value matches no case in
        // onCreateViewHolder.
        int viewType = -1;
        switch (mode) {
            case 0:
                // The view type equals the ordinal of the message's q value, so 0 to 3 map
                // straight through.
                switch (((ArrayList<CTInboxMessage>)source).get(position).q.ordinal()) {
                    case 0:
                        viewType = 0;
                        break;
                    case 1:
                        viewType = 1;
                        break;
                    case 2:
                        viewType = 2;
                        break;
                    case 3:
                        viewType = 3;
                        break;
                }
                break;
            default:
                // Every mode other than 0 uses the base class's single view type, 0.
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (mode) {
            case 0:
                switch (viewType) {
                    case 0:
                        // Types 0 and 2 both build a TextMessageHolder, differing only in layout
                        // and the flag passed (1 versus 0).
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_simple_message_layout, parent, false);
                        return new TextMessageHolder(view, 1);
                    case 1:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_icon_message_layout, parent, false);
                        return new IconMessageHolder(view);
                    case 2:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_carousel_text_layout, parent, false);
                        return new TextMessageHolder(view, 0);
                    case 3:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_carousel_layout, parent, false);
                        return new CarouselHolder(view);
                }
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_keyboard_row, parent, false);
                ((KeyboardView)source).rowContainer = (RecyclerView) parent;
                return new RowViewHolder(this, view);
            case 2:
                // Inflates with the fragment's hostActivity rather than the parent's context.
                view = LayoutInflater.from(((DetailsFragment)source).hostActivity).inflate(R.layout.item_detail_tab, parent, false);
                return new ItemViewHolder(this, view, null);
            case 3:
                view = LayoutInflater.from(((PackagesFragment)source).activity).inflate(R.layout.packages_feature_item, parent, false);
                // Feature rows are made non-focusable, so focus does not land on them.
                view.setFocusable(false);
                return new FeatureViewHolder(this, view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_quality, parent, false);
                // Quality rows must take focus, including in touch mode, for the focus handler
                // attached in onBindViewHolder to act.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return new VideoQualityViewHolder(this, view);
        }
        // Reached only in mode 0 when the view type is not 0 to 3.
        return null;
    }

    // Changes the data based on its view type
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Stays null if the keyboard's mode is not 1 to 9, and KeyAdapter then receives null.
        List<android.inputmethodservice.Keyboard.Key> list = null;
        switch (mode) {
            case 0:
                CTInboxMessage ctInboxMessage = ((ArrayList<CTInboxMessage>)source).get(position);
                ((MessageViewHolder) holder).bind(ctInboxMessage, (ItemSelectListener)items, position);
                break;
            case 1:
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                KeyboardView keyboardView = (KeyboardView) source;
                // In keyboard mode 9, row 0 and row rowCount-2 become full width with a fixed
                // height of 80; the 100 by 100 constructor values are overwritten.
                if (keyboardView.mode == 9) {
                    if (position == 0 || position == keyboardView.rowCount - 2) {
                        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100, 100);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = 80;
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                }
                RecyclerView list1 = rowViewHolder.rowList;
                keyboardView = (KeyboardView) source;
                // Each keyboard mode slices the key list into rows of its own sizes
                switch (keyboardView.mode) {
                    // Rows 0 to 2 take the current window and later rows take all remaining keys;
                    // the window then moves on by 3. With startIndex 0 and endIndex 3, row 0 gets
                    // keys 0-2 and the window becomes 3 to 6.
                    case 1:
                        if (position < 3) {
                            list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        } else {
                            list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.keys.size());
                        }
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.startIndex + 3;
                        break;
                    // Rows 0 to 2 take windows of 10, then fixed slices: keys 30-38 for row 3 and
                    // 39 to the end for row 4. With a starting window of 0 to 10, rows 0, 1 and 2
                    // get 0-9, 10-19 and 20-29, meeting the fixed slice at 30.
                    case 2:
                        if (position < 3) {
                            list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        } else if (position == 3) {
                            list = keyboardView.keys.subList(30, 39);
                        } else if (position == 4) {
                            list = keyboardView.keys.subList(39, keyboardView.keys.size());
                        }
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.startIndex + 10;
                        break;
                    // Same as mode 2 for rows 0 to 3, then fixed slices 39-41 for row 4 and 42 to
                    // the end for row 5.
                    case 3:
                        if (position < 3) {
                            list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        } else if (position == 3) {
                            list = keyboardView.keys.subList(30, 39);
                        } else if (position == 4) {
                            list = keyboardView.keys.subList(39, 42);
                        } else if (position == 5) {
                            list = keyboardView.keys.subList(42, keyboardView.keys.size());
                        }
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.startIndex + 10;
                        break;
                    // Each row takes the current window and advances it by 3; the final row must
                    // not run past keys.size() or subList throws.
                    case 4:
                        list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.startIndex + 3;
                        break;
                    case 5:
                        list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.startIndex + 3;
                        // Mode 5 also refills dateValues with consecutive years starting from
                        // year, which advances by dateValues.length per bind: with length 3 and
                        // year Y, the array becomes Y, Y+1, Y+2 and year ends at Y+3.
                        for (int i = 0; i < keyboardView.dateValues.length; i++) {
                            keyboardView.dateValues[i] = keyboardView.year++;
                        }
                        break;
                    // The next window is 19 keys wide, except after row 1, when it stretches to
                    // the end so row 2 takes all remaining keys.
                    case 6:
                        list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.startIndex + 19;
                        if (position == 1) {
                            keyboardView.endIndex = keyboardView.keys.size();
                        }
                        break;
                    // The first row takes its window; the window then covers every remaining key
                    // for the next row.
                    case 7:
                        list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.keys.size();
                        break;
                    // Windows of 6 keys; row 6 takes everything from startIndex to the end.
                    case 8:
                        if (position == 6) {
                            list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.keys.size());
                        } else {
                            list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        }
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.startIndex + 6;
                        break;
                    // Row 0 takes keys up to index 3 and pins endIndex to 3, so row 1 starts at 3;
                    // later rows step by 6 and row 7 takes the rest. With startIndex 0: row 0 gets
                    // 0-2, row 1 gets 3-8, row 2 gets 9-14.
                    case 9:
                        if (position == 0) {
                            list = keyboardView.keys.subList(keyboardView.startIndex, 3);
                            keyboardView.endIndex = 3;
                        } else if (position == 7) {
                            list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.keys.size());
                        } else {
                            list = keyboardView.keys.subList(keyboardView.startIndex, keyboardView.endIndex);
                        }
                        keyboardView.startIndex = keyboardView.endIndex;
                        keyboardView.endIndex = keyboardView.startIndex + 6;
                        break;
                    default:
                        break;
                }
                // Every bind gives the row's inner RecyclerView a new KeyAdapter for its slice,
                // tagged with the row position.
                list1.setAdapter(new KeyAdapter((KeyboardView) source, list, position));
                break;
            case 2:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // In mode 2 the items list holds TabItem objects; the tab's viewAllPath is kept as
                // the text view's tag.
                TabItem tab = (TabItem) ((List) items).get(position);
                itemViewHolder.textView.setText(tab.tabs.getTitle());
                itemViewHolder.textView.setTag(tab.viewAllPath);
                boolean b = false;
                // A tab is shown selected only when its position equals the fragment's tabIndex.
                if (((DetailsFragment)source).tabIndex == position) {
                    b = true;
                }
                itemViewHolder.textView.setSelected(b);
                // Binding the selected tab builds a new GridFragment whose arguments are the tab's
                // path, its title, the fixed event name "Episodes" and, when present, the origin.
                if (position == ((DetailsFragment)source).tabIndex) {
                    final String viewAllPathTAb = tab.viewAllPath;
                    // Origin is "comingFrom>channelName", or null if either part is missing, in
                    // which case coming_from is left out of the bundle.
                    final String c = (((DetailsFragment)source).comingFrom == null || ((DetailsFragment)source).channelName == null) ? null : ((DetailsFragment)source).comingFrom + ">" + ((DetailsFragment)source).channelName;
                    final String getEventName = ((DetailsFragment)source).eventName;
                    final String tabName = tab.tabs.getTitle();
                    final TextView searchView = NavigationHelper.searchTextView;
                    final Bundle lp = new Bundle();
                    final String defaultString = AppConstants.defaultString;
                    lp.putString("target_path", viewAllPathTAb);
                    if (c != null && !c.equalsIgnoreCase("")) {
                        lp.putString("coming_from", c);
                    }
                    lp.putString("EVENT_NAME", "Episodes");
                    lp.putString("SELECTED_TAB", tabName);
                    ((DetailsFragment)source).contentFragment = new GridFragment();
                    ((DetailsFragment)source).contentFragment.setArguments(lp);
                }
                // Runs on every tab bind, not only the selected one: whatever contentFragment the
                // DetailsFragment holds is placed in details_fragment_frame with replace and
                // committed again.
                if (((DetailsFragment)source).contentFragment != null) {
                    final FragmentManager fragmentManager = ((DetailsFragment)source).fragmentManager;
                    final FragmentTransaction lp2 = fragmentManager.beginTransaction();
                    lp2.replace(R.id.details_fragment_frame, ((DetailsFragment)source).contentFragment, null);
                    lp2.commit();
                }
                break;
            case 3:
                FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
                String featureItemName = ((FeatureItem)((List) items).get(position)).dataType;
                String featureItemValue = ((FeatureItem)((List) items).get(position)).value;
                // Only features whose dataType is "boolean" and whose value is "true", both
                // case-insensitive, are shown; all others collapse to GONE. A null dataType or
                // value throws here.
                if (featureItemName.equalsIgnoreCase("boolean")) {
                    if (featureItemValue.equalsIgnoreCase("true")) {
                        featureViewHolder.featureName.setVisibility(View.VISIBLE);
                        featureViewHolder.featureDescription.setVisibility(View.VISIBLE);
                        featureViewHolder.featureChecked.setVisibility(View.VISIBLE);
                        featureViewHolder.featureName.setText(((FeatureItem)((List) items).get(position)).name);
                        featureViewHolder.featureDescription.setText(((FeatureItem)((List) items).get(position)).description);
                    } else {
                        featureViewHolder.featureName.setVisibility(View.GONE);
                        featureViewHolder.featureDescription.setVisibility(View.GONE);
                        featureViewHolder.featureChecked.setVisibility(View.GONE);
                    }
                } else {
                    featureViewHolder.featureName.setVisibility(View.GONE);
                    featureViewHolder.featureDescription.setVisibility(View.GONE);
                    featureViewHolder.featureChecked.setVisibility(View.GONE);
                }
                // The child views never take focus, whatever their visibility.
                featureViewHolder.featureDescription.setFocusable(false);
                featureViewHolder.featureChecked.setFocusable(false);
                featureViewHolder.featureName.setFocusable(false);
                break;
            default:
                VideoQualityViewHolder mHolder = (VideoQualityViewHolder) holder;
                VideoQualityItem videoQualityItem = (VideoQualityItem)((List) items).get(position);
                mHolder.title.setText(videoQualityItem.title);
                // Finds the row whose title matches the saved "VideoQualityText" preference,
                // case-insensitively, storing the last match in the shared static
                // AppConstants.defaultIntegerZero. With titles Auto, High, Low and a saved "high"
                // it becomes 1; with no match it keeps its previous value.
                for (int i = 0; i < ((List) items).size(); i++) {
                    if (((VideoQualityItem)((List) items).get(i)).title.equalsIgnoreCase(AppPreferences.preferences.getString("VideoQualityText", ""))) {
                        AppConstants.defaultIntegerZero = i;
                    }
                }
                // The matching row gets the selected tint, is checked and requests focus; every
                // other row is tinted unselected and unchecked.
                if (position == AppConstants.defaultIntegerZero) {
                    mHolder.radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(((VideoQualityFragment)source).getContext(), R.color.checkbox_select)));
                    mHolder.radioButton.setChecked(true);
                    mHolder.itemView.requestFocus();
                } else {
                    mHolder.radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(((VideoQualityFragment)source).getContext(), R.color.checkbox_unselect)));
                    mHolder.radioButton.setChecked(false);
                }
                // Each bind attaches a new focus handler tied to this adapter and holder, passing
                // 4.
                mHolder.itemView.setOnFocusChangeListener(new FocusChangeHandler(this, mHolder, 4));
                // The title turns white when the radio button is checked or selected, and takes
                // the video_quality_text colour otherwise.
                if (!mHolder.radioButton.isSelected() && !mHolder.radioButton.isChecked()) {
                    mHolder.title.setTextColor(((VideoQualityFragment)source).getResources().getColor(R.color.video_quality_text));
                } else {
                    mHolder.title.setTextColor(((VideoQualityFragment)source).getResources().getColor(R.color.white));
                }
                // Each bind attaches a new click listener that carries the row's position and 4.
                mHolder.itemView.setOnClickListener(new MultiClickListener(this, position, 4));
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                // Mode 0 counts messages in source, because items holds the listener there.
                return ((ArrayList<CTInboxMessage>) source).size();
            case 1:
                // Keyboard rows come from rowCount, not from the size of the key list, so rowCount
                // must agree with how the slicing in onBindViewHolder divides the keys.
                return ((KeyboardView) source).rowCount;
            case 2:
                return ((List) items).size();
            case 3:
                // Only mode 3 allows a null items list and reports 0; modes 2 and the default mode
                // throw if items is null.
                if (((List) items) != null) {
                    return ((List) items).size();
                } else {
                    return 0;
                }
            default:
                return ((List) items).size();
        }
    }

}
