package com.obrozo.ecg;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * This is a class representing a TGLibECG.
 * @see com.obrozo.ecg.TGLibECG$ECGException
 * @see com.obrozo.ecg.TGLibECG
 */
public class TGLibECG {

	/*******************************************************/
	/* 				Defined Message Streaming ID		   */
	/*******************************************************/
	/**
	 * This message type is "ECG Smoothed Wave".
	 */
    public static final int MSG_ECG_SMOOTHED_WAVE = 100;
    /**
	 * This message type is "ECG Heart Rate".
	 */
    public static final int MSG_ECG_HEART_RATE = 101;
    /**
	 * This message type is "ECG R-R Intervals".
	 */
    public static final int MSG_ECG_R2R_INTERVAL = 102;
    /**
	 * This message type is "ECG HRV".
	 */
    public static final int MSG_ECG_HRV = 103;
    /**
	 * This message type is "R Peak Detection".
	 */
    public static final int MSG_ECG_RPEAK_DETECTED = 104;
    /**
	 * This message type is "ECG Mood".
	 */
    public static final int MSG_ECG_MOOD = 105;
    /**
	 * This message type is "ECG Stress".
	 */
    public static final int MSG_ECG_STRESS = 106;
    /**
	 * This message type is "ANS Heart Age".
	 */
    public static final int MSG_ECG_HEART_AGE = 107;
    /**
	 * This message type is "ECG HR robust".
	 */
    public static final int MSG_ECG_HEART_RATE_ROBUST = 108;
    /**
	 * This message type is "ECG Exception".
	 */
    public static final int MSG_ECG_EXCEPTION = 99;
    
    /*******************************************************/
	/* 				Algorithm Parameters                   */
	/*******************************************************/
    /** lastest RR interval in the history **/
    private int lastRrInterval = 250;
	/** true once the native library is loaded and a callback delegate was given **/
    private boolean initialized = false;
    /** the value of electrocardiographic signal after smoothing process **/
    private int smoothedValue = 0;
    /** RR interval for a single sample **/
    private int rrIntervalRaw = 0;
    /** heart rate **/
    private int heartRate = 0;
    /** heart rate variability **/
    private int hrv = 0;
    /** the status of R peak detection **/
    private int rpeakDetected = 0;
    /** mood index **/
    private int mood = 0;
    /** RR intervals threshold for mood analysis **/
    private int moodMinRrCount = 14;
    /** how many RR intervals between mood outputs after the first mood value output **/
    private int moodInterval = 4;
    /**  the number of RR intervals at which mood index output starts **/
    private int moodOutputPoint = 30;
    /** the number of samples processed **/
    private int sampleCount = 0;
    /** signal quality state of smoothed raw wave **/
    private int signalQuality = 0;
    /** signal quality level threshold **/
    private int signalQualityThreshold = 3;
    /** heart rate robust for advanced heart rate algorithm **/
    private int hrRobust = 0;
	/** Heart Age index **/
	private int heartAge = 0;
	/** Heart Age record file **/
	private File heartAgeFile = null;
	/** Heart Age record file reader **/
	private FileReader heartAgeReader = null;
	/** Heart Age record file writer **/
	private FileWriter heartAgeWriter = null;
	/** Heart Age record file buffer writer **/
	private BufferedWriter heartAgeBufWriter = null;
	/** Heart Age record file buffer reader **/
	private BufferedReader heartAgeBufReader = null;
	/** Heart Age record file print writer **/
	private PrintWriter heartAgePrintWriter = null;
	/** the name of heart age file **/
	private String heartAgeFileName = "";
	/** the directory of heart age file **/
	private String heartAgeDir = "";
	/** array for heart age data import **/
	private ArrayList hrvValues = new ArrayList();
	/** array for heart age data import **/
	private ArrayList ageValues = new ArrayList();
	
	/** the number of RR intervals at which a heart age record is taken **/
	private int heartAgeOutputPoint = 30;
	/** the number of records used for computing heart age **/
	private int heartAgeSampleCount = 0;
	/** the flag of status of recording heart age **/
	private boolean heartAgeRecording = false;
	/** the quota of recording heart age with valid data, if more than this value record number is fixed to this value **/
	private int heartAgeRecordNumber = 15;
	
	/** how many RR intervals for each hrv (heart rate variation) output in hrv streaming **/
	private int hrvOutputInterval = 30;
	
