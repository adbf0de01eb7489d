/*
 * Checked exception WriteThread throws when its channel is closed, unconnected or fails to write.
 */
package com.qiniu.adf.socket.exceptions;

@SuppressWarnings("serial")
public class ChannelIsDisconnectionException extends Exception {
	public ChannelIsDisconnectionException() {

	}

	public ChannelIsDisconnectionException(String msg) {
		super(msg);
	}
}
