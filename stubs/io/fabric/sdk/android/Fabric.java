package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (not served): with() writes the kits it would start to android.util.Log
 * under the tag "Fabric" and does nothing more.
 */
public class Fabric {
    private static final String TAG = "Fabric";
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Returns its argument on every call, while Fabric keeps only the first instance and returns
     * that.
     */
    public static Fabric with(Fabric fabric) {
        for (Kit kit : fabric.kits) {
            Log.i(TAG, "with " + kit.getClass().getSimpleName());
        }
        return fabric;
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
