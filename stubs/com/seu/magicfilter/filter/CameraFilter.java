package com.seu.magicfilter.filter;

/**
 * Stand-in for magicfilter's base camera filter type (not served): what
 * MagicCameraView.setFilter takes.
 */
public class CameraFilter {
}