	/** Stress record file **/
	private File stressFile = null;
	/** Stress record file reader **/
	private FileReader stressReader = null;
	/** Stress record file writer **/
	private FileWriter stressWriter = null;
	/** Stress record file buffer writer **/
	private BufferedWriter stressBufWriter = null;
	/** Stress record file buffer reader **/
	private BufferedReader stressBufReader = null;
	/** Stress record file print writer **/
	private PrintWriter stressPrintWriter = null;
	/** the name of stress file **/
	private String stressFileName = "";
	/** the directory of stress file **/
	private String stressDir = "";
	/** length of stress file **/
	private int stressDataLength = 16;
	/** how many RR intervals for each stress output **/
	private int stressOutputInterval = 30;
	/** the flag of status for stress analysis **/
	private boolean stressRunning = false;
	
	/** stress data passed to the native stress library and saved in the stress file **/
	private double[] stressData;
	/** gender of test subject, 1 = male, 0 = female **/
	private int gender;
	/** age of test subject **/
	private int age;
	/** height of test subject **/
	private int height;
	/** weight of test subject **/
	private int weight;
	
	/** stress level index **/
	private int stressValue = 0;
	
	/** the flag of LCMs debugging message output, default = disable**/
    private boolean logEnabled = false;
    /** the flag of stress output, default = enable**/
    private boolean stressOutputEnabled = true;
    /** the flag of heart age index output, default = enable**/
    private boolean heartAgeOutputEnabled = true;
   
    /**
     * Receives every stream message and every error report. It stays null when the constructor
     * gets a null callback, and any later call that reports an error through it then throws a
     * NullPointerException.
     */
    public TGLibECGCallback ecgCallback;
    /**
     * The most recent error sent to the callback. It is overwritten on each report and never
     * cleared.
     */
    private TGLibECG$ECGException lastError;
    
    
    /*******************************************************/
	/*				Functions for Stress Algorithm 		   */
	/*******************************************************/
    /**
	 * TGLibECG constructor
	 * @param callback ECG callback delegate which should be passed 
	 * 		   TGLibECG object and error handler message object at the same time
	 */
    public TGLibECG(TGLibECGCallback callback)
    {
    	// When the native library loaded, the callback is stored and the analysis is reset.
    	// Otherwise the error is reported once and initialized stays false, so every public method
    	// afterwards only reports ECG_SDK_NOT_INITIALIZED.
    	if (NativeECG.loadLibraryException == 0){
			Log.i("TGLibECG", "Load library successfully");
			
			if (callback != null) {
				ecgCallback = callback;
		        initialized = true;
		    } else {
		        Log.w("TGLibECG", "Miss Callback delegate");
		    }
			
			// This reset runs even without a callback. With initialized still false, its guard
			// then dereferences the null callback.
			resetECGAnalysis();
			return ;
		}
		
		// On a missing library the callback is still kept, so that it can receive the
		// missing-library error and every later not-initialized report.
		if (callback != null) {
			ecgCallback = callback;
	        lastError = TGLibECG$ECGException.ECG_MISS_SHARED_LIBRARY;
	        ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
		}
		
		Log.w("TGLibECG", "Missing .so library");
		return;
    }
    

