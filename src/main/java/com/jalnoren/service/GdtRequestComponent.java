/*
 * Contract for one ad request, identified by app id, position id, unit and type.
 */
package com.jalnoren.service;

/**
 * An ad request to the "Gdt" network; false when refused.
 */
public interface GdtRequestComponent {
    boolean requestAd(String appId, String posId, String adUnit, String adType);
}
