/*
 * Item whose opacity ShakeFader reads and lowers, starting from its beginning alpha.
 */
package com.ms.retro.mvvm.effect;

public interface Fadeable {
    float getBeginningAlpha();

    void setAlpha(float alpha);

    float getAlpha();
}
