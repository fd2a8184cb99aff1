/*
 * Holds one device's name in a public, mutable field.
 */
package com.jalnoren.bean;

/**
 * One device of the user's account.
 */
public class DeviceInfoBean {
    public String name;

    public DeviceInfoBean(String name) {
        this.name = name;
    }
}
