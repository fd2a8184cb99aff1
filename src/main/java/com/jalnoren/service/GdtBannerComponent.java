/*
 * Contract for placing one banner at a numbered screen position and removing it.
 */
package com.jalnoren.service;

/**
 * Banner ads ("Gdt", "GdtNative"): add one at a screen position, remove it.
 */
public interface GdtBannerComponent {
    boolean addBanner(int screen);

    void removeBanner();
}
