/*
 * Handles hardware key events on one keyboard item. Direction keys go to the default focus search
 * unless pressEnabled allows focus to wrap between rows, and they are swallowed while the item is
 * held down. Select and enter, when pressed, either run a modifier action that rewrites the shown
 * labels through KeyboardView or pass the key to the OnKeyClickListener; on release they restore
 * the background. The pressed flag on the shared KeyViewHolder links the two paths, so navigation
 * is blocked between a select press and its release.
 */
package app.keyboard;

import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import java.util.List;

public final class KeyPressListener implements View.OnKeyListener {
    /**
     * The holder gives access to the row adapter, the keyboard view and the pressed flag; view is
     * the item whose background changes.
     */
    public final KeyViewHolder holder;
    public final View view;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        KeyViewHolder holder = this.holder;
        View keyView = this.view;
        // Every key other than select or enter is treated as navigation.
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // While select is held, pressed is true and the return true below consumes every
                // direction key, so focus cannot leave the pressed item.
                if (!holder.pressed) {
                    // Without pressEnabled, and always in modes 8 and 9, wrapping is off and the
                    // event goes to the default focus search.
                    if (!KeyboardSwitcher.pressEnabled || holder.adapter.keyboard.mode == 8 || holder.adapter.keyboard.mode == 9) {
                        // In mode 9 with pressing disabled, DPAD_RIGHT on the last key of a
                        // row is consumed, so focus stays on that key.
                        if (holder.adapter.keyboard.mode == 9 && !KeyboardSwitcher.pressEnabled && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && holder.getAdapterPosition() + 1 == holder.adapter.keys.size()) {
                            return true;
                        }
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && holder.getAbsoluteAdapterPosition() == holder.adapter.keys.size() - 1 && holder.adapter.rowIndex + 1 < holder.adapter.keyboard.rowContainer.getAdapter().getItemCount()) {
                        holder.adapter.keyboard.rowContainer.getChildAt(holder.adapter.rowIndex + 1).requestFocus();
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && holder.getAbsoluteAdapterPosition() == 0 && holder.adapter.rowIndex != 0) {
                        KeyAdapter keyAdapter = holder.adapter;
                        ViewGroup previousRow = (RecyclerView) keyAdapter.keyboard.rowContainer.getChildAt(keyAdapter.rowIndex - 1);
                        // A previous row with no attached keys has nothing to focus, so the
                        // default focus search takes over.
                        if (previousRow.getChildCount() == 0) {
                            return false;
                        }
                        previousRow.getChildAt(previousRow.getChildCount() - 1).requestFocus();
                    } else {
                        return false;
                    }
                }
                return true;
            }
            // The release of a navigation key is never consumed.
            return false;
        } else {
            // The key is looked up by the holder's current position, so it matches whatever this
            // recycled view is bound to now.
            Keyboard.Key key = holder.adapter.keys.get(holder.getAdapterPosition());
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                holder.pressed = true;
                // pressBackground marks the key while it is held; the release branch below puts
                // the resting background back.
                keyView.setBackground(holder.adapter.keyboard.getResources().getDrawable(holder.adapter.keyboard.pressBackground));
                // The label is read from the view because shift and symbol switching rewrite shown
                // text without touching the key list. The listener receives what the user saw. An
                // icon key keeps its label, which names its drawable and is not shown.
                if (key.icon == null) {
                    key.label = holder.keyLabel.getText();
                }
                // Modifier keys change the shown labels and never reach the OnKeyClickListener.
                if (key.modifier) {
                    KeyboardView keyboardView2 = holder.adapter.keyboard;
                    // In mode 9, a first code of -1 or -2 puts the letters in upper or lower case.
                    // Code 123123 sets altSymbols before switching, so that key always shows the
                    // symbol set instead of toggling.
                    if (keyboardView2.mode == 9) {
                        int[] iArr = key.codes;
                        if (iArr[0] == -1) {
                            keyboardView2.setUppercase(true);
                        } else if (iArr[0] == -2) {
                            keyboardView2.setUppercase(false);
                        } else if (iArr[0] == 123123) {
                            keyboardView2.altSymbols = true;
                            KeyboardView.switchKeyLabels(keyboardView2, holder.keyLabel);
                        }
                    } else {
                        int[] iArr2 = key.codes;
                        if (iArr2[0] == -1) {
                            try {
                                if (keyboardView2.keyAdapter != null) {
                                    // Outside mode 9, shift flips the case of every attached key
                                    // label in rows 1 to 3 and leaves row 0 as it is; while
                                    // shifted is false the labels go to upper case.
                                    for (int row = 1; row < 4; row++) {
                                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) keyboardView2.layoutManager.getChildAt(row)).getLayoutManager();
                                        for (int keyIndex = 0; keyIndex < linearLayoutManager.getItemCount(); keyIndex++) {
                                            TextView textView = (TextView) linearLayoutManager.getChildAt(keyIndex).findViewById(R.id.keyLabel);
                                            if (!keyboardView2.shifted) {
                                                textView.setText(textView.getText().toString().toUpperCase());
                                            } else {
                                                textView.setText(textView.getText().toString().toLowerCase());
                                            }
                                        }
                                    }
                                    // shifted flips only after all three rows have been rewritten,
                                    // so it tracks the case that is shown.
                                    keyboardView2.shifted = !keyboardView2.shifted;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (iArr2[0] == 123123) {
                            // Code 123123 toggles between the character set and the special set
                            // through KeyboardView.switchKeyLabels.
                            KeyboardView.switchKeyLabels(keyboardView2, holder.keyLabel);
                        } else if (iArr2[0] == 123125) {
                            TextView textView2 = holder.keyLabel;
                            try {
                                // Code 123125 acts only in mode 7 and cycles row 0 through three
                                // sets, with this key's label naming the next one: letters go to
                                // numericKeys with the label !#$, then to specialKeys with abc,
                                // then back to searchKeys with 123. Each step reads keys 0 to 25
                                // of the list, so the row may hold at most 26 items.
                                if (keyboardView2.keyAdapter != null && keyboardView2.numericKeys != null && keyboardView2.mode == 7) {
                                    keyboardView2.startIndex = 0;
                                    keyboardView2.endIndex = 26;
                                    if (keyboardView2.altSymbols) {
                                        textView2.setText("abc");
                                        LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) ((RecyclerView) keyboardView2.layoutManager.getChildAt(0)).getLayoutManager();
                                        List<Keyboard.Key> subList = keyboardView2.specialKeys.subList(keyboardView2.startIndex, keyboardView2.endIndex);
                                        for (int keyIndex = 0; keyIndex < linearLayoutManager2.getItemCount(); keyIndex++) {
                                            View childAt3 = linearLayoutManager2.getChildAt(keyIndex);
                                            ((TextView) childAt3.findViewById(R.id.keyLabel)).setText(subList.get(keyIndex).label);
                                            // Keys hidden while the numeric set was shown are made
                                            // visible and focusable again.
                                            childAt3.setFocusable(true);
                                            childAt3.setFocusableInTouchMode(true);
                                            childAt3.setVisibility(View.VISIBLE);
                                        }
                                        keyboardView2.altSymbols = false;
                                        keyboardView2.numericMode = true;
                                    } else if (keyboardView2.numericMode) {
                                        textView2.setText("123");
                                        LinearLayoutManager linearLayoutManager3 = (LinearLayoutManager) ((RecyclerView) keyboardView2.layoutManager.getChildAt(0)).getLayoutManager();
                                        List<Keyboard.Key> subList2 = keyboardView2.searchKeys.subList(keyboardView2.startIndex, keyboardView2.endIndex);
                                        for (int keyIndex = 0; keyIndex < linearLayoutManager3.getItemCount(); keyIndex++) {
                                            View childAt4 = linearLayoutManager3.getChildAt(keyIndex);
                                            ((TextView) childAt4.findViewById(R.id.keyLabel)).setText(subList2.get(keyIndex).label);
                                            childAt4.setFocusable(true);
                                            childAt4.setFocusableInTouchMode(true);
                                            childAt4.setVisibility(View.VISIBLE);
                                        }
                                        keyboardView2.numericMode = false;
                                    } else {
                                        textView2.setText("!#$");
                                        LinearLayoutManager linearLayoutManager4 = (LinearLayoutManager) ((RecyclerView) keyboardView2.layoutManager.getChildAt(0)).getLayoutManager();
                                        List<Keyboard.Key> subList3 = keyboardView2.numericKeys.subList(keyboardView2.startIndex, keyboardView2.endIndex);
                                        for (int i8 = 0; i8 < linearLayoutManager4.getItemCount(); i8++) {
                                            View childAt5 = linearLayoutManager4.getChildAt(i8);
                                            ((TextView) childAt5.findViewById(R.id.keyLabel)).setText(subList3.get(i8).label);
                                            // keys with code 540 are hidden and skipped by focus
                                            if (subList3.get(i8).codes[0] == 540) {
                                                childAt5.setFocusable(false);
                                                childAt5.setFocusableInTouchMode(false);
                                                childAt5.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                        keyboardView2.altSymbols = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Any other key goes to the listener when pressed, not when released; with no
                    // listener, the press only changes the background.
                    OnKeyClickListener onKeyClickListener = holder.adapter.keyboard.listener;
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onKeyClick(key);
                    }
                }
            } else {
                holder.pressed = false;
                // A zero keyBackground clears the background instead of loading a resource.
                keyView.setBackground(holder.adapter.keyboard.keyBackground != 0 ? holder.adapter.keyboard.resources.getDrawable(holder.adapter.keyboard.keyBackground) : null);
            }
            // Select and enter are never consumed here, so the default handling of the event still
            // runs.
            return false;
        }
    }

    public KeyPressListener(KeyViewHolder keyViewHolder, View view) {
        this.holder = keyViewHolder;
        this.view = view;
    }
}
