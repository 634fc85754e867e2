/*
 * Exposes static Java entry points to a native library loaded as neuroskybpi when the class is
 * first initialized. Every method except getVersion is native, so calls go straight to that
 * library, and the class holds no Java state besides a version constant.
 */
package com.obrozo;

public class BloodPressure {

    public static String getVersion() {
        // Returns the Java-side constant, which is separate from whatever the loaded library
        // reports through getLibVersion.
        return BPI_SDK_VERSION;
    }

    public static native String getLibVersion();

    public static native void init(String language);

    public static native void setParam(int sample_rate, int ppg_threshold, int ecg_threshold, int tolerance);

    public static native void addSample(int ppg_value, int ecg_value);

    public static native int getHR();

    public static native float computeSys();

    public static native float computeDia();

    public static native int statSys();

    public static native int statDia();

    public static native int getFilteredECG();

    public static native float getFilteredPPG();

    public static native int getRRICount();

    public static native int getRRI();

    public static native int isNewBeat();

    public static native int isInvalidECG();

    public static native int isInvalidPPG();

    public static native int isValidNewBeat();

    private static final String BPI_SDK_VERSION = "1.0.0";

    static {
        // A load failure is not caught here, so the UnsatisfiedLinkError escapes class
        // initialization and the class then cannot be used at all.
        System.loadLibrary("neuroskybpi");
    }

}
