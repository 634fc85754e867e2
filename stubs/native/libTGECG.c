/*
 * Plain stand-in for libTGECG, the ECG analysis library behind com.obrozo.ecg.NativeECG (the maker's library can't
 * be had). Only the entry points that TGLibECG reaches from EcgTask are here, doing plain work on the samples
 * (512 Hz, one call of tgECGAddSample each): a 5-sample moving average is the smoothed wave; an R peak is the top of
 * the wave above half of its recent height (after the first second, which learns that height, and at least 250 ms
 * after the last peak); the R-R intervals (ms) between peaks give the heart rate, the HRV (their standard deviation),
 * the mood (their mean successive difference, 1..100), the robust heart rate (from the median of the last eight) and
 * the breathing rate (the swings of the intervals). The getters only read what the last sample left, as TGLibECG
 * calls some of them several times a sample.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define RATE 512
#define SMOOTH 5
#define MAX_RR 256
#define MIN_HEIGHT 50           /* below this the leads are off */
#define REFRACTORY (RATE / 4)

static int window[SMOOTH];
static long count;              /* samples added since tgECGInit */
static int smoothed;
static double baseline, height; /* slow mean of the wave; its recent height above that mean */
static int above;               /* the wave is above the threshold */
static double top;
static long topAt, lastPeak;    /* sample of the running top, of the last R peak (-1: none) */
static int isPeak, newRr;       /* what the last sample brought: an R peak, and with it this interval (-1: none) */
static int rr[MAX_RR];
static int rrCount;

#define FN(name) Java_com_obrozo_ecg_NativeECG_##name

JNIEXPORT void JNICALL FN(tgECGInit)(JNIEnv *env, jclass cls) {
    memset(window, 0, sizeof window);
    count = 0;
    smoothed = 0;
    baseline = height = top = 0;
    above = 0;
    topAt = 0;
    lastPeak = -1;
    isPeak = 0;
    newRr = -1;
    rrCount = 0;
}

JNIEXPORT void JNICALL FN(tgECGAddSample)(JNIEnv *env, jclass cls, jint sample) {
    int i, sum = 0;
    double x, threshold;
    window[count % SMOOTH] = sample;
    count++;
    for (i = 0; i < SMOOTH; i++) sum += window[i];
    smoothed = sum / SMOOTH;
    isPeak = 0;
    newRr = -1;

    baseline += (smoothed - baseline) / RATE;
    x = smoothed - baseline;
    height -= height / (4 * RATE);  /* forgets in about four seconds */
    if (x > height) height = x;
    threshold = height / 2;
    if (count < RATE || height < MIN_HEIGHT) return;
    if (x > threshold) {
        if (!above || x > top) {
            top = x;
            topAt = count;
        }
        above = 1;
    } else if (above) {
        above = 0;
        if (lastPeak >= 0 && topAt - lastPeak < REFRACTORY) return;
        if (lastPeak >= 0) {
            newRr = (int) lround((topAt - lastPeak) * 1000.0 / RATE);
            if (rrCount == MAX_RR) {
                memmove(rr, rr + 1, sizeof rr - sizeof rr[0]);
                rrCount--;
            }
            rr[rrCount++] = newRr;
        }
        lastPeak = topAt;
        isPeak = 1;
    }
}

JNIEXPORT jint JNICALL FN(tgECGGetSmoothedRaw)(JNIEnv *env, jclass cls) {
    return smoothed;
}

JNIEXPORT jint JNICALL FN(tgECGIsRPeak)(JNIEnv *env, jclass cls) {
    return isPeak;
}

JNIEXPORT jint JNICALL FN(tgECGGetRRint)(JNIEnv *env, jclass cls) {
    return newRr;
}

JNIEXPORT jint JNICALL FN(tgECGGetHeartRate)(JNIEnv *env, jclass cls) {
    return newRr > 0 ? (jint) lround(60000.0 / newRr) : -1;
}

JNIEXPORT jint JNICALL FN(tgECGGetTotalRriCount)(JNIEnv *env, jclass cls) {
    return rrCount;
}

/* standard deviation of the intervals, ms */
JNIEXPORT jint JNICALL FN(tgECGComputeHRVNow)(JNIEnv *env, jclass cls) {
    int i;
    double mean = 0, var = 0;
    if (rrCount < 2) return 0;
    for (i = 0; i < rrCount; i++) mean += rr[i];
    mean /= rrCount;
    for (i = 0; i < rrCount; i++) var += (rr[i] - mean) * (rr[i] - mean);
    return (jint) lround(sqrt(var / (rrCount - 1)));
}

/* the calmer, the more the intervals vary from beat to beat: their root mean successive difference, 1..100 */
JNIEXPORT jint JNICALL FN(tgECGComputeMoodNow)(JNIEnv *env, jclass cls) {
    int i;
    double sum = 0;
    long mood;
    if (rrCount < 2) return 1;
    for (i = 1; i < rrCount; i++) sum += (double) (rr[i] - rr[i - 1]) * (rr[i] - rr[i - 1]);
    mood = 1 + lround(sqrt(sum / (rrCount - 1)));
    return (jint) (mood > 100 ? 100 : mood);
}

static int compare(const void *a, const void *b) {
    return *(const int *) a - *(const int *) b;
}

JNIEXPORT jint JNICALL FN(tgECGGetHRRobust)(JNIEnv *env, jclass cls) {
    int last[8], n = rrCount < 8 ? rrCount : 8;
    if (n == 0) return 0;
    memcpy(last, rr + rrCount - n, n * sizeof(int));
    qsort(last, n, sizeof(int), compare);
    return (jint) lround(60000.0 / last[n / 2]);
}

/* 0 good (an R peak in the last 2 s), 1 fair (in the last 4 s), 2 poor, 3 leads off (a flat wave) */
JNIEXPORT jint JNICALL FN(tgECGGetSignalQuality)(JNIEnv *env, jclass cls) {
    if (height < MIN_HEIGHT) return 3;
    if (lastPeak >= 0 && count - lastPeak <= 2 * RATE) return 0;
    if (lastPeak >= 0 && count - lastPeak <= 4 * RATE) return 1;
    return 2;
}

/* breaths a minute: the intervals lengthen and shorten once a breath; count their tops over the last 30 */
JNIEXPORT jint JNICALL FN(tgECGComputeRespiratoryRateNow)(JNIEnv *env, jclass cls) {
    int i, from = rrCount > 30 ? rrCount - 30 : 0, tops = 0;
    long ms = 0;
    if (rrCount - from < 3) return 0;
    for (i = from; i < rrCount; i++) ms += rr[i];
    for (i = from + 1; i < rrCount - 1; i++) {
        if (rr[i] > rr[i - 1] && rr[i] >= rr[i + 1]) tops++;
    }
    return (jint) lround(tops * 60000.0 / ms);
}
