/*
 * Contract with a single show call for an interstitial ad.
 */
package com.jalnoren.service;

/**
 * Interstitial ads ("Interstitial").
 */
public interface InterstitialComponent {
    void show();
}
