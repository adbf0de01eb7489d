/*
 * IOException subtype that can wrap a cause.
 */
package com.qiniu.adf.socket.exceptions;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;

/**
 * 打开信道异常exception<br>
 * 
 */
@SuppressWarnings("serial")
public class OpenChannelException extends IOException {

	public OpenChannelException() {
	}
	
	/**
	 * IOException(Throwable) exists from API 9, hence the target annotation on this constructor.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public OpenChannelException(Throwable cause) {
		super(cause);
	}
}
