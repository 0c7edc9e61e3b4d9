/*
 * Checked exception for business-logic failures that carries a TaskError category along with the
 * message and cause; getErrorType returns UNKNOWN when no category was given.
 */
package com.selvozo.mgov.android.nf.exception;

import com.selvozo.mgov.android.nf.model.TaskError;

/**
 * 业务逻辑异常类
 *
 */
public class BizException extends Exception{

	private static final long serialVersionUID = 1L;
	private String whatException;
	
	public String getWhatException() {
		return whatException;
	}

	public BizException(String message,TaskError errorType,Throwable throwable){
		super(message,throwable);
		this.errorType = errorType;
		this.whatException = message;
	}
	
	private TaskError errorType;
	
	public TaskError getErrorType(){
		if(null == this.errorType){
			return TaskError.UNKNOWN;
		}
		return this.errorType;
	}
}
