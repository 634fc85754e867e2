/*
 * Plain stand-in for libHealthyMonitor, the monitor maker's blood-pressure filters behind
 * com.zendatro.whealthService.task.MethodOfBloodPressure (the library can't be had). Only the two entry points that
 * BpTask reaches are here; the Java side finds the crests and works out the pressures.
 * - nativeAverageFilter(out, in, offset, len, n): the centred moving average of 2n+1 samples of in[0..len), written
 *   from offset - n on (the samples the previous call could not finish yet); the first and last n are copied.
 * - nativeFIRBandPass218(out, in, offset, len): a plain linear-phase band-pass written from offset on (and not
 *   before sample 428): the 11-sample mean centred 214 samples back less the mean of the last 429 samples, that is
 *   the cuff's pulsing without its slow rise, 214 samples late (the delay MethodOfBloodPressure takes off).
 */
#include <jni.h>

#define SPAN 428
#define SHORT 5

static int limit(JNIEnv *env, jintArray out, jintArray in, jint len) {
    if ((*env)->GetArrayLength(env, out) < len) len = (*env)->GetArrayLength(env, out);
    if ((*env)->GetArrayLength(env, in) < len) len = (*env)->GetArrayLength(env, in);
    return len < 0 ? 0 : len;
}

static long sum(const jint *x, int from, int to) {
    long s = 0;
    int i;
    for (i = from; i <= to; i++) s += x[i];
    return s;
}

JNIEXPORT jint JNICALL Java_com_zendatro_whealthService_task_MethodOfBloodPressure_nativeAverageFilter(JNIEnv *env,
        jobject self, jintArray outArray, jintArray inArray, jint offset, jint len, jint n) {
    jint *out, *in;
    int i;
    len = limit(env, outArray, inArray, len);
    if (n < 0) n = 0;
    out = (*env)->GetIntArrayElements(env, outArray, NULL);
    in = (*env)->GetIntArrayElements(env, inArray, NULL);
    if (out != NULL && in != NULL) {
        for (i = offset - n < 0 ? 0 : offset - n; i < len; i++) {
            out[i] = i < n || i + n >= len ? in[i] : (jint) (sum(in, i - n, i + n) / (2 * n + 1));
        }
    }
    if (in != NULL) (*env)->ReleaseIntArrayElements(env, inArray, in, JNI_ABORT);
    if (out != NULL) (*env)->ReleaseIntArrayElements(env, outArray, out, 0);
    return len;
}

JNIEXPORT jint JNICALL Java_com_zendatro_whealthService_task_MethodOfBloodPressure_nativeFIRBandPass218(JNIEnv *env,
        jobject self, jintArray outArray, jintArray inArray, jint offset, jint len) {
    jint *out, *in;
    int i;
    len = limit(env, outArray, inArray, len);
    out = (*env)->GetIntArrayElements(env, outArray, NULL);
    in = (*env)->GetIntArrayElements(env, inArray, NULL);
    if (out != NULL && in != NULL) {
        for (i = offset < SPAN ? SPAN : offset; i < len; i++) {
            out[i] = (jint) (sum(in, i - SPAN / 2 - SHORT, i - SPAN / 2 + SHORT) / (2 * SHORT + 1)
                    - sum(in, i - SPAN, i) / (SPAN + 1));
        }
    }
    if (in != NULL) (*env)->ReleaseIntArrayElements(env, inArray, in, JNI_ABORT);
    if (out != NULL) (*env)->ReleaseIntArrayElements(env, outArray, out, 0);
    return len;
}
