package keys;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.vimtv.R;

import app.home.BannerPresenter;
import ui.menu.MenuAdapter;

/**
 * Merged key listener lambdas (the app's own code); the kind picks the body:
 *  2 MenuAdapter: DOWN from a menu button moves the focus into the page below the menu bar.
 *  5 BannerPresenter: LEFT and RIGHT on the banner button page through the banners.
 */
public final class DpadNavigationKeyListener implements View.OnKeyListener {
    public final Object owner;
    public final int kind;

    public DpadNavigationKeyListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (this.kind) {
            case 2: {
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                Activity activity = ((MenuAdapter) this.owner).fragment.activity;
                View page = activity != null ? activity.findViewById(R.id.main_browse_fragment) : null;
                return page != null && page.requestFocus(View.FOCUS_DOWN);
            }
            case 5: {
                BannerPresenter presenter = (BannerPresenter) this.owner;
                if (presenter.bannerPager == null || (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    return false;
                }
                PagerAdapter adapter = presenter.bannerPager.getAdapter();
                int count = adapter != null ? adapter.getCount() : 0;
                int next = presenter.bannerPager.getCurrentItem() + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
                if (next < 0 || next >= count) {
                    return false;
                }
                presenter.bannerPager.setCurrentItem(next, true);
                return true;
            }
            default:
                return false;
        }
    }
}
