/*
 * Declares static JNI bindings, under tgECG and tgEB prefixes, to a native library loaded as
 * TGECG. Loading happens once in the static initializer, which records a failure in
 * loadLibraryException instead of throwing. Callers can check that flag before using any native
 * method, because an unbound native method throws UnsatisfiedLinkError when it is called. The
 * class extends Activity, but the shown code uses nothing from it.
 */
package com.obrozo.ecg;

import android.app.Activity;

/**
 * JAVA NativeECG function mapping to JNI functions.
 */
public class NativeECG extends Activity {

    /**
     * Holds 0 after a successful load and 1 if loading threw UnsatisfiedLinkError. It is public
     * and not final, so any code can overwrite it.
     */
    public static int loadLibraryException = 0;

    static {
        try {
            System.loadLibrary("TGECG");
        } catch (UnsatisfiedLinkError e) {
            // Catching the error lets class initialization finish, so the flag stays readable.
            // Only UnsatisfiedLinkError is caught, so any other throwable from loading still
            // propagates.
            loadLibraryException = 1;
        }
    }

    public static native void tgECGInit();

    public static native String tgECGGetAlgoVersion();
    
    public static native void tgECGAddSample(int esenseSample);

    public static native int tgECGComputeHRVNow();
    
    public static native int tgECGComputeRespiratoryRateNow();
    
    public static native int tgECGComputeHRV(int hr);

    public static native int tgECGComputeHeartRateNow();
    
    public static native int tgECGComputeStressNow();

    public static native String tgEBGetIdentifiedUniqueName(int entryID);

    public static native int tgEBGetProcessedSampleCount();

    public static native int tgEBGetUniqueNameCount();

    public static native int tgEBIdentificationInit(int minNumSamples, int maxNumSamples);

    public static native int tgEBIdentify();

    public static native int tgEBTrainingInit(int method, String inputName);

    public static native int tgECGComputeMoodNow();

    public static native int tgECGGetHRV();
    
    public static native int tgECGGetRespiration();
    
    public static native int tgECGGetHeartRate();
    
    public static native int tgECGGetHRRobust();
    
    public static native int tgECGGetRRint();
    
    public static native int tgECGGetTotalRriCount();
    
    public static native int tgECGGetSmoothedRaw();
    
    public static native int tgECGIsRPeak();
    
    public static native void tgEBFree();
    
    public static native byte tgEBExportOneByte();
    
    public static native int tgEBGetConfidenceScore();
    
    public static native int tgEBImportOneByte(byte data);


    public static native void tgECGSetSignalQualityThreshold(int Threshold);
    
    /**
     * Returns a double, unlike the int-returning signal quality getter below, so the two values
     * cannot be compared without a conversion.
     */
    public static native double tgECGGetSignalQualitySoFar();
    
    public static native int tgECGGetSignalQuality();

    public static native int tgEBAddSample(int esenseSample);

    /**
     * Takes the name as raw bytes, whereas tgEBTrainingInit takes a String, so the caller picks
     * the byte encoding for this call.
     */
    public static native int tgEBSetUserName(byte[] inputName);
 
    public static native void tgECGResetStress(); 
    
    public static native int tgECGGetRelaxation();
    
    public static native void tgECGSetStressParam(int sigQualityDegThreshold, int sigQualityImpThresholdT1, int sigQualityImpThresholdT2, int RRSplitPointVal, double[] impParameter);
    
    public static native double[] tgECGStressExportData();
    
    public static native double[] tgECGStressGetFeatures();

    /**
     * Passes two int arrays by reference to native code, so the native side can read or write
     * their elements.
     */
    public static native int tgECGComputeHeartAge(int age, int gender, int rrInt[], int msPtr[]);

    public static native void tgEBSetThreshold(int differenceThreshold);
}
