package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit type (not served): what Fabric.Builder.kits takes.
 */
public abstract class Kit {
}
