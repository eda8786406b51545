/*
 * A vertical RecyclerView whose items are rows, each a nested horizontal list of keys. setMode
 * stores the mode and its key list, loads the extra label sets that some modes switch between, and
 * installs a new row adapter. The label switches then rewrite the TextViews of the attached rows
 * in place, reading consecutive windows of a key list through startIndex and endIndex, while
 * altSymbols, shifted and numericMode record which set is shown. Only the views change, so an item
 * rebound by KeyAdapter takes its label from its key again.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import java.util.Calendar;
import java.util.List;

import app.player.ui.MultiTypeAdapter;

public class KeyboardView extends RecyclerView {
    public OnKeyClickListener listener;
    public Context context;
    /**
     * Selects the layout and how KeyAdapter and KeyPressListener treat its keys; setMode sets it.
     */
    public int mode;
    /**
     * Window into a key list: each switch routine resets it and then advances it row by row,
     * giving each row the keys from startIndex to endIndex - 1.
     */
    public int startIndex;
    public int endIndex;
    public int year;
    public int rowCount;
    /**
     * Drawable resource ids for the resting and the held key backgrounds.
     */
    public int keyBackground;
    public int pressBackground;
    public boolean swipeEnabled = false;
    public boolean repeatEnabled = false;
    public Resources resources;
    /**
     * Three values shown in place of the labels in mode 5, indexed by key position.
     */
    public int[] dateValues = new int[3];
    public int textColor;
    /** Colour resource of the label of the focused key; 0 leaves the colours as they are. */
    public int pendingIndex;
    /** Caps lock of the search keyboard: while set, typing a capital keeps the keys in upper case. */
    public boolean capsLocked = false;
    public int accentColor;
    /**
     * Whether the shift used outside mode 9 has put rows 1 to 3 in upper case.
     */
    public boolean shifted = false;
    /**
     * True while switchKeyLabels shows the special set in modes 2, 3 and 7, or while the mode 7
     * cycle key shows the numeric set; mode 9 sets it before switching to symbols.
     */
    public boolean altSymbols = false;
    /**
     * True while the mode 7 cycle key shows the special set, so its next press goes back to
     * letters.
     */
    public boolean numericMode = false;
    public MultiTypeAdapter keyAdapter;
    public List<Keyboard.Key> keys;
    public List<Keyboard.Key> characterKeys;
    public List<Keyboard.Key> searchKeys;
    public List<Keyboard.Key> numericKeys;
    public List<Keyboard.Key> specialKeys;
    /**
     * Row list that KeyPressListener uses to find the neighbouring row when focus wraps.
     */
    public RecyclerView rowContainer;
    /**
     * Vertical manager whose attached children are the row RecyclerViews that the label switches
     * walk by index.
     */
    public LinearLayoutManager layoutManager;

    public KeyboardView(Context context, OnKeyClickListener keyClickListener) {
        super(context, null);
        this.context = context;
        this.resources = getResources();
        this.keyBackground = R.drawable.tv_key_board_key_background;
        this.pressBackground = R.drawable.key_press_gradient;
        this.layoutManager = new LinearLayoutManager(context, 1, false);
        try {
            this.listener = keyClickListener;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        setLayoutManager(this.layoutManager);
    }

    public static void switchKeyLabels(KeyboardView keyboard, final TextView textView) {
        try {
            // Nothing happens until setMode has installed an adapter and loaded specialKeys.
            if (!(keyboard.keyAdapter == null || keyboard.specialKeys == null)) {
                // In modes 2, 3 and 7, each call toggles rows 0 to 3 between characterKeys and
                // specialKeys, and the button text names the set that the next press will show.
                if (keyboard.mode == 3 || keyboard.mode == 2 || keyboard.mode == 7) {
                    keyboard.startIndex = 0;
                    keyboard.endIndex = 10;
                    if (keyboard.altSymbols) {
                        textView.setText("!#$");
                        for (int row = 0; row < 4; row++) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) keyboard.layoutManager.getChildAt(row)).getLayoutManager();
                            List<Keyboard.Key> subList = keyboard.characterKeys.subList(keyboard.startIndex, keyboard.endIndex);
                            for (int keyIndex = 0; keyIndex < linearLayoutManager.getItemCount(); keyIndex++) {
                                ((TextView) linearLayoutManager.getChildAt(keyIndex).findViewById(R.id.keyLabel)).setText(subList.get(keyIndex).label);
                            }
                            // Windows advance by ten: rows 0, 1 and 2 get keys 0–9, 10–19 and
                            // 20–29, and row 3 runs from 30 to the end of specialKeys, so
                            // characterKeys must hold at least as many keys as specialKeys.
                            int previousEndIndex = keyboard.endIndex;
                            keyboard.startIndex = previousEndIndex;
                            keyboard.endIndex = row == 2 ? keyboard.specialKeys.size() : previousEndIndex + 10;
                        }
                        keyboard.altSymbols = false;
                    } else if (!keyboard.altSymbols) {
                        textView.setText("abc");
                        for (int row = 0; row < 4; row++) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) keyboard.layoutManager.getChildAt(row)).getLayoutManager();
                            List<Keyboard.Key> subList = keyboard.specialKeys.subList(keyboard.startIndex, keyboard.endIndex);
                            for (int keyIndex = 0; keyIndex < linearLayoutManager.getItemCount(); keyIndex++) {
                                TextView keyLabel = (TextView) linearLayoutManager.getChildAt(keyIndex).findViewById(R.id.keyLabel);
                                if (!keyboard.altSymbols) {
                                    keyLabel.setText(subList.get(keyIndex).label);
                                } else {
                                    keyLabel.setText(keyLabel.getText().toString().toLowerCase());
                                }
                            }
                            int previousEndIndex = keyboard.endIndex;
                            keyboard.startIndex = previousEndIndex;
                            keyboard.endIndex = row == 2 ? keyboard.specialKeys.size() : previousEndIndex + 10;
                        }
                        keyboard.altSymbols = true;
                    }
                } else {
                    // Mode 9 acts only while altSymbols is set. It writes specialKeys into rows 1
                    // to 6 in windows of six, from keys 0–5 in row 1 to keys 30–35 in row 6, and
                    // altSymbols stays set.
                    if (keyboard.mode == 9) {
                        keyboard.startIndex = 0;
                        keyboard.endIndex = 6;
                        if (keyboard.altSymbols) {
                            textView.setText("!#$");
                            for (int row = 1; row < 7; row++) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) keyboard.layoutManager.getChildAt(row)).getLayoutManager();
                                List<Keyboard.Key> subList = keyboard.specialKeys.subList(keyboard.startIndex, keyboard.endIndex);
                                for (int keyIndex = 0; keyIndex < linearLayoutManager.getItemCount(); keyIndex++) {
                                    ((TextView) linearLayoutManager.getChildAt(keyIndex).findViewById(R.id.keyLabel)).setText(subList.get(keyIndex).label);
                                }
                                keyboard.endIndex = (keyboard.startIndex = keyboard.endIndex) + 6;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public KeyboardView setMode(int mode, Keyboard keyboard) {
        this.mode = mode;
        this.keys = keyboard.getKeys();
        if (mode == 5) {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            // The year is read once when mode 5 is set.
            this.year = instance.get(Calendar.YEAR);
        }
        // Modes 2 and 3 load the character and special sets, mode 7 the search, numeric and
        // single-row special sets, and mode 9 the square search and vertical special sets. Other
        // modes load none, so lists from an earlier mode stay in the fields.
        switch (this.mode) {
            case 1:
                this.startIndex = 0;
                this.endIndex = 3;
                this.rowCount = 4;
                break;
            case 2:
                this.startIndex = 0;
                this.endIndex = 10;
                this.rowCount = 5;
                Keyboard keyboard2 = new Keyboard(this.context, R.xml.special_character_keys);
                List<Keyboard.Key> keys3 = keyboard2.getKeys();
                this.specialKeys = keys3;
                Keyboard keyboard3 = new Keyboard(this.context, R.xml.character_keys);
                List<Keyboard.Key> keys4 = keyboard3.getKeys();
                this.characterKeys = keys4;
                break;
            case 3:
                this.startIndex = 0;
                this.endIndex = 10;
                this.rowCount = 6;
                Keyboard keyboard4 = new Keyboard(this.context, R.xml.special_character_keys);
                List<Keyboard.Key> keys5 = keyboard4.getKeys();
                this.specialKeys = keys5;
                Keyboard keyboard5 = new Keyboard(this.context, R.xml.character_keys);
                List<Keyboard.Key> keys6 = keyboard5.getKeys();
                this.characterKeys = keys6;
                break;
            case 4:
                this.startIndex = 0;
                this.endIndex = 3;
                this.rowCount = 4;
                break;
            case 5:
                this.startIndex = 0;
                this.endIndex = 3;
                this.rowCount = 4;
                break;
            case 6:
                this.startIndex = 0;
                this.endIndex = 19;
                this.rowCount = 3;
                break;
            case 7:
                this.startIndex = 0;
                this.endIndex = 26;
                this.rowCount = 2;
                Keyboard keyboard6 = new Keyboard(this.context, R.xml.search_character_keys);
                List<Keyboard.Key> keys7 = keyboard6.getKeys();
                this.searchKeys = keys7;
                Keyboard keyboard7 = new Keyboard(this.context, R.xml.numeric_character_keys);
                List<Keyboard.Key> keys8 = keyboard7.getKeys();
                this.numericKeys = keys8;
                Keyboard keyboard8 = new Keyboard(this.context, R.xml.special_character_singlerow_keys);
                List<Keyboard.Key> keys9 = keyboard8.getKeys();
                this.specialKeys = keys9;
                break;
            case 8:
                this.startIndex = 0;
                this.endIndex = 6;
                this.rowCount = 7;
                break;
            case 9:
                this.startIndex = 0;
                this.endIndex = 6;
                this.rowCount = 8;
                Keyboard keyboard9 = new Keyboard(this.context, R.xml.search_character_keys_square);
                List<Keyboard.Key> keys10 = keyboard9.getKeys();
                this.searchKeys = keys10;
                Keyboard keyboard10 = new Keyboard(this.context, R.xml.special_character_keys_square_vertical);
                List<Keyboard.Key> keys11 = keyboard10.getKeys();
                this.specialKeys = keys11;
                break;
            default:
                break;
        }
        // A new adapter replaces the old one on every call. shifted, altSymbols and numericMode
        // are not reset here, so they carry over between modes.
        this.keyAdapter = new MultiTypeAdapter(this, this.context, 1);
        setAdapter(this.keyAdapter);
        return this;
    }

    /**
     * Rewrites rows 1 to 7 from searchKeys in windows of six, from keys 0–5 in row 1 to keys 36–41
     * in row 7. Labels that start with a letter are put in the requested case and others are
     * copied as they are. Clearing altSymbols records that the letter set is shown again.
     */
    public void setUppercase(boolean uppercase) {
        try {
            if (this.keyAdapter != null) {
                this.altSymbols = false;
                this.startIndex = 0;
                this.endIndex = 6;
                for (int i = 1; i < 8; i++) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) this.layoutManager.getChildAt(i)).getLayoutManager();
                    List<Keyboard.Key> subList = this.searchKeys.subList(this.startIndex, this.endIndex);
                    for (int keyIndex = 0; keyIndex < linearLayoutManager.getItemCount(); keyIndex++) {
                        TextView textView = (TextView) linearLayoutManager.getChildAt(keyIndex).findViewById(R.id.keyLabel);
                        CharSequence charSequence = subList.get(keyIndex).label;
                        // An empty label makes charAt throw, and the catch below then stops the
                        // remaining rows.
                        if (Character.isLetter(charSequence.charAt(0))) {
                            if (uppercase) {
                                textView.setText(charSequence.toString().toUpperCase());
                            } else {
                                textView.setText(charSequence.toString().toLowerCase());
                            }
                        } else {
                            textView.setText(charSequence.toString());
                        }
                    }
                    this.endIndex = (this.startIndex = this.endIndex) + 6;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
