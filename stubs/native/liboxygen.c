/*
 * Plain stand-in for liboxygen, the monitor maker's SpO2 library behind
 * com.zendatro.whealthService.task.OxTask (it can't be had). Only CalSPO2, the entry point OxTask reaches, is here:
 * from the red and infrared samples (100 a second, as the monitor stand-in sends them) it returns
 * {heart rate, SpO2}. The heart rate is 60 s over the mean period between the pulse tops of the infrared wave (tops
 * above half of its height, at least 0.3 s apart, placed between samples by a parabola); SpO2 is the usual
 * empirical line 110 - 25 R, R being the ratio of the two waves' pulsing parts (their standard deviation) to their
 * steady parts (their mean). icase (the 7.5 mA retry) changes nothing here. {0, 0} when there is no pulse.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define RATE 100
#define SMOOTH 2    /* samples each side of the moving average */

static void mean_sd(const jint *x, int n, double *mean, double *sd) {
    int i;
    double m = 0, v = 0;
    for (i = 0; i < n; i++) m += x[i];
    m /= n;
    for (i = 0; i < n; i++) v += (x[i] - m) * (x[i] - m);
    *mean = m;
    *sd = sqrt(v / n);
}

/* mean distance in samples between the tops of the wave, 0 with fewer than two */
static double period(const jint *x, int n, double mean) {
    double *w = malloc(n * sizeof(double)), high = 0, first = -1, last = -1;
    int i, j, tops = 0;
    if (w == NULL) return 0;
    for (i = 0; i < n; i++) {
        double sum = 0;
        int k = 0;
        for (j = i - SMOOTH; j <= i + SMOOTH; j++) {
            if (j >= 0 && j < n) {
                sum += x[j] - mean;
                k++;
            }
        }
        w[i] = sum / k;
        if (w[i] > high) high = w[i];
    }
    for (i = 1; i < n - 1; i++) {
        double at;
        if (w[i] <= high / 2 || w[i] < w[i - 1] || w[i] <= w[i + 1]) continue;
        at = i;
        if (w[i - 1] - 2 * w[i] + w[i + 1] != 0) at += (w[i - 1] - w[i + 1]) / (2 * (w[i - 1] - 2 * w[i] + w[i + 1]));
        if (last >= 0 && at - last < 0.3 * RATE) continue;
        if (first < 0) first = at;
        last = at;
        tops++;
    }
    free(w);
    return tops < 2 ? 0 : (last - first) / (tops - 1);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zendatro_whealthService_task_OxTask_CalSPO2(JNIEnv *env, jclass cls,
        jintArray redArray, jintArray irArray, jint icase) {
    int n = (*env)->GetArrayLength(env, redArray);
    jint *red, *ir;
    double redMean, redSd, irMean, irSd, beat, out[2] = {0, 0};
    jdoubleArray result = (*env)->NewDoubleArray(env, 2);
    if (result == NULL) return NULL;
    if ((*env)->GetArrayLength(env, irArray) < n) n = (*env)->GetArrayLength(env, irArray);
    red = (*env)->GetIntArrayElements(env, redArray, NULL);
    ir = (*env)->GetIntArrayElements(env, irArray, NULL);
    if (red != NULL && ir != NULL && n > 2) {
        mean_sd(red, n, &redMean, &redSd);
        mean_sd(ir, n, &irMean, &irSd);
        beat = period(ir, n, irMean);
        if (beat > 0 && redMean > 0 && irMean > 0 && irSd > 0) {
            double spo2 = 110 - 25 * ((redSd / redMean) / (irSd / irMean));
            out[0] = round(60.0 * RATE / beat);
            out[1] = spo2 < 0 ? 0 : spo2 > 100 ? 100 : spo2;
        }
    }
    if (red != NULL) (*env)->ReleaseIntArrayElements(env, redArray, red, JNI_ABORT);
    if (ir != NULL) (*env)->ReleaseIntArrayElements(env, irArray, ir, JNI_ABORT);
    (*env)->SetDoubleArrayRegion(env, result, 0, 2, out);
    return result;
}
