// Stand-in for iFlytek's SpeechError. Nothing here fails, so none is made by the stand-ins.
package com.iflytek.speech;

public class SpeechError {
	private final int mErrorCode;
	private final String mErrorDesc;

	public SpeechError(int errorCode, String errorDesc) {
		mErrorCode = errorCode;
		mErrorDesc = errorDesc;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorDesc() {
		return mErrorDesc;
	}
}
