/*
 * Failure reasons that a native ad fetch reports to its listener.
 */
package nativesdk.google.medation.customevent;

public enum AdErrorCode {
    UNKNOWN,
    BAD_REQUEST,
    NETWORK_ERROR,
    NO_INVENTORY;

    private AdErrorCode() {

    }
}
