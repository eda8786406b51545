/*
 * Shows a list of strings in one of two row kinds, chosen for the whole list by dataType. isTicked
 * decides which holder onCreateViewHolder builds. Through that holder's class, it also decides
 * whether onBindViewHolder shows each string as text or loads it with Glide as an image URL.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vimtv.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ContentPartnerViewHolder;
import app.dialog.TickedTitleViewHolder;

/**
 * Rows of the login popup: dataType "TickedData" shows each entry as a ticked line of text,
 * "ContentParterData" loads each entry as a content partner icon URL.
 */
public class PartnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TICKED_DATA = "TickedData";

    public final Context context;
    public final List<String> items;
    public final String dataType;

    public PartnerAdapter(Context context, List<String> items, String dataType) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.items = items != null ? items : new ArrayList<>();
        this.dataType = dataType;
    }

    public boolean isTicked() {
        // The match ignores case, and any other value, null included, selects the partner icon
        // rows.
        return TICKED_DATA.equalsIgnoreCase(dataType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is not read, so all holders of one adapter are of the same class.
        if (isTicked()) {
            View view = inflater.inflate(R.layout.item_ticked_title, parent, false);
            return new TickedTitleViewHolder(null, view);
        }
        View view = inflater.inflate(R.layout.dialog_partner_logo, parent, false);
        return new ContentPartnerViewHolder(null, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String value = items.get(position);
        if (holder instanceof TickedTitleViewHolder) {
            ((TickedTitleViewHolder) holder).tickedTitle.setText(value);
        } else if (value != null && context != null) {
            Glide.with(context).load(value).into(((ContentPartnerViewHolder) holder).contentPartnerImage);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
