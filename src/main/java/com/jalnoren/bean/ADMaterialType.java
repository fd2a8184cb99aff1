/*
 * DataHandler picks a value by matching these names exactly against materialType.
 */
package com.jalnoren.bean;

/**
 * The kind of a startup ad's material.
 */
public enum ADMaterialType {
    IMAGE, VIDEO
}
