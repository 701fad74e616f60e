/*
 * Mutable holder of one public int that starts at 0, with a setter that returns this for chaining.
 */
package com.ms.retro.data.config;

public class ValueBuilder {

    public int value = 0;

    public ValueBuilder() {

    }

    public ValueBuilder setValue(int value) {
        this.value = value;
        return this;
    }
    
}
