/*
 * A class with only an empty public no-argument constructor and no state.
 */
package com.ms.retro.data.config;

public class EmptyMarker {

    public EmptyMarker() {

    }

}
