/*
 * Holds one video quality row's title text and radio button, looked up once when the row view is
 * created so binding can reuse them.
 */
package app.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.ui.MultiTypeAdapter;

import com.vimtv.R;

public class VideoQualityViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public RadioButton radioButton;

    public VideoQualityViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        title = view.findViewById(R.id.video_text_head);
        radioButton = view.findViewById(R.id.radio_button);
    }
}
