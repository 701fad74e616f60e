/*
 * Immutable wrapper around one int, with two factory methods that each supply a fixed preset
 * value.
 */
package com.ms.retro.data.config;

public class ImageSize {
    
    private final int value;
    
    public ImageSize(int value) {
        this.value = value;
    }
    
    public static ImageSize createLarge() {
        return new ImageSize(5895);
    }

    public static ImageSize createSmall() {
        return new ImageSize(1536);
    }
    
}
