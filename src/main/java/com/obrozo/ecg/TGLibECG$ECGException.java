package com.obrozo.ecg;

	/*******************************************************/
	/*					Defined Exception Type			   */
	/*******************************************************/
	/**
	 * This enum type represents <code>TGLibECG$ECGException</code>.
	 * @see com.obrozo.ecg.TGLibECG#TGLibECG(TGLibECGCallback callback)
	 * @see com.obrozo.ecg.TGLibECG
	 */
	public enum TGLibECG$ECGException {
		/** This enum value takes ECG_NO_SUCH_FILE(0). */
		ECG_NO_SUCH_FILE(0), 
		/** This enum value takes ECG_NOT_ENOUGH_DATA(1). */
		ECG_NOT_ENOUGH_DATA(1), 
		/** This enum value takes ECG_VALID_HEART_AGE(2). */
		ECG_VALID_HEART_AGE(2), 
		/** This enum value takes ECG_DUPLICATE_DELEGATE(3). */
		ECG_DUPLICATE_DELEGATE(3), 
		/** This enum value takes ECG_HAERT_AGE_HAS_INITIALIZED(4). */
		ECG_HAERT_AGE_HAS_INITIALIZED(4), 
		/** This enum value takes ECG_STRESS_HAS_INITIALIZED(5). */
		ECG_STRESS_HAS_INITIALIZED(5),
		/** This enum value takes ECG_INVALID_INPUT_AGE(6). */
		ECG_INVALID_INPUT_AGE(6), 
		/** This enum value takes ECG_INVALID_INPUT_NAME(7). */
		ECG_INVALID_INPUT_NAME(7), 
		/** This enum value takes ECG_INVALID_INPUT_HEIGHT(8). */
		ECG_INVALID_INPUT_HEIGHT(8), 
		/** This enum value takes ECG_INVALID_INPUT_WEIGHT(9). */
		ECG_INVALID_INPUT_WEIGHT(9), 
		/** This enum value takes ECG_INVALID_INPUT_HEARTAGE_OUTPUTPOINT(10). */
		ECG_INVALID_INPUT_HEARTAGE_OUTPUTPOINT(10), 
		/** This enum value takes ECG_INVALID_INPUT_HEARTAGE_RECORDNUMBER(11). */
		ECG_INVALID_INPUT_HEARTAGE_RECORDNUMBER(11),
		/** This enum value takes ECG_INVALID_INPUT_STRESS_OUTPUTPOINT(12). */
		ECG_INVALID_INPUT_STRESS_OUTPUTPOINT(12), 
		/** This enum value takes ECG_INVALID_INPUT_HRV_OUTPUTPOINT(13). */
		ECG_INVALID_INPUT_HRV_OUTPUTPOINT(13), 
		/** This enum value takes ECG_INVALID_INPUT_MOOD_OUTPUTPOINT(14). */
		ECG_INVALID_INPUT_MOOD_OUTPUTPOINT(14), 
		/** This enum value takes ECG_INVALID_INPUT_SIGNAL_QUALITY_THRESHOLD(15). */
		ECG_INVALID_INPUT_SIGNAL_QUALITY_THRESHOLD(15),
		/** This enum value takes ECG_MISS_SHARED_LIBRARY(16). */
		ECG_MISS_SHARED_LIBRARY(16),
		/** This enum value takes ECG_SDK_NOT_INITIALIZED(17). */
		ECG_SDK_NOT_INITIALIZED(17);

		/**
		 * The numeric code given to each constant. Codes 0 to 17 follow declaration order.
		 */
		private int status;
		/**
		 * Constructor for <code>TGLibECG$ECGException</code>.
		 * @param statusOp an enum value of exception type
		 */
		private TGLibECG$ECGException(int statusOp) {
			// Codes are fixed by the constructor arguments and do not depend on ordinal(), so
			// reordering the constants keeps getStatus values stable.
			status = statusOp;
		}

		/**
		 * Returns enum value of exception type.
		 * @return statusOp an enum value of exception type
		 */
		public final int getStatus() {
			// Returns the fixed numeric code of this exception type. It is stable even if the
			// constants are reordered.
			return status;
		}

	}
