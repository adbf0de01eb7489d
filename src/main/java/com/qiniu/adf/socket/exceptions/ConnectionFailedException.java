/*
 * IOException subtype with a bare and a message constructor, so it is caught alongside other I/O
 * failures.
 */
package com.qiniu.adf.socket.exceptions;

import java.io.IOException;

/***
 * 连接服务器异常
 *
 */
@SuppressWarnings("serial")
public class ConnectionFailedException extends IOException {

	public ConnectionFailedException() {
	}

	public ConnectionFailedException(String message) {
		super(message);
	}

}
