/*
 * Holds the views of one inflated key item and the pressed flag that KeyPressListener sets between
 * a select press and its release. Each holder installs its key listener and a focus listener once,
 * at creation, so recycled holders keep them.
 */
package app.keyboard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class KeyViewHolder extends RecyclerView.ViewHolder {
    public final KeyAdapter adapter;
    public AppCompatImageView keyIcon;
    public TextView keyLabel;
    public RelativeLayout keyLayout;
    public TextView keySupportLabel;
    public boolean pressed = false;

    public KeyViewHolder(KeyAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.keyLayout = (RelativeLayout) view.findViewById(R.id.key_layout);
        this.keyIcon = (AppCompatImageView) view.findViewById(R.id.keyIcon);
        this.keyLabel = (TextView) view.findViewById(R.id.keyLabel);
        this.keySupportLabel = (TextView) view.findViewById(R.id.keySupportLabel);
        view.setOnKeyListener(new KeyPressListener(this, view));
        view.setOnFocusChangeListener(new FocusAnimationListener(this, view, 0));
    }
}
