/*
 * Looks up a string resource id by name in the app's own package and ignores sdkPackage;
 * getIdentifier returns 0 when no such string exists.
 */
package nativesdk.ad.common.utils;

import android.content.Context;

public class ResourceUtils {
    /**
     * The SDK's resources are merged into the app's, so ids are looked up by name in the app's
     * package; the SDK package a caller names has no resource table of its own.
     */
    public static int getStringId(Context context, String name, String sdkPackage) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
