/*
 * Callback contract that delivers either a list of loaded items or an error message.
 */
package nativesdk.ad.common.callback;

import java.util.List;

public interface DataCallback<T> {
    void onSuccess(List<T> ads);

    void onFailure(String error);
}
