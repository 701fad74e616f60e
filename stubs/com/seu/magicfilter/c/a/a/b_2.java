package com.seu.magicfilter.c.a.a;

/**
 * Stand-in for magicfilter's fish-eye camera filter (not served).
 */
public class b_2 extends a_2 {
}
