/*
 * Empty base type that AdRequestOptions extends.
 */
package nativesdk.google.medation.customevent;

public class BaseAdOptions {
    public BaseAdOptions() {
    }
}
