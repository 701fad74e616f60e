package net.lucode.hackware.magicindicator.abs;

/**
 * Replacement for MagicIndicator's navigator type (not served): what MagicIndicator shows and
 * tells of the pager's selected page.
 */
public interface IPagerNavigator {
    /**
     * Only page selection here, while MagicIndicator's interface also has scroll and attach
     * callbacks.
     */
    void onPageSelected(int position);
}
