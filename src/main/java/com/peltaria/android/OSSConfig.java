/*
 * Loads the native "config" library when the class is first used, then exposes two native string
 * getters.
 */
package com.peltaria.android;

public class OSSConfig {

    static {
        System.loadLibrary("config");
    }

    public native static String getKey();
    public native static String getSecrete();
}
