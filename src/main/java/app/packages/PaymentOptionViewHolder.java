/*
 * Holds the views of one payment option card for FeatureAdapter's payment mode, looking each one
 * up once in the constructor so binds reuse the references. The card's click and focus listeners
 * receive this holder and the adapter, along with the action codes 8 and 3. FeatureAdapter fills
 * the title, description, image, background and radio button on each bind.
 */
package app.packages;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.FocusChangeHandler;
import com.vimtv.R;

public class PaymentOptionViewHolder extends RecyclerView.ViewHolder {
    public final FeatureAdapter adapter;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView imageView;
    public RelativeLayout layout;
    public RadioButton radioButton;
    public FrameLayout overlay;

    public PaymentOptionViewHolder(FeatureAdapter featureAdapter, View view) {
        super(view);
        this.adapter = featureAdapter;
        this.titleView = (TextView) view.findViewById(R.id.payment_options_title);
        this.descriptionView = (TextView) view.findViewById(R.id.payment_option_description);
        this.imageView = (ImageView) view.findViewById(R.id.payment_image);
        this.layout = (RelativeLayout) view.findViewById(R.id.rl_main_layout);
        this.radioButton = (RadioButton) view.findViewById(R.id.payment_option_selection);
        this.overlay = (FrameLayout) view.findViewById(R.id.focus_overlay);
        view.setOnClickListener(new androidx.appcompat.widget.ClickActions(this, featureAdapter, 8));
        view.setOnFocusChangeListener(new FocusChangeHandler(this, featureAdapter, 3));
    }
}