    /** 
	 * Read Stress text file
	 * @return read Stress text file data
	 */
    private ArrayList readStressFile()
    {
    	String str;
    	ArrayList imported_stress_data = new ArrayList();
    	try {
			stressReader = new FileReader(stressFile);
			stressBufReader = new BufferedReader(stressReader);
			
			try {
				while ((str = stressBufReader.readLine())!= null )
				{
					// readLine already strips line terminators, so this replace normally changes
					// nothing. Each line must parse as a double, or NumberFormatException escapes
					// the method.
					str = str.replace("\n", "");
					imported_stress_data.add(Double.parseDouble(str));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}	
			
			// An empty file yields stressDataLength zeros, so callers that index
			// 0..stressDataLength-1 still find values. A file with fewer lines than that is
			// returned short as it is.
			if(imported_stress_data.size() == 0){
				for ( int i = 0; i < stressDataLength; i++) {
					imported_stress_data.add(0.0);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    	
    	// The reader fields keep their values from earlier calls, so this null check only covers
    	// the very first call.
    	if( stressBufReader != null ){
			try {
				stressBufReader.close();
				stressReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return imported_stress_data;
    }
    
    /** 
	 * Save filtered Stress data to text file for later use
	 * @param exportData
	 */
    private void writeStressFile(double[] exportData)
    {  	
    	try {
			// The file is truncated (append is false), so it always holds only the latest export,
			// one value per line.
			stressWriter = new FileWriter(stressFile, false);
			stressBufWriter = new BufferedWriter(stressWriter);
			stressPrintWriter = new PrintWriter(stressBufWriter);
			
			for( int i = 0; i < exportData.length; i++){
				if(logEnabled) Log.i("TGLibECG", "Exported data: " + exportData[i]);
				stressPrintWriter.println(exportData[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// The writer fields also keep their values from earlier calls. If opening fails, this
    	// closes the writers left over from the previous write.
    	if( stressPrintWriter != null ){
    		stressPrintWriter.flush();
    		stressPrintWriter.close();
    		try {
				stressBufWriter.close();
				stressWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return ;

    }
	
    /** 
	 * Append one heart age record to the heart age text file
	 * @param record the record line to append
	 * @return always true
	 */
    private boolean appendHeartAgeRecord(String record)
    {
    	// With no heart age file, for example when a custom directory was given, nothing is
    	// written but true is still returned.
    	if( heartAgeFile != null ){
    		try {
				// The file is opened in append mode, so records pile up across sessions.
				// computeHeartAge later keeps only the newest ones.
				heartAgeWriter = new FileWriter(heartAgeFile, true);
				heartAgeBufWriter = new BufferedWriter(heartAgeWriter);
				heartAgePrintWriter = new PrintWriter(heartAgeBufWriter);
				heartAgePrintWriter.println(record);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	if( heartAgePrintWriter != null ){
    		heartAgePrintWriter.flush();
    		heartAgePrintWriter.close();
    		try {
				heartAgeBufWriter.close();
				heartAgeWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	return true;
    }
    
    /** 
	 * Load the heart age records from the heart age text file,
	 * compute the heart age index and send it to the callback
	 */
    private void computeHeartAge()
    {
		// This guard fires only when initialized is false. In that state the callback may be null.
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		
		// Heart age is computed only while a recording armed by setHeartAgeParameters is in
		// progress and a heart age file is set.
		if( !heartAgeRecording || heartAgeFile == null )
			return;
		
		try {
			if( logEnabled ) Log.i("TGLibECG", "file exists, load heart age data");
			// heartAgeFile is not null here; the guard above returns when no file is set.
			heartAgeReader = new FileReader(heartAgeFile);
			heartAgeBufReader = new BufferedReader(heartAgeReader);
			
			try {
				String line;
				while ((line = heartAgeBufReader.readLine()) != null )
				{
					//record format: timestamp-hrv,outputPoint
					int dashIndex = line.indexOf("-");
					// Each record is "timestamp-hrv,outputPoint". The timestamp pattern uses
					// underscores and the offset from the ZZZZZ pattern, so the first dash in the
					// line marks the start of the hrv field.
					int commaIndex = line.indexOf(",");
					// The parsed values stay as strings until they are parsed into ints below.
					hrvValues.add(line.substring(dashIndex + 1, commaIndex));
					ageValues.add(line.substring(commaIndex + 1));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if( logEnabled ) Log.w("TGLibECG", "get heart age imported number of hrv: " + hrvValues.size());
		
		if( heartAgeBufReader != null ){
			try {
				heartAgeBufReader.close();
				heartAgeReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// At most heartAgeRecordNumber records are used. Example: with 20 records and a quota of
		// 15, the newest 15 are used and ECG_VALID_HEART_AGE is sent. With 10 records, all 10 are
		// used and ECG_NOT_ENOUGH_DATA is sent.
		if( hrvValues.size() > heartAgeRecordNumber ){
			heartAgeSampleCount = heartAgeRecordNumber;
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_VALID_HEART_AGE;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
		}else{
			heartAgeSampleCount = hrvValues.size();
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_NOT_ENOUGH_DATA;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
		}
		
		//use only the latest records
		int[] hrvData = new int[heartAgeSampleCount];
		int[] pointData = new int[heartAgeSampleCount];
		// The window covers the newest heartAgeSampleCount entries, shifted to start at index 0.
		// Example: size 20 and count 15 give i from 5 to 19, stored at indexes 0 to 14.
		for( int i = hrvValues.size() - heartAgeSampleCount; i < hrvValues.size(); i++ ){
			hrvData[i - hrvValues.size() + heartAgeSampleCount] = Integer.parseInt((String) hrvValues.get(i));
			pointData[i - hrvValues.size() + heartAgeSampleCount] = Integer.parseInt((String) ageValues.get(i));
		}
		
		// The native call receives the age from the last setHeartAgeParameters or
		// setStressParameters call, whichever ran later.
		heartAge = NativeECG.tgECGComputeHeartAge(age, heartAgeSampleCount, hrvData, pointData);
		if( initialized ) ecgCallback.dataReceived(MSG_ECG_HEART_AGE, heartAge);
		
		// The lists are fields, so they are emptied here. Otherwise the next computation would
		// re-add the file's lines on top of these.
		hrvValues.clear();
		ageValues.clear();
    }
	
	
    /*******************************************************/
	/*				Functions for HR algorithm		       */
	/*******************************************************/
	/**
	 * When Android device receives data back from ECG Module, R-Peak is checked each time  
	 * ECG samples are added.
	 * @see com.obrozo.ecg.NativeECG
	 * @return return the T/F of R-peak detection. If it has finished R-peak detection, it return true.
	 * 		else, it will return false. Note: This function must be defined.
	 */
	private static boolean isRPeak()
	{
		// The native check is called a second time on a miss, and requestECGAnalysis calls isRPeak
		// several times per sample. Each call may advance native state, so the number and order of
		// calls can affect results.
		int isR = NativeECG.tgECGIsRPeak();
		
		if( isR == 1 )
			return true;
		else
			NativeECG.tgECGIsRPeak();
		return false;
	}
	
	/**
	 * Compute and return current heart rate.
	 * @return the value of current heart rate is returned.
	 */
	public int computeHeartRateNow()
	{
		// Returns -1 when not initialized. A valid heart rate is assumed never to be negative.
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return -1;
		}
		
		// The value is read straight from the native side; the heartRate field is not updated
		// here.
		int getHeartRate = NativeECG.tgECGComputeHeartRateNow();
		return getHeartRate;
	}
	
	/**
	 * Enable LCMs debugging message output,
	 * once you set this to true, 
	 * you can check the ECG SDK behavior and check whether
	 * the setting from Application side is corret.
	 * @param loggerEnabled the flag of LCMs debugging 
	 */
	public void enableLogCatMessages(boolean loggerEnabled)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		logEnabled = loggerEnabled;
	}
	
	/**
	 * Get SDK build version
	 * @return current SDK build version
	 */
	public String getAlgoVersion()
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return null;
		}
		String algoVersion = NativeECG.tgECGGetAlgoVersion();
		return algoVersion;
	}
	
	/**
	 * Return overall signal quality so far (when user ends measurement).
	 * @return overall signal quality of current wave
	 */
	public double getOverallSignalQuality()
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return -1;
		}
		// Returns -1 when not initialized. The value is a running figure over everything since the
		// last reset.
		double signalQuality = NativeECG.tgECGGetSignalQualitySoFar();
		return signalQuality;	
	}
	
	/**
	 * Get the quality information of current wave, you can use it to 
	 * User interface display, or if the quality is not good enough,
	 * you can choose not to display the statistic information
	 * @return current signal quality
	 */
	public int getSignalQuality()
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return -1;
		}
		
		// The result is cached in signalQuality as well as returned.
		signalQuality = NativeECG.tgECGGetSignalQuality();
		return signalQuality;
	}
	
	/**
	 * Get the number of total R-R intervals so far. 
	 * @return the number of total R-R intervals so far.
	 */
	public int getTotalRRintNum()
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return -1;
		}
		
		// Each use in requestECGAnalysis calls the native side again and repeats the initialized
		// check.
		int TotalRRintNum = NativeECG.tgECGGetTotalRriCount();
		return TotalRRintNum;
	}
	
	/**
	 * Return obrozo SDK version.
	 * @return current obrozo SDK version
	 */
	public String getVersion()
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return null;
		}
	    // This is a fixed string, independent of the native library; getAlgoVersion reads the
	    // native version.
	    String strVer = "127";
	    return strVer;
	}
	
	/**
	 * This main function is used to do ECG algorithm.
	 * Data (i.e., ECG raw data) to be analyzed is passed in, and update functions for 
	 * "ECG Smoothed Wave", "ECG Heart Rate", "ECG R-R Intervals", "ECG HRV", "R Peak Detection", "Mood", "Stress" 
	 * and "Heart Age" are all done in this function. 
	 * @param data ECG raw data to be analyzed
	 * @param dataType the data type of current data, should be DATA_RAW_ECG(200)
	 */
	public void requestECGAnalysis(int data, int dataType)
	{		
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		
		// Only data type 200 (raw ECG) is analysed. Any other type sends a zero smoothed value and
		// resets all analysis state.
		if( dataType == 200 ){
			
			// The order matters: the sample must be added before the smoothed value, peak,
			// interval and rate are read for this frame.
			NativeECG.tgECGAddSample(data);
			smoothedValue = NativeECG.tgECGGetSmoothedRaw();
			if( initialized )
				ecgCallback.dataReceived(MSG_ECG_SMOOTHED_WAVE, smoothedValue); //send smoothed data time domain
						
			//R peak detection
			if( isRPeak() ) rpeakDetected = 1;
			else if( !isRPeak() ) rpeakDetected = 0;
			if( initialized )
				ecgCallback.dataReceived(MSG_ECG_RPEAK_DETECTED, rpeakDetected); //send r peak detection
			
			//RR interval
			rrIntervalRaw = NativeECG.tgECGGetRRint();
			if( rrIntervalRaw >= 0 ){
				// Intervals below 250 are replaced by the previous accepted interval, so the
				// stream never drops below 250. Example: raw values 300 then 120 output 300 and
				// 300. A negative value means there is no new interval, and nothing is sent.
				if( rrIntervalRaw < 250 ) rrIntervalRaw = lastRrInterval;
				lastRrInterval = rrIntervalRaw;
				
				if( logEnabled ) Log.i("TGLibECG", "R-PEAK-C: RRint - " + lastRrInterval);
				if( initialized ) ecgCallback.dataReceived(MSG_ECG_R2R_INTERVAL, lastRrInterval);//send rr interval
	       	}
			
			//send heart rate
			heartRate = NativeECG.tgECGGetHeartRate();
			if( heartRate >= 0 ){
				if( logEnabled ) Log.i("TGLibECG", "R-PEAK-C: HR - " + heartRate);
				if( initialized ) ecgCallback.dataReceived(MSG_ECG_HEART_RATE, heartRate);
			}
				

			//Robust Heart Rate Variance
			if( isRPeak() && getTotalRRintNum() > 0 && getTotalRRintNum() % hrvOutputInterval == 0 ){
				hrv = NativeECG.tgECGComputeHRVNow();
				if( logEnabled ) Log.i("TGLibECG", "R-PEAK-C: Robust HRV - " + hrv);
				if( initialized ) ecgCallback.dataReceived(MSG_ECG_HRV, hrv);
			}
			
			//Heart Mood Index
			if( isRPeak() && getTotalRRintNum() >= moodMinRrCount ){
				mood = NativeECG.tgECGComputeMoodNow();
				if( ((getTotalRRintNum() - moodOutputPoint) >= 0) && ((getTotalRRintNum() - moodOutputPoint) % moodInterval == 0) ){
					if( logEnabled ) Log.i("TGLibECG", "R-PEAK-C: Mood - " + mood);
					if( initialized ) ecgCallback.dataReceived(MSG_ECG_MOOD, mood);
				}
			}
			
			//Heart Stress Index
			if( isRPeak() && getTotalRRintNum() > 0 && getTotalRRintNum() %  stressOutputInterval == 0 && stressOutputEnabled && stressRunning){

				stressValue = NativeECG.tgECGComputeStressNow();
				if( logEnabled ) Log.i("TGLibECG", "R-PEAK-C: Stress - " + stressValue);
				if( initialized ) ecgCallback.dataReceived(MSG_ECG_STRESS, stressValue);
				// When a stress file is set, the native export is saved so that the next
				// setStressParameters call with the same file name reloads it as the starting
				// stress data.
				if( stressFile != null ) writeStressFile(NativeECG.tgECGStressExportData());
				stressRunning = false;
			}
			
			//Heart Age 
			if( isRPeak() && heartAgeOutputEnabled && getTotalRRintNum() > 0 && getTotalRRintNum() == heartAgeOutputPoint && heartAgeRecording ){

				int ha_hrv = NativeECG.tgECGComputeHRVNow();
				
				if( logEnabled ) Log.i("TGLibECG", "R-PEAK-C: ha_hrv - " + ha_hrv);

				// The GMT timestamp keeps record lines comparable across devices and time zones.
				// The fields are joined by underscores, so the first dash is the one before the
				// hrv value.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ssZZZZZ");
				formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

				appendHeartAgeRecord(String.format("%s-%d,%d", formatter.format(new Date()), ha_hrv, heartAgeOutputPoint) );

				// The new record is appended before computing, so it is counted among the newest
				// records.
				computeHeartAge();
				// Recording is disarmed after one record. The next session must call
				// setHeartAgeParameters again.
				heartAgeRecording = false;
			}
			
			
			//HR Robust
			if( isRPeak() ){
				hrRobust = NativeECG.tgECGGetHRRobust();
				if( initialized )
					ecgCallback.dataReceived(MSG_ECG_HEART_RATE_ROBUST, hrRobust);
			}
			
			//add sample for each frame
			sampleCount++;

		}else{
			if( initialized ) ecgCallback.dataReceived(MSG_ECG_SMOOTHED_WAVE, 0);
			// A non-raw data type acts as a stream break: all analysis starts over, and armed
			// stress and heart age work is cancelled.
			resetECGAnalysis();
		}
	}
	
	/**
	 * Reset ECG analysis related parameters.
	 */
	public void resetECGAnalysis()
	{
		// This runs from the constructor as well. Without a callback it dereferences null here.
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		
		lastRrInterval = 250;
		// The native state is reset before the output settings, so counts restart from zero to
		// match the defaults.
		NativeECG.tgECGInit();
		sampleCount = 0;
		//restore output settings to defaults
		hrvOutputInterval = 30;
		moodOutputPoint = 30;
		stressRunning = false;
		stressOutputInterval = 30;
		heartAgeRecording = false;
		heartAgeRecordNumber = 15;
		heartAgeOutputPoint = 30;
	}
	
	/**
	 * Set HRV output interval
	 * How many interval beats for each hrv output (heart rate variation) in hrv streaming 
	 * after the first hrv value output. 
	 * This value is set from input from user interface, otherwise it will keep default value 30.
	 * @param interval the value of HRV output interval 
	 * 			(must be in 30 ~ 512, else it will be set to 30 as default) 
	 * 
	 */
	public void setHRVOutputInterval(int interval)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		// Values outside 30 to 512 fall back to 30, and an error is still reported.
		if( interval < 30 || interval > 512 ){
			hrvOutputInterval = 30;
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_HRV_OUTPUTPOINT;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
		}else
			hrvOutputInterval = interval;

	}
	
	/**
	 * Set Heart Age output point
	 * Records the heart age data when this number of R-R intervals is reached.
	 * This value is set from input from user interface, otherwise it will keep default value 30.
	 * @param heartAgeOutputPoint the value of Heart Age output point 
	 * 			(must be in 30 ~ 512, else it will be set to 30 as default) 
	 * 
	 */
	public void setHeartAgeOutputPoint(int heartAgeOutputPoint)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		// The parameter shadows the field, so this.heartAgeOutputPoint is the field being set.
		if( heartAgeOutputPoint < 30 || heartAgeOutputPoint > 512 ){
			this.heartAgeOutputPoint = 30;
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_HEARTAGE_OUTPUTPOINT;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
		}else
			this.heartAgeOutputPoint = heartAgeOutputPoint;

	}

	/**
	 * Set initial parameters for computing heart age index.
	 * If the parameters are invalid, an exception message is sent to the callback.
	 * And all the value of parameters in this function are set from the user interface
	 * @param fileName the name of file for saving HRV and Age data 
	 * 			this value will be set to 20131127038_Nov_27_2013_11_54_30+0000.txt 
	 * if you put fileName as 20131127038_Nov_27_2013_11_54_30+0000
	 * @param age age of test subject
	 * 			the value of age must be between (16 ~ 90), else an exception message is sent
	 * @param dir path of file
	 * 			If user does not specify, using default location, 
	 * /Android/data/com.obrozo.thinkgear/files/HeartAge
	 */
	public void setHeartAgeParameters(String fileName, int age, String dir)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}

		// Heart age can be armed only once per session. A second call is rejected until a record
		// is taken or the analysis is reset.
		if( heartAgeRecording ){ 
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_HAERT_AGE_HAS_INITIALIZED;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
			return;
		}

		// An age outside 16 to 90 returns before anything else changes. The stored age is shared
		// with the stress parameters.
		if( age >= 16 && age <= 90 )
			this.age = age;
		else{
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_AGE;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
			return;
		}

		// A null fileName is treated as valid here, which gives the name "null.txt".
		if( !"".equals(fileName) )
			heartAgeFileName = fileName + ".txt";
		else{
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_NAME;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
			return;
		}

		//a custom directory is not used; the default location needs mounted storage
		if( "".equals(dir) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ){

			File sdRoot = Environment.getExternalStorageDirectory();
			heartAgeDir = sdRoot + "/Android/data/com.obrozo.thinkgear/files/HeartAge";

			File dirs = new File(heartAgeDir);
			// A failed mkdirs is not reported. File creation below then fails and only prints the
			// stack trace.
			if ( !dirs.exists() && dirs.mkdirs() ){
				if( logEnabled ) Log.i("TGLibECG", "HeartAge record directory created successfully!");
			}
			heartAgeFile = new File(dirs, heartAgeFileName);
			if( !heartAgeFile.exists() ){
				if(logEnabled)Log.w("TGLibECG", heartAgeFileName + " does not exit, need create!");
				try {
					heartAgeFile.createNewFile();
					if(logEnabled)Log.i("TGLibECG","create new file: "+ heartAgeFileName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		//heart age will be triggered from now on
		heartAgeRecording = true;
	}

	/**
	 * Set heart age record number
	 * If there are valid data in the text file of heart age, this tell the algorithm how many records to generate heart age index.
	 * For example, 
	 * Set number to 5, and there are valid data in the heart age text file, you only need to record 5 minutes, and you can get heart age index 
	 * @param recordNumber the quota of valid data record, should be a positive value. It is 15 by default.
	 */
	public void setHeartAgeRecordNumber(int recordNumber)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}

		// Zero or negative values fall back to 15 and report an error. There is no upper bound.
		if( recordNumber > 0)
			heartAgeRecordNumber = recordNumber;
		else{
			heartAgeRecordNumber = 15;
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_HEARTAGE_RECORDNUMBER;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
		}
	}

	/**
	 * Set Mood output point 
	 * Starts to output mood index from this number of intervals.
	 * This value is set from input from user interface, otherwise it will keep default value 30.
	 * @param moodOutputPoint the value of mood output point 
	 * 			(must be in 30 ~ 512, else it will be set to 30 as default) 
	 */
	public void setMoodOutputPoint(int moodOutputPoint)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		// The parameter shadows the field. Values outside 30 to 512 fall back to 30.
		if( moodOutputPoint < 30 || moodOutputPoint > 512 ){
			this.moodOutputPoint = 30;
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_MOOD_OUTPUTPOINT;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
		}else
			this.moodOutputPoint = moodOutputPoint;
		
	}
	
	/**
	 * Set signal quality threshold (1 ~ 5), 
	 * 1 means signal is bad and should stop recording, 
	 * 5 means signal is good and can record. Otherwise, it will throw exception. 
	 * @param signalQualityThreshold the value of signal quality threshold
	 * 			The value of signal quality threshold should be in 1 to 5.
	 * 			Otherwise, you will get exception.
	 * 			If user doesn't pass value, the default value is 3.
	 */
	public void setSignalQualityThreshold(int signalQualityThreshold)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		// Values outside 1 to 5 fall back to 3 and report an error. The native threshold is set in
		// either case.
		if( signalQualityThreshold > 0 && signalQualityThreshold <= 5 )
			this.signalQualityThreshold = signalQualityThreshold;
		else{
			this.signalQualityThreshold = 3;
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_SIGNAL_QUALITY_THRESHOLD;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
		}
		NativeECG.tgECGSetSignalQualityThreshold(this.signalQualityThreshold);
	}
	
	/**
	 * Set Stress output interval
	 * How many interval beats for each stress output in stress streaming
	 * This value is set from input from user interface, otherwise it will keep default value 30.
	 * @param stressOutputInterval the value of stress output interval 
	 * 			(must be in 30 ~ 512, else it will be set to 30 as default) 
	 */
	public void setStressOutputInterval(int stressOutputInterval)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		// Values outside 30 to 512 fall back to 30, and an error is reported.
		if( stressOutputInterval < 30 || stressOutputInterval > 512 ){
			this.stressOutputInterval = 30;
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_STRESS_OUTPUTPOINT;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
		}else
			this.stressOutputInterval = stressOutputInterval;

	}

	/**
	 * all the parameters of this method is set from the user interface. 
	 * @param fileName the name of file for saving stress data 
	 * @param maleFlag true means male (gender 1), false means female (gender 0).
	 * @param age age of test subject. It must be in 16 ~ 90.
	 * @param height height of test subject. It must be in 1 ~ 300.
	 * @param weight weight of test subject. It must be in 1 ~ 300.
	 * @param dir the path for stress output file.
	 * 			If user does not specify, using default location, 
							/Android/data/com.obrozo.thinkgear/files/Stress
	 */
	public void setStressParameters(String fileName, boolean maleFlag, int age, int height, int weight, String dir)
	{
		if( !initialized ){
			lastError = TGLibECG$ECGException.ECG_SDK_NOT_INITIALIZED;
			ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			return;
		}
		
		// Stress can be armed only once until its output fires or the analysis is reset.
		if( stressRunning ){ 
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_STRESS_HAS_INITIALIZED;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
			return;
		}

		// A null fileName throws NullPointerException here.
		if( fileName.equals("") ){
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_NAME;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
			return;
		}
		
		stressFileName = fileName + ".txt"; //add txt extension

		// The gender is stored before the age, height and weight checks, so it may change even
		// when a later check rejects the call.
		if( maleFlag )
			gender = 1;
		else gender = 0;
		
		if( age >= 16 && age <= 90 )
			this.age = age;
		else{
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_AGE;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
			return;
		}

		if( height > 0 && height <= 300 )
			this.height = height;
		else{
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_HEIGHT;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
			return;
		}
		
		if( weight > 0 && weight <= 300 )
			this.weight = weight;
		else{
			if( initialized ){
				lastError = TGLibECG$ECGException.ECG_INVALID_INPUT_WEIGHT;
	        	ecgCallback.dataReceived(MSG_ECG_EXCEPTION, lastError);
			}
			return;
		}
		
		// A fresh zero array is made on every call. With a custom directory it is passed to the
		// native side as all zeros.
		stressData = new double[stressDataLength];		
				
		//a custom directory is not used; the default location needs mounted storage
		if( "".equals(dir) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ){

			File sdRoot = Environment.getExternalStorageDirectory();
			stressDir = sdRoot + "/Android/data/com.obrozo.thinkgear/files/Stress";

			File dirs = new File(stressDir);
			if ( !dirs.exists() && dirs.mkdirs() ){
				if( logEnabled ) Log.i("TGLibECG", "Stress record directory created successfully!");
			}
			stressFile = new File(dirs, stressFileName);
			// This reads exactly stressDataLength values. A shorter, non-empty file throws
			// IndexOutOfBoundsException, and a non-numeric line throws NumberFormatException.
			if( stressFile.exists() ){
				ArrayList imported_data = new ArrayList();
				imported_data = readStressFile();
				
				for(int i = 0; i < stressDataLength; i++) {
					if( logEnabled )Log.i("TGLibECG","imported_data["+ i + "]: " + imported_data.get(i));
					stressData[i] = (Double) imported_data.get(i); //return double type
				}
			}
			else{
				if(logEnabled)Log.w("TGLibECG", stressFileName + " does not exsit, need create!");
				try {
					stressFile.createNewFile();
					if(logEnabled)Log.i("TGLibECG","create new file: "+ stressFileName);
					// A new file is seeded with zeros, so a later reload finds a full set of
					// values.
					for(int i=0; i < stressDataLength ; i++) stressData[i] = 0;
					writeStressFile(stressData);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The parameters are passed before the native reset, and stressRunning is set last so that
		// stress output starts only after both calls.
		NativeECG.tgECGSetStressParam(gender, age, height, weight, stressData);
		NativeECG.tgECGResetStress();
		stressRunning = true;		
	}

}
