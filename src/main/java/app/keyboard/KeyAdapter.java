/*
 * Binds one keyboard row, turning each Keyboard.Key in keys into an inflated layout_key item whose
 * label, icon, size and colours come from the key and from the owning KeyboardView. Styling
 * depends on the view's mode, so this one adapter serves every layout. Key presses go through the
 * KeyPressListener that KeyViewHolder installs, and rowIndex lets that listener find the
 * neighbouring rows.
 */
package app.keyboard;

import android.inputmethodservice.Keyboard;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import java.util.List;

import text.StringUtils2;

public class KeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final KeyboardView keyboard;
    public int rowIndex;
    public List<Keyboard.Key> keys;
    /**
     * Default label size in pixels, read from each newly inflated label before any bind changes
     * it, so that recycled items can be reset to it.
     */
    private float labelTextSize;

    public KeyAdapter(KeyboardView keyboard, List<Keyboard.Key> keyList, int rowIndex) {
        this.keyboard = keyboard;
        this.rowIndex = rowIndex;
        this.keys = keyList;
    }

    @Override
    public int getItemCount() {
        return this.keys.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyViewHolder holder2 = (KeyViewHolder) holder;
        // Recycled holders may have been hidden and made unfocusable by the mode 6 and 7 branch
        // below, so every bind restores them first.
        holder2.itemView.setFocusable(true);
        holder2.itemView.setFocusableInTouchMode(true);
        holder2.itemView.setVisibility(View.VISIBLE);
        Keyboard.Key key = this.keys.get(position);
        // An icon key that also has a label uses the label as the name of a drawable in the app's
        // package; without a label, the key's own icon becomes the background.
        if (key.icon != null && key.label != null && key.label.length() > 0) {
            holder2.keyIcon.setImageResource(this.keyboard.getResources().getIdentifier(key.label.toString(), "drawable", this.keyboard.getContext().getPackageName()));
        } else if (key.icon != null) {
            holder2.keyIcon.setBackgroundDrawable(key.icon);
        }
        if (key.icon != null) {
            holder2.keyIcon.setVisibility(View.VISIBLE);
        } else {
            if (this.keyboard.mode == 5) {
                TextView keyLabel = holder2.keyLabel;
                // Mode 5 shows dateValues at the key's position instead of its label; the array
                // has three slots, so only positions 0 to 2 are in range.
                keyLabel.setText(StringUtils2.newBuilder("").append(this.keyboard.dateValues[position]).toString());
            } else {
                holder2.keyLabel.setText(key.label);
            }
            holder2.keyIcon.setVisibility(View.GONE);
        }
        // Resetting to the inflated size undoes the larger size that a recycled holder may carry
        // from the mode 3 case.
        holder2.keyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.labelTextSize);
        if (this.keyboard.mode == 3) {
            if (key.codes[0] == 54320 || key.codes[0] == 54319 || key.codes[0] == 54321) {
                holder2.keyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.keyboard.resources.getDimension(R.dimen.key_label_size));
            }
        } else if (this.keyboard.mode == 4) {
            holder2.keySupportLabel.setText(key.text);
            holder2.keySupportLabel.setVisibility(View.VISIBLE);
        } else if (this.keyboard.mode == 6 || this.keyboard.mode == 7) {
            // A first code of 540 makes the item invisible and unfocusable, so focus passes over
            // it while it still holds its place in the row.
            if (key.codes[0] == 540) {
                holder2.itemView.setFocusable(false);
                holder2.itemView.setFocusableInTouchMode(false);
                holder2.itemView.setVisibility(View.INVISIBLE);
            }
        }
        // Each key takes its width plus twice its gap along the row: a 100 px key with a gap of 5
        // occupies 110 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(key.width, key.height);
        layoutParams.setMargins(key.gap, key.gap, key.gap, key.gap);
        holder2.keyLayout.setLayoutParams(layoutParams);
        if (this.keyboard.keyBackground > 0) {
            holder2.keyLayout.setBackground(this.keyboard.resources.getDrawable(this.keyboard.keyBackground));
        }
        if (this.keyboard.textColor > 0) {
            holder2.keyLabel.setTextColor(this.keyboard.resources.getColor(this.keyboard.textColor));
            holder2.keySupportLabel.setTextColor(this.keyboard.resources.getColor(this.keyboard.textColor));
            if (holder2.keyIcon.getVisibility() == View.VISIBLE) {
                holder2.keyIcon.setColorFilter(this.keyboard.resources.getColor(this.keyboard.textColor));
            }
        }
        (holder2.itemView).setOnFocusChangeListener(new FocusChangeHandler(this, holder2, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = StringUtils2.inflate(parent, R.layout.layout_key, parent, false);
        KeyViewHolder vh = new KeyViewHolder(this, v);
        this.labelTextSize = vh.keyLabel.getTextSize();
        return vh;
    }
}
