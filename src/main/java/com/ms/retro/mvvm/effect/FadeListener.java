/*
 * Notified by ShakeFader once an item's alpha has been forced to zero.
 */
package com.ms.retro.mvvm.effect;

public interface FadeListener<T extends Fadeable> {
    void onFaded(T fadeable);
}
