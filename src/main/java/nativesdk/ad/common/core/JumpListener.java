/*
 * Callbacks that report the start, success or failure of a market jump.
 */
package nativesdk.ad.common.core;

public interface JumpListener {
    public void onStart();

    public void onSuccess(String clickUrl, int progress);

    public void onFail(int error, String clickUrl, int progress);
}
