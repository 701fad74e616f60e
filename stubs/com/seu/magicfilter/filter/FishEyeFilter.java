package com.seu.magicfilter.filter;

/**
 * Stand-in for magicfilter's fish-eye camera filter (not served).
 */
public class FishEyeFilter extends CameraFilter {
}
