/*
 * Immutable holder of the three native ad options a mediation request carries. All fields are
 * final and set once by the constructor. The getters return them unchanged with no range check, so
 * the placement is whatever the caller passed.
 */
package nativesdk.google.medation.customevent;

/**
 * The native ad options a mediation request carries
 * (NativeMediationAdRequest.getNativeAdOptions()).
 */
public class NativeAdOptions {
    private final boolean startUnmuted;
    private final int adChoicesPlacement;
    private final boolean customControlsRequested;

    public NativeAdOptions(boolean startUnmuted, int adChoicesPlacement, boolean customControlsRequested) {
        this.startUnmuted = startUnmuted;
        this.adChoicesPlacement = adChoicesPlacement;
        this.customControlsRequested = customControlsRequested;
    }

    /** Whether video starts with sound. */
    public boolean getStartUnmuted() {
        return startUnmuted;
    }

    /** Where the AdChoices icon goes (0 to 3). */
    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    public boolean getCustomControlsRequested() {
        return customControlsRequested;
    }
}
