package app.analytics3;

import androidx.viewpager.widget.ViewPager;

/**
 * A page indicator: follows the pages of a ViewPager.
 */
public interface DialogActionListener extends ViewPager.OnPageChangeListener {

}
