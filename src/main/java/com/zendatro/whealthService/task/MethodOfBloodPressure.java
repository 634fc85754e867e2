/*
 * Estimates heart rate and systolic and diastolic pressure values from the shared sample buffer
 * BpTask.s. The samples are smoothed and resampled, then split into a decimated stream and a
 * band-passed stream, and crests are found in the band-passed stream. At each crest the code keeps
 * two values: a sample taken 214 samples earlier (temp_a) and the band-passed amplitude at the
 * crest (temp_b). Pressure values come from the crest with the largest amplitude (max) and a
 * threshold that is a fraction of that amplitude. The calls have to run in order: initBpParam,
 * filterAndSampleAverage, preciseSumPressure, filterAndDetectPeaks, then the getters. All buffers
 * and length counters are instance fields shared by these steps.
 */
package com.zendatro.whealthService.task;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class MethodOfBloodPressure {
    static {
        // Resolves every native method declared in this class; if the library cannot be loaded,
        // initializing the class throws UnsatisfiedLinkError.
        System.loadLibrary("HealthyMonitor");
    }

    /// / Sampling rate
    private static final int SAMPLE_N = 1;
    /// / AVERAGE filter coeff
    private static final int AVERAGE_NUM = 5;
    /**
     * Window sizes passed to nativeAverageFilter in filterAndDetectPeaks: the 5-sample output
     * supplies crest amplitudes and the 10-sample output is searched for crests.
     */
    private static final int AVERAGE_NUM_SEC = 5;
    private static final int AVERAGE_NUM_THIR = 10;
    /// / second down-sampling factor
    private static final int SAMPLE_N_2 = 10;
    /// / max value
    private static final int ALMPL_MAX = 40;
    /**
     * Supplies sCount, the number of samples to process; filterAndSampleAverage dereferences it
     * without a null check.
     */
    private BpTask mbp_task;
    public static String[] stringTable;

    public MethodOfBloodPressure(BpTask bp_task) {
        this.mbp_task = bp_task;
    }

    /**
     * Zeroing each *_len counter makes the next call of each filter step act as a first call (head
     * seeding, fixed offsets). Arrays, filter_num and the temp arrays are left as they are, so
     * call this before each new measurement.
     */
    public void initBpParam() {
        fir_len = 0;
        iir_len = 0;
        res_len = 0;
        ave_len = 0;
        ave_sec_len = 0;
        max = 0;
        heighNum = 0;
        heighNumPre = 0;
        heighNumFlag = 0;
        lengt = 0;
    }

    public native int nativeResAmplFilter(int[] out, int[] in, int len);

    /**
     * 消除振幅影响，计算相邻数据差，分两种情况，顺序，逆序
     */
    public int ResAmplFilter(int out[], int in[], int len) {
        int i = 0;
        // On the first call, in[0] passes through and the scan starts at 1. Later calls resume at
        // the previous length minus one, which treats in as a growing buffer and reprocesses the
        // last sample. res_len always stores the new total length.
        if (res_len == 0) {
            i = 1;
            out[0] = in[0];
            res_len = len;
        } else {
            i = res_len - 1;
            res_len = len;
        }
        // N is the distance back to the last accepted sample. A step larger than ALMPL_MAX*N
        // widens the gap, and an accepted step fills the gap by linear interpolation. With in =
        // [0,100,10]: at i=1 the jump 100 > 40 gives N=2; at i=2 the change |10-0| is at most 80,
        // so k=-10, out[2]=10 and out[1]=10-10*1/2=5, which replaces the spike. If the input ends
        // while N>1, those out slots are not written. m counts loop steps, not samples written.
        int N = 1;
        int m = 0;

        for (; i < len; i++, m++) {
            int number = in[i] - in[i - N];
            if (number > ALMPL_MAX * N || (in[i - N] - in[i]) > ALMPL_MAX * N) {
                N++;
            } else {
                //线性插值，但是深度已经变了，是N
                int k = in[i - N] - in[i];
                for (int j = 0; j < N; j++) {
                    out[i - j] = in[i] + k * j / N;
                }
                N = 1;
            }
        }
        return m;
    }

    /**
     * Adds the first len entries; an int sum wraps on overflow.
     */
    public int GetSum(int[] array, int len) {
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += array[i];
        }
        return sum;
    }

    /**
     * Writes the mean of the 10 samples in[i-5..i+4], using integer division, to out[i]. The first
     * five and last five samples are copied unchanged. The hard-coded 5 must equal AVERAGE_NUM or
     * i-AVERAGE_NUM goes negative. For the ramp in[j]=j, out[5]=45/10=4. A later call restarts at
     * ave_len-5, which recomputes the tail copied raw last time.
     */
    public int AverageFilter(int out[], int in[], int len) {
        int i;
        if (ave_len == 0) {
            i = 5;
            for (int j = 0; j < i; j++) {
                out[j] = in[j];
            }
            ave_len = len;
        } else {
            i = ave_len - 5;
            ave_len = len;
        }
        int k = len - AVERAGE_NUM;
        for (; i < len - AVERAGE_NUM; i++) {
            int[] copyData = Arrays.copyOfRange(in, i - AVERAGE_NUM, in.length);
            out[i] = GetSum(copyData, 2 * AVERAGE_NUM) / (2 * AVERAGE_NUM);
        }
        for (; k < len; k++) {
            out[k] = in[k];
        }
        return len;
    }

    /**
     * Same scheme as AverageFilter with AVERAGE_NUM_SEC, tracked through ave_sec_len.
     * filterAndDetectPeaks also uses that counter as its offset, so calling both changes each
     * other's resume point.
     */
    public int AverageFilterSec(int out[], int in[], int len) {
        int i;
        if (ave_sec_len == 0) {
            i = 5;
            for (int j = 0; j < i; j++) {
                out[j] = in[j];
            }
            ave_sec_len = len;
        } else {
            i = ave_sec_len - 5;
            ave_sec_len = len;
        }
        int k = len - AVERAGE_NUM_SEC;
        for (; i < len - AVERAGE_NUM_SEC; i++) {
            int[] copyData = Arrays.copyOfRange(in, i - AVERAGE_NUM_SEC, in.length);
            out[i] = GetSum(copyData, 2 * AVERAGE_NUM_SEC) / (2 * AVERAGE_NUM_SEC);
        }
        for (; k < len; k++) {
            out[k] = in[k];
        }
        return len;
    }


    public native int nativeAverageFilter(int[] out, int[] in, int offset, int len, int filterNum);

    /**
     * Returns 0 right after GetCrest_1 finds a crest count different from the previous call. Each
     * further call with the same count adds 1, so a caller can read it as how long the crest count
     * has stayed stable.
     */
    public int GetHeighNumFlag() {
        return heighNumFlag;
    }

    /**
     * Keeps every SAMPLE_N-th sample; with SAMPLE_N=1 this is a plain copy of len samples into
     * buffer.
     */
    public int Sample(int buffer[], int array[], int len) {
        int k;
        k = len / SAMPLE_N;
        for (int i = 0; i < len; i++) {
            if ((i % SAMPLE_N) == 0) {
                buffer[i / SAMPLE_N] = array[i];
            }
        }
        return k;
    }

    /**
     * Keeps every tenth sample. The return value is floored, so len=25 writes buffer[0..2] (from
     * indices 0, 10, 20) but returns 2.
     */
    public int Sample_2(int buffer[], int array[], int len) {
        int k;
        k = len / SAMPLE_N_2;
        for (int i = 0; i < len; i++) {
            if ((i % SAMPLE_N_2) == 0) {
                buffer[i / SAMPLE_N_2] = array[i];
            }
        }
        return k;
    }

    /**
     * The input is divided by 100 with integer division, then mapped to a band ratio: 12500 gives
     * 125, which falls in the 121..135 band and gives 0.60. Anything at or below 70, including
     * negatives, gives 0.65.
     */
    double GetKs(int sys) {
        int sts = sys / 100;
        double Ks = 0;
        if (sts > 200) {
            Ks = 0.54;
        } else if (sts > 150 && sts <= 200) {
            Ks = 0.55;
        } else if (sts > 135 && sts <= 150) {
            Ks = 0.58;
        } else if (sts > 120 && sts <= 135) {
            Ks = 0.60;
        } else if (sts > 110 && sts <= 120) {
            Ks = 0.70;
        } else if (sts > 90 && sts <= 110) {
            Ks = 0.74;
        } else if (sts > 70 && sts <= 90) {
            Ks = 0.72;
        } else {
            Ks = 0.65;
        }
        return Ks;
    }

    /**
     * The bands are checked out of numeric order but leave no gaps; 50 and below gives 0.5. From
     * 91 to 100 the ratio falls linearly: 9500 gives 95, and (100-5)*0.77/100 = 0.7315.
     */
    double GetKd(int dis) {
        int dts = dis / 100;
        double Kd = 0;
        if (dts > 180) {
            Kd = 0.6;
        } else if (dts > 140 && dts <= 180) {
            Kd = 0.65;
        } else if (dts > 120 && dts <= 140) {
            Kd = 0.65;
        } else if (dts > 60 && dts <= 90) {
            Kd = 0.70;
        } else if (dts > 90 && dts <= 100) {
            Kd = (100 - (dts - 90)) * 0.77 / 100;
        } else if (dts > 100 && dts <= 120) {
            Kd = 0.6160000000000001;
        } else if (dts > 50 && dts <= 60) {
            Kd = 0.6;
        } else {
            Kd = 0.5;
        }
        return Kd;
    }

    /**
     * heighNum is the number of crests found by the latest GetCrest/GetCrest_1 call and the count
     * of valid entries in data, temp_a and temp_b. heighNumPre and heighNumFlag back
     * GetHeighNumFlag.
     */
    private int heighNum = 0;
    private int heighNumPre = 0;
    private int heighNumFlag = 0;

    /**
     * Counts rising and falling steps; flat steps are credited to whichever direction comes next.
     * At each falling step, counterdown holds the falling steps already counted, so i-counterdown
     * is where the fall began, which is the peak. Example: a peak at p after 6 rises is recorded
     * as p at i=p+6, the seventh falling step. Counters reset after a record, so each peak is
     * stored once. destination is filled without a bound check.
     */
    void GetCrest(int[] array, int length, int[] destination) {
        int i;
        int temprise = 0, counterFlag = 0;
        int counterup = 0, counterdown = 0;
        int counter = 0;
        for (i = 0; i < length - 1; i++) {
            if (array[i] < array[i + 1]) {
                if (counterFlag == 1) counterup = 0;
                if (counter != 0) {
                    counterup += counter;
                    counter = 0;
                }
                counterup++;
                counterFlag = 0;
            }
            if (array[i] == array[i + 1]) {
                counter++;
            }
            if (array[i] > array[i + 1]) {
                if (counterFlag == 0) counterdown = 0;
                if (counter != 0) {
                    counterdown += counter;
                    counter = 0;
                }
                if ((counterup > 5 && counterdown > 5) || (counterup > 3 && counterdown > 3 && (counterup + counterdown) > 10)) {
                    destination[temprise] = i - counterdown;
                    temprise++;
                    counterup = 0;
                    counterdown = 0;
                }
                counterdown++;
                counterFlag = 1;
            }
        }
        heighNum = temprise;
    }

    /**
     * Same scan as GetCrest with larger run thresholds (20/15/40). A peak whose value is not
     * positive is not recorded; its counters are not reset, so the check repeats on the same
     * sample and that peak stays skipped. Only this variant updates the stability counter.
     */
    void GetCrest_1(int[] array, int length, int[] destination) {
        int i;
        int temprise = 0, counterFlag = 0;
        int counterup = 0, counterdown = 0;
        int counter = 0;
        for (i = 0; i < length - 1; i++) {
            if (array[i] == array[i + 1]) {
                counter++;
            }
            if (array[i] < array[i + 1]) {
                if (counterFlag == 1) counterup = 0;
                if (counter != 0) {
                    counterup += counter;
                    counter = 0;
                }
                counterup++;
                counterFlag = 0;
            }
            if (array[i] > array[i + 1]) {
                if (counterFlag == 0) counterdown = 0;
                if (counter != 0) {
                    counterdown += counter;
                    counter = 0;
                }
                if ((counterup > 20 && counterdown > 20) || (counterup > 15 && counterdown > 15 && (counterup + counterdown) > 40)) {
                    if (array[i - counterdown] > 0) {
                        destination[temprise] = i - counterdown;
                        temprise++;
                        counterup = 0;
                        counterdown = 0;
                    }
                }
                counterdown++;
                counterFlag = 1;
            }
        }
        heighNum = temprise;
        if (heighNum != heighNumPre) {
            heighNumFlag = 0;
            heighNumPre = heighNum;
        } else {
            heighNumFlag++;
        }
    }

    /**
     * max is an index into data, temp_a and temp_b, set by getArrays. lengt counts positive
     * entries over the whole data array, so entries left from an earlier call beyond heighNum are
     * also counted.
     */
    int max = 0;
    int lengt = 0;
    /**
     * Copied from mbp_task.sCount in filterAndSampleAverage and used by every later step. The
     * 8000-element buffers therefore need filter_num ≤ 8000, and the 800-element ones
     * filter_num/10 ≤ 800.
     */
    private int filter_num = 0;
    private int[] data_res = new int[8000];
    private int[] data_ave = new int[8000];
    private int[] data_sam = new int[8000];
    private int[] data_sam_2 = new int[800];
    private int[] data_sam_3 = new int[800];
    private int[] data_fir = new int[8000];
    private int[] data_iir = new int[800];
    /**
     * Lengths reached by the previous call of each stage, passed back as resume offsets; zero
     * means first call.
     */
    private int res_len = 0;
    private int ave_len = 0;
    private int ave_sec_len = 0;
    private int fir_len = 0;
    private int iir_len = 0;
    private int[] data_ave_sec = new int[8000];
    private int[] data_ave_thir = new int[8000];
    /**
     * Crest positions, as sample indices into data_ave_thir, written by GetCrest_1; it has room
     * for 500 crests.
     */
    public int[] data = new int[500];

    /// Step 1 => 滤波采样，得到有效波

    public void filterAndSampleAverage() {
        // The offset is the length handled by the previous call (0 at first), so the native filter
        // continues over the newly added part of BpTask.s. Sample then copies data_ave into
        // data_sam unchanged, because SAMPLE_N is 1.
        filter_num = mbp_task.sCount;
        int actualLen = 0;

        actualLen = filter_num / SAMPLE_N;
        int offset = 0;
        if (ave_len == 0) {
            offset = 0;
            ave_len = actualLen;
        } else {
            offset = ave_len;
            ave_len = actualLen;
        }

        nativeAverageFilter(data_ave, BpTask.s, offset, filter_num, AVERAGE_NUM);
        Sample(data_sam, data_ave, filter_num);
    }

    /**
     * Filled by getArrays for each crest index: temp_a holds data_sam 214 samples before the
     * crest, and temp_b holds the data_ave_sec amplitude at the crest. temp_c keeps temp_b as it
     * was before getPsLast's native processing and stays zero if getPsLast has not run. All three
     * are null until getArrays runs.
     */
    int temp_a[];
    int temp_b[];
    int temp_c[];
    /// step2: 使用bp固有频率过滤，hrs去除bp固有频率成分
    public int preciseSumPressure() {
        // Decimates data_ave by 10. The native band-pass output is subtracted from it into
        // data_sam_3, and the last 10 differences are summed. With filter_num=3000, iir_len=300
        // and entries 290..299 are summed. With filter_num below 100, iir_len is under 10 and the
        // index goes negative. The first call uses offset 5; later calls use the previous
        // decimated length.
        Sample_2(data_sam_2, data_ave, filter_num);
        int offset = iir_len;
        if (iir_len == 0) {
            iir_len = (filter_num / SAMPLE_N_2);
            offset = 5;
        } else {
            iir_len = (filter_num / SAMPLE_N_2);
        }
        nativeIIRBandPass(data_iir, data_sam_2, offset, filter_num / SAMPLE_N_2);
        int HRS = 0;
        for (int i = 0; i < iir_len; i++) {
            data_sam_3[i] = data_sam_2[i] - data_iir[i];
        }
        for (int k = 0; k < SAMPLE_N_2; k++) {
            HRS += (int) data_sam_3[(iir_len - SAMPLE_N_2) + k];
        }
        return HRS;
    }

    /**
     * Step3 => 过心搏频率 => 提取心搏波峰 => 计算HRT
     */
    public void filterAndDetectPeaks() {
        // On the first call the FIR offset is the fixed 428; later calls pass the previous length.
        // This step needs data_ave and filter_num from filterAndSampleAverage.
        int firOffset = fir_len;
        if (fir_len == 0) {
            firOffset = (428);
            fir_len = filter_num / SAMPLE_N;
        } else {
            fir_len = (filter_num / SAMPLE_N);
        }
        nativeFIRBandPass218(data_fir, data_ave, firOffset, filter_num / SAMPLE_N);
        int aveOffset = ave_sec_len;
        if (ave_sec_len == 0) {
            ave_sec_len = filter_num / SAMPLE_N;
            aveOffset = 0;
        } else {
            ave_sec_len = filter_num / SAMPLE_N;
        }

        // Both averages read the same FIR output with the same offset: crests are searched in the
        // 10-window result, and getArrays reads amplitudes from the 5-window result.
        nativeAverageFilter(data_ave_sec, data_fir, aveOffset, filter_num, AVERAGE_NUM_SEC);
        nativeAverageFilter(data_ave_thir, data_fir, aveOffset, filter_num, AVERAGE_NUM_THIR);
        GetCrest_1(data_ave_thir, filter_num / SAMPLE_N, this.data);

        this.lengt = 0;
        for (int i = 0; i < this.data.length; i++) {
            if (this.data[i] > 0) {
                this.lengt++;
            }

        }
        // Called here so temp_a, temp_b, temp_c and max are ready for the pressure getters as soon
        // as this step returns.
        getArrays();
    }

    /**
     * Collects the samples at each crest and tracks the index of the highest crest in {@code max}.
     */
    public void getArrays() {
        // New arrays are made on each call, so crests with data[k] below 214 keep 0 in temp_a and
        // temp_b. For example, data[k]=500 gives temp_a[k]=data_sam[286] and
        // temp_b[k]=data_ave_sec[500]. heighNum must not exceed 500.
        temp_a = new int[500];
        temp_b = new int[500];
        temp_c = new int[500];
        max = 0;

        for (int k = 0; k < heighNum; k++) {
            if (data[k] - 214 >= 0) {
                temp_a[k] = data_sam[data[k] - 214];
                temp_b[k] = data_ave_sec[data[k]];
            }
            System.out.println("----temp_a--" + temp_a[k] + "----temp_b----" + temp_b[k]);
            // max is an instance field reset to 0 at the start of this method. It keeps
            // the crest index with the largest data_ave_sec value across all crests. The inner
            // scan repeats for every k but always gives the same result.
            for (int i = 0; i < heighNum; i++) {
                if (data_ave_sec[data[max]] < data_ave_sec[data[i]])
                    max = i;
            }
        }
    }

    /**
     * Rate = 5860 × (number of crest intervals) / (samples spanned). Each band chooses its end
     * indices so that the index difference equals the interval count. Example: a=12 spans
     * data[4]..data[10], six intervals; if they cover 600 samples, HR = 5860*6/600 = 58. With
     * fewer than 4 crests it returns 60. A zero span throws ArithmeticException.
     */
    public int getHR() {
        /// 计算心率
        int HR = 60;
        int a = (int) heighNum;
        if (a >= 30) {
            int length = data[a - 5] - data[10];
            HR = (int) (5860 * (a - 15) / length);
        } else if (a >= 20 && a < 30) {
            int length = data[a - 3] - data[10];
            HR = (int) (5860 * (a - 13) / length);
        } else if (a >= 10 && a < 20) {
            int length = data[a - 2] - data[4];
            HR = (int) (5860 * (a - 6) / length);
        } else if (a >= 4 && a < 10) {
            int length = data[a - 1] - data[2];
            HR = (int) (5860 * (a - 3) / length);
        }
        return HR;
    }

    public int getpdResult() {
        // Integer division truncates, so 8350 gives 83.
        int pd = (int) (getPD() / 100);
        return pd;
    }

    /**
     * The threshold is temp_b[max] scaled by GetKd(temp_a[max]). The code walks back from max to
     * the first crest below it and returns temp_a one step earlier. Example: temp_b=[10,30,60,80],
     * max=3, temp_a[3]=9500 gives Kd 0.7315 and threshold 58. The walk stops at i=1 (30), and
     * temp_a[0] is returned.
     */
    public int getPD() {
        /// 计算低压成分
        double k = 0;
        k = GetKd(temp_a[max]);
        double temp = temp_b[max] * k;
        int temp_l = (int) temp;
        System.out.println("---t舒张压tenmp---" + temp_l);
        int i = max;
        /// 寻找舒张压转折点
        while ((temp_b[i]) >= temp_l) {
            if (i > 0) {
                i--;
            } else {
                break;
            }
        }
        // This second backward walk runs only when the crest before the stop point is again at or
        // above the threshold, so a single dip below the threshold does not end the search.
        if (i > 0) {
            if ((temp_b[i - 1]) >= temp_l) {
                do {
                    i--;
                } while ((temp_b[i]) >= temp_l && i > 0);
            }
        }
        // Every crest back to index 0 stayed above the threshold. The code then finds the first
        // crest after max that is at or below it, mirrors that distance before max, and reads
        // data_sam there. If the mirrored position is not past 214, it returns temp_a[max] less a
        // tenth.
        if (temp_b[i] > temp_l) {
            int j = 1;
            while (temp_b[max + j] > temp_l && (max + j + 1) < heighNum) {
                j++;
            }
            int index = data[max] - (data[max + j] - data[max]);
            if (index > 214) {
                return data_sam[index - 214];
            } else {
                return temp_a[max] - (int) (temp_a[max] / 10);
            }
        } else if (i != 0) {
            if (i == 1) {
                return temp_a[i - 1];
            } else {
                return temp_a[i - 1];
            }
        } else {
            // The first crest is already below the threshold, so its value less a tenth is
            // returned, e.g. 8000 becomes 7200.
            return temp_a[i] - (int) (temp_a[i] / 10);
        }
    }

    /**
     * Needs at least 3 crests so the indices heighNum-3..heighNum-1 exist; with fewer it returns
     * 0.
     */
    public int getPS() {
        if (heighNum < 3) {
            return 0;
        }
        /// 计算高压成分
        double k = 0;
        k = GetKs(temp_a[max]);
        double temp = temp_b[max] * k;
        int temp_h = (int) temp;
        System.out.println("--max------" + max);
        System.out.println("--temp------" + temp_h);
        System.out.println("--heighNum------" + heighNum);
        /// 寻找收缩压转折点
        if ((temp_b[max]) < 10 || (temp_b[heighNum - 1]) >= temp_h
                || max == heighNum - 1
                || (max + 2) > heighNum
                || ((temp_b[heighNum - 1]) > temp_b[heighNum - 2]
                && temp_b[heighNum - 2] > temp_b[heighNum - 3])) {

            for (int i = 0; i < heighNum; i++) {
                System.out.println(temp_b[i] + "----------i-----------" + i);
            }

            if ((temp_b[heighNum - 1]) >= temp_h) {
                System.out.println("temp_b[heighNum-1] >= temp");
            }
            if ((max == (heighNum - 1))) {
                System.out.println("max == (heighNum - 1)");
            }
            if (!((max + 2) <= heighNum)) {
                System.out.println("max + 2 >heighNum ");
            }
            if ((temp_b[heighNum - 1]) > temp_b[heighNum - 2] && temp_b[heighNum - 2] > temp_b[heighNum - 3]) {
                System.out.println("(temp_b[heighNum-1] > temp_b[heighNum-2] && temp_b[heighNum-2] > temp_b[heighNum-3])");
            }
            if (temp_b[heighNum - 1] > 40) {
                System.out.println("temp_b[heighNum - 1] > 40");
            }
            if (temp_b[max] < 15) {
                System.out.println("temp_b[max ] < 15");
            }
            return 0;
        } else {
            // Walks forward from max+1 to the first crest at or below the threshold and returns
            // its temp_a, but returns 0 if that is the last crest. Example:
            // temp_b=[20,50,100,70,40,30], max=2, temp_a[2]=12500 gives Ks 0.60 and threshold 60.
            // The walk stops at index 4 (40); since 5 ≠ 6, temp_a[4] is returned.
            int k0 = 1;
            while ((temp_b[max + k0]) > temp_h && (max + k0 + 1) < heighNum) {
                k0++;
            }
            if ((max + k0 + 1) == heighNum) {
                System.out.println("max+j+1 == heighNum" + k0);
                return 0;
            } else {
                return temp_a[max + k0];
            }
        }
    }

    public int getPsLast() {
        for (int i = 0; i < heighNum; i++) {
            // temp_b is passed as the native output array, so this copy keeps its values from
            // before the call for bpStoreData. max is not recomputed afterward.
            temp_c[i] = temp_b[i];
        }

        nativeGaussianProcess(temp_b, max, heighNum);
        double k = 0;
        k = GetKs(temp_a[max]);
        double temp = temp_b[max] * k;
        int temp_h = (int) temp;
        Log.e("Max", max + "");
        int k0 = 1;
        while ((temp_b[max + k0]) > temp_h && (max + k0 + 1) < heighNum) {
            Log.e("temp_b[max+j]", temp_b[max + k0] + "");
            k0++;
        }
        Log.e("Max1", max + "");
        // If the crest just past the stop point is above the threshold again, the walk continues,
        // which skips a single dip.
        if (((max + k0 + 1) < heighNum) && (temp_b[max + k0 + 1] > temp_h)) {
            k0++;
            Log.e("Max2", max + "");
            while ((temp_b[max + k0]) > temp_h && (max + k0 + 1) < heighNum) {
                k0++;
            }
        }

        // A stop crest sitting at the threshold or one above it moves one step further when it is
        // not at least 2 above the mean of its neighbours. The returned index is not checked
        // against heighNum.
        if (temp_b[max + k0] == temp_h || temp_b[max + k0] == temp_h + 1) {
            if (((max + k0 + 1) < heighNum) && (temp_b[max + k0] - 2 < (temp_b[max + k0 - 1] + temp_b[max + k0 + 1]) / 2)) {
                k0++;
            }
        }

        return temp_a[max + k0];
    }

    public void bpStoreData() {
        // The pattern uses no colons or slashes, so the timestamp can sit in a file name and group
        // all files from one run.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");// 设置日期格式
        String records = sdf.format(new Date());
        StringBuilder temdata_k1 = new StringBuilder();
        StringBuilder temdata_k = new StringBuilder();
        StringBuilder temdata_k2 = new StringBuilder();
        // temp_a, temp_b and temp_c go to /BP_A and /BP_B; bp_b and bp_c share the /BP_B
        // directory.
        for (int i = 0; i < heighNum; i++) {
            temdata_k.append(temp_a[i]).append("\r\n");
            temdata_k1.append(temp_b[i]).append("\r\n");
            temdata_k2.append(temp_c[i]).append("\r\n");
        }
        // Each file is written by its own thread and none is joined, so this method returns before
        // the data is on disk. Each thread gets an immutable string, so later changes to the
        // arrays do not affect the output.
        StoreThread storeThread = new StoreThread();
        storeThread.setFileDir("/BP_A");
        storeThread.setFile("/bp_a" + records + ".txt");
        storeThread.setData(temdata_k.toString());
        storeThread.start();
        StoreThread storeThreadk1 = new StoreThread();
        storeThreadk1.setFileDir("/BP_B");
        storeThreadk1.setFile("/bp_b" + records + ".txt");
        storeThreadk1.setData(temdata_k1.toString());
        storeThreadk1.start();
        StoreThread storeThreadk2 = new StoreThread();
        storeThreadk2.setFileDir("/BP_B");
        storeThreadk2.setFile("/bp_c" + records + ".txt");
        storeThreadk2.setData(temdata_k2.toString());
        storeThreadk2.start();
        StringBuffer dataResBuffer = new StringBuffer();
        StringBuffer dataAverBuffer = new StringBuffer();
        StringBuffer dataResBufferSleepA = new StringBuffer();
        StringBuffer dataAveBufferSleepA = new StringBuffer();
        StringBuffer dataFilterdBuffer = new StringBuffer();
        // Per-sample buffers are dumped up to ave_sec_len, and the decimated ones below up to
        // ave_sec_len/10, so call this after filterAndDetectPeaks.
        for (int i = 0; i < ave_sec_len; i++) {
            dataResBuffer.append(data_sam[i] + "\r\n");
            dataAverBuffer.append(data_ave_sec[i] + "\r\n");
            dataResBufferSleepA.append(data_res[i] + "\r\n");
            dataAveBufferSleepA.append(data_ave[i] + "\r\n");
            dataFilterdBuffer.append(data_fir[i] + "\r\n");
        }
        StoreThread dataResThread = new StoreThread();
        dataResThread.setFileDir("/BP_SA");
        dataResThread.setFile("/" + "bp_sa" + records + ".txt");
        dataResThread.setData(dataResBuffer.toString());
        dataResThread.start();

        StoreThread dataAverThread = new StoreThread();
        dataAverThread.setFileDir("/BP_SB");
        dataAverThread.setFile("/bp_sb" + records + ".txt");
        dataAverThread.setData(dataAverBuffer.toString());
        dataAverThread.start();

        StoreThread dataResThreadSleepA = new StoreThread();
        dataResThreadSleepA.setFileDir("/BP_RES");
        dataResThreadSleepA.setFile("/bp_res" + records + ".txt");
        dataResThreadSleepA.setData(dataResBufferSleepA.toString());
        dataResThreadSleepA.start();

        StoreThread dataAverThreadSleepA = new StoreThread();
        dataAverThreadSleepA.setFileDir("/BP_ave");
        dataAverThreadSleepA.setFile("/bp_ave" + records + ".txt");
        dataAverThreadSleepA.setData(dataAveBufferSleepA.toString());
        dataAverThreadSleepA.start();

        StoreThread dataFilterdThread = new StoreThread();
        dataFilterdThread.setFileDir("/BP_fir");
        dataFilterdThread.setFile("/bp_fir" + records + ".txt");
        dataFilterdThread.setData(dataFilterdBuffer.toString());
        dataFilterdThread.start();
        StringBuffer dataInspirExp = new StringBuffer();
        StringBuffer dataInspirRaw = new StringBuffer();
        StringBuffer dataInspirBes = new StringBuffer();
        for (int i = 0; i < ave_sec_len / SAMPLE_N_2; i++) {
            dataInspirExp.append(data_sam_2[i] + "\r\n");
            dataInspirRaw.append(data_sam_3[i] + "\r\n");
            dataInspirBes.append(data_iir[i] + "\r\n");
        }

        StoreThread dataInspirExpThread = new StoreThread();
        dataInspirExpThread.setFileDir("/BP_IIR_SA2");
        dataInspirExpThread.setFile("/bp_sa2" + records + ".txt");
        dataInspirExpThread.setData(dataInspirExp.toString());
        dataInspirExpThread.start();

        StoreThread dataInspirRawThread = new StoreThread();
        dataInspirRawThread.setFileDir("/BP_IIR_SA3");
        dataInspirRawThread.setFile("/bp_sa3" + records + ".txt");
        dataInspirRawThread.setData(dataInspirRaw.toString());
        dataInspirRawThread.start();

        StoreThread dataInspirBesThread = new StoreThread();
        dataInspirBesThread.setFileDir("/BP_IIR");
        dataInspirBesThread.setFile("/bp_iir" + records + ".txt");
        dataInspirBesThread.setData(dataInspirBes.toString());
        dataInspirBesThread.start();
    }

    /**
     * Set all three fields before start(): a null data makes run throw inside the thread. The file
     * is opened in append mode, so a repeated name adds to the existing content. I/O errors are
     * printed and not rethrown, and getBytes uses the platform default charset.
     */
    class StoreThread extends Thread {

        private String fileName;
        private String fileDir;
        private String data;

        @Override
        public void run() {
            super.run();
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + fileDir;
            Log.e("Thread running", path);
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();// 没有文件夹则创建文件夹
            }
            f = new File(path + fileName);

            if (!f.exists()) {
                try {
                    f.createNewFile();// 没有文件则创建文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fop = null;
            try {
                fop = new FileOutputStream(f, true);

                fop.write(data.getBytes());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fop != null) {
                        fop.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public void setFile(String fileName) {
            this.fileName = fileName;
        }

        public void setFileDir(String fileDir) {
            this.fileDir = fileDir;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    public int getPsWrist() {
        // Needs only 2 crests and skips getPS's checks; it takes the same forward walk and passes
        // the value through PsWristOffset.
        if (heighNum < 2) {
            return 0;
        }
        /// 计算高压成分
        double k = 0;
        k = GetKs(temp_a[max]);
        double temp = temp_b[max] * k;
        int temp_h = (int) temp;
        /// 寻找收缩压转折点
        int j = 1;
        while ((temp_b[max + j]) > temp_h && (max + j + 1) < heighNum) {
            j++;
        }
        int i = max;
        return PsWristOffset(temp_a[i + j]);
    }

    /**
     * Follows getPD except that the first backward walk uses a strict comparison and stops at
     * index 0. The mirrored branch returns raw values without the wrist offset.
     */
    public int getPdWrist() {
        /// 计算低压成分
        double k = 0;
        k = GetKd(temp_a[max]);
        double temp = temp_b[max] * k;
        int temp_l = (int) temp;
        int i = max;
        /// 寻找舒张压转折点
        while ((temp_b[i]) > temp_l && i > 0) {
            i--;
        }
        if (i > 0) {
            if ((temp_b[i - 1]) >= temp_l) {
                do {
                    i--;
                } while ((temp_b[i]) >= temp_l && i > 0);
            }
        }
        if (temp_b[i] > temp_l) {
            int j = 1;
            while (temp_b[max + j] > temp_l && (max + j + 1) < heighNum) {
                j++;
            }
            int w = data[max] - (data[max + j] - data[max]);
            if (w > 214) {
                return data_sam[w - 214];
            } else {
                return temp_a[max] - (int) (temp_a[max] / 10);
            }
        } else if (i != 0) {
            return PdWristOffset(temp_a[i - 1]);
        } else {
            return PdWristOffset(temp_a[i]);
        }
    }

    /**
     * Piecewise reduction whose pieces meet at each boundary: 8000 gives 7000 from both formulas,
     * 10000 gives 8715, and 12000 gives 10382. Example: 9400 gives 9400-1000-200 = 8200.
     */
    public int PdWristOffset(int result) {
        int trueResult = 0;
        if (result <= 8000)
            trueResult = result - result / 8;
        else if (result > 8000 && result <= 10000)
            trueResult = result - 1000 - (result - 8000) / 7;
        else if (result > 10000 && result <= 12000)
            trueResult = result - 1000 - 285 - (result - 10000) / 6;
        else if (result > 12000)
            trueResult = result - 1000 - 285 - 333 - (result - 12000) / 3;

        return trueResult;
    }

    /**
     * Same scheme for systolic values; the pieces agree at 8000 (7112), 10000 (8862) and 12000
     * (10577). Example: 11000 gives 11000-1138-142 = 9720.
     */
    public int PsWristOffset(int result) {
        int trueResult = 0;
        if (result <= 8000)
            trueResult = result - result / 9;
        else if (result <= 10000)
            trueResult = result - (888) - (result - 8000) / 8;
        else if (result <= 12000)
            trueResult = result - 888 - 250 - (result - 10000) / 7;
        else if (result <= 16000)
            trueResult = result - 888 - 250 - 285 - (result - 12000) / 4;
        else
            trueResult = result - 1142 - 333 - 800 - (result - 16000) / 4;

        return trueResult;
    }

    public native int nativeGetCrest(int in[], int len, int out[]);

    public native int nativeIIRBandPass(int out[], int in[], int inLen, int outLen);

    public native int nativeFIRBandPass218(int out[], int in[], int inLen, int outLen);

    public native int nativeGaussianProcess(int out[], int protruded, int length);
}
