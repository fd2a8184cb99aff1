/*
 * Contract for showing a native ad, reporting whether it was shown.
 */
package com.jalnoren.service;

/**
 * Native ads ("Gdt", "Interstitial", "IronSource"): shows one, true when shown.
 */
public interface NativeAdComponent {
    boolean showNative();
}
