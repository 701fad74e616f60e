package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Replacement for MagicIndicator's pager helper (not served): bind makes the indicator follow the
 * pager's selected page, starting with the current one.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        // Scroll offsets and scroll state aren't forwarded, unlike MagicIndicator's helper.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
