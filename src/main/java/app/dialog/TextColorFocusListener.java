/*
 * Recolors a dialog option's icon and title on focus changes: a focused option shows an untinted
 * icon and a white title, an unfocused one a dark gray title.
 */
package app.dialog;

import listeners.DialogContext;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vimtv.R;

public class TextColorFocusListener implements View.OnFocusChangeListener {
    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public final Resources resources;

    public TextColorFocusListener(DialogContext holder, AppCompatImageView icon, AppCompatTextView title, Resources resources, AppCompatTextView subtitle) {

        this.icon = icon;
        this.title = title;
        this.resources = resources;
        this.subtitle = subtitle;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            icon.clearColorFilter();
            title.setTextColor(resources.getColor(R.color.white));

        } else {

            // An option with a non-empty subtitle keeps its icon untinted even without focus; a
            // null or empty subtitle grays the icon.
            if(subtitle!=null && subtitle.getText()!=null && !subtitle.getText().toString().isEmpty()) {
                icon.clearColorFilter();

            }else {

                icon.setColorFilter(resources.getColor(R.color.dark_gray_2));
            }
            title.setTextColor(resources.getColor(R.color.dark_gray_2));

        }
    }
}
