/*
 * Drains the outgoing TcpQueue for its tag on its own thread, writing each package to the channel
 * and broadcasting it after a successful write. A closed, unconnected or failing channel becomes a
 * ChannelIsDisconnectionException, which stops the loop. Any other exception is only logged, and
 * the loop keeps running.
 */
package com.qiniu.adf.socket.thread;

import android.content.Context;

import com.tellabex.common.utils.LogUtils;
import com.qiniu.adf.socket.TcpQueue;
import com.qiniu.adf.socket.io.ChannelIo;
import com.qiniu.adf.socket.exceptions.ChannelIsDisconnectionException;
import com.qiniu.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * 写线程类
 * 
 */
public class WriteThread extends LoopThread {

	private SocketChannel channel = null;
	private ChannelIo writer = null;
	private String tag = "";
	private String role = "";

	public WriteThread(SocketChannel socketChannel, String tag, Context context) {
		super(context);
		channel = socketChannel;
		this.tag = tag;
		// Broadcasts use role, found by substring, while the queue is keyed by the full tag; a tag
		// containing neither keeps an empty role.
		if (this.tag.contains("hk")) {
			role = "hk";
		} else if (this.tag.contains("us")) {
			role = "us";
		}
		writer = new ChannelIo(channel);
	}

	@Override
	public void runOnce() {
		TcpPackage pkg = null;
		try {
			try {
				pkg = TcpQueue.getInstance(tag).dequeue();
			} catch (InterruptedException e) {
				LogUtils.error(e, role + " -> " + e.getMessage());
			}
			// A null package, including after an interrupted dequeue, just ends this pass so the
			// loop rechecks its stop flag.
			if (pkg == null) {
				return;
			}
			if (channel.isOpen()) {
				if (channel.isConnected()) {
					ByteBuffer bb = pkg.toByteBuffer();
					// toByteBuffer leaves the position at the end of the copied bytes; flip resets
					// it to 0 with that end as the limit.
					bb.flip();
					bb.order(ByteOrder.LITTLE_ENDIAN);
					try {
						boolean success = writer.write(bb);
						if (success) {
							sendMessage("action_writ_response", pkg,
									role);
						}
					} catch (IOException e) {
						throw new ChannelIsDisconnectionException(e.getMessage());
					}
				} else {
					throw new ChannelIsDisconnectionException(
							"connection exception");
				}
			} else {
				throw new ChannelIsDisconnectionException("open exception");
			}
		} catch (ChannelIsDisconnectionException e) {
			LogUtils.error(e, role
					+ " -> write thread channel is catched an disconnect exception cause:"
					+ e.getMessage());
			fail(e);
		} catch (Exception e) {
			LogUtils.error(e, role
					+ " -> write thread has an unknow exception be catched cause:" + e.getMessage());
		}
	}

	@Override
	public void start() {
		super.start();
		sendMessage("action_write_thread_start", null, role);
	}

	@Override
	protected void onFinished(Exception e) {
		sendMessage("action_write_thread_shutdown", e, role);
	}

	@Override
	public void stop() {
		// Pending packages are discarded before the thread is interrupted.
		TcpQueue.getInstance(tag).clear();
		super.stop();
	}

}
