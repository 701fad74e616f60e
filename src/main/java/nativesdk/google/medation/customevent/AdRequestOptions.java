/*
 * Holds the native request settings. CustomApxEvent fills them from the mediation request and then
 * hands them to the loader's fetchAd. Fields start at the defaults shown, and only setters are
 * exposed.
 */
package nativesdk.google.medation.customevent;

public class AdRequestOptions extends BaseAdOptions {
    private boolean multipleImages = false;
    private boolean returnUrlsOnly = false;
    private boolean startMuted = true;
    private boolean customControlsRequested = false;
    private int adChoicesPlacement = 0;

    public AdRequestOptions() {
    }

    public void setMultipleImages(boolean multipleImages) {
        this.multipleImages = multipleImages;
    }

    public void setReturnUrlsOnly(boolean returnUrlsOnly) {
        this.returnUrlsOnly = returnUrlsOnly;
    }

    public void setStartMuted(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public void setCustomControlsRequested(boolean customControlsRequested) {
        this.customControlsRequested = customControlsRequested;
    }

    /**
     * Takes any int, but CustomApxEvent passes only 0, 1 or 2 and folds every other placement to
     * 0.
     */
    public void setAdChoicesPlacement(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }
}
