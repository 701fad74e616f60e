package com.seu.magicfilter.c.a.a;

/**
 * Stand-in for magicfilter's base camera filter type (not served): what
 * MagicCameraView.setFilter takes.
 */
public class a_2 {
}
