/*
 * Thrown by ChannelIo.readFully when the stream ends or 20 seconds pass without new bytes.
 */
package com.qiniu.adf.socket.exceptions;

/**
 * 丢失tcp字节异常
 */
@SuppressWarnings("serial")
public class LostTcpByteException extends Exception {

	public LostTcpByteException() {

	}

	public LostTcpByteException(String message) {
		super(message);
	}

}
