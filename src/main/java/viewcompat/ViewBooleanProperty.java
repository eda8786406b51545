/*
 * Reads and writes one of two boolean view states through ItemViewHolder, chosen by variant: 0
 * selects the primary state and any other value the secondary. Both comparison methods behave the
 * same for every variant.
 */
package viewcompat;

import android.text.TextUtils;
import android.view.View;

public class ViewBooleanProperty extends ViewProperty {
    // Selects which of the two view properties this instance reads and writes
    public final int variant;

    /**
     * key, type and both bounds pass unchanged to ViewProperty; variant only chooses which state
     * is accessed.
     */
    public ViewBooleanProperty(int key, Class type, int lower, int upper, int variant) {
        super(key, type, lower, upper);
        this.variant = variant;
    }

    @Override
    public Boolean getChecked(View view) {
        switch (this.variant) {
            case 0:
                return ItemViewHolder.getPrimaryState(view);
            default:
                return ItemViewHolder.getSecondaryState(view);
        }
    }

    @Override
    public boolean isNotEqual(Boolean bool, Boolean bool2) {
        switch (this.variant) {
            case 0:
                return !valuesEqual(bool, bool2);
            default:
                return !valuesEqual(bool, bool2);
        }
    }

    @Override
    public void setChecked(View view, Boolean bool) {
        switch (this.variant) {
            case 0:
                ItemViewHolder.setPrimaryState(view, bool);
                return;
            default:
                ItemViewHolder.setSecondaryState(view, bool);
                return;
        }
    }

    /**
     * TextUtils.equals compares by content and treats two nulls as equal, so comparing null with
     * null returns false.
     */
    public boolean isTextNotEqual(CharSequence charSequence, CharSequence charSequence2) {
        switch (this.variant) {
            case 1:
                return !TextUtils.equals(charSequence, charSequence2);
            default:
                return !TextUtils.equals(charSequence, charSequence2);
        }
    }

    /**
     * Supplies no upper bound, using ViewProperty's three-argument constructor instead.
     */
    public ViewBooleanProperty(int key, Class type, int lower, int variant) {
        super(key, type, lower);
        this.variant = variant;
    }
}
