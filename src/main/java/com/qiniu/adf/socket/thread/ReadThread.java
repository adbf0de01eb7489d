/*
 * Reads packets from one channel on its own thread. The constructor registers the channel for read
 * readiness, and each runOnce waits on the selector. Every readable key yields one TcpPackage,
 * tagged with its market and broadcast. Start and shutdown are broadcast too, the latter carrying
 * any failure.
 */
package com.qiniu.adf.socket.thread;

import android.content.Context;

import com.tellabex.common.utils.LogUtils;
import com.qiniu.adf.socket.io.ChannelIo;
import com.qiniu.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * 读取线程类
 * 
 *
 */
public class ReadThread extends LoopThread {

	private SocketChannel channel = null;
	private Selector selector = null;
	private String tag = "";
	private ChannelIo reader = null;

	public ReadThread(SocketChannel socketChannel, String tag,
			Selector selector, Context context) throws ClosedChannelException {
		super(context);
		this.channel = socketChannel;
		this.selector = selector;
		this.tag = tag;
		// Registration throws unless the channel is in non-blocking mode.
		this.channel.register(this.selector, SelectionKey.OP_READ);
		reader = new ChannelIo(channel);
	}

	@Override
	public void start() {
		super.start();
		sendMessage("action_read_thread_start", null, tag);
	}

	@Override
	protected void onFinished(Exception e) {
		sendMessage("action_read_thread_shutdown", e, tag);
	}

	@Override
	public void runOnce() {
		try {
			try {
				// A failed select is only logged; the loop continues with whatever keys were
				// selected.
				selector.select();
			} catch (IOException e) {
				LogUtils.error(e, tag + " -> " + e.getMessage());
			}
			if (selector.isOpen()) {
				Iterator<SelectionKey> iterator = selector.selectedKeys()
						.iterator();
				while (iterator.hasNext()) {
					SelectionKey key = iterator.next();
					// Selected keys stay in the set until removed, so dropping it prevents
					// handling the same readiness twice.
					iterator.remove();
					if (key.isReadable()) {
						TcpPackage pkg = reader.readPackage();
						if (pkg != null) {
							// Only an exact "hk" or "us" tag sets the market flag; other tags
							// leave it null.
							if ("hk".equals(tag)) {
								pkg.setMarketFlag("hk");
							} else if ("us".equals(tag)) {
								pkg.setMarketFlag("us");
							}
							sendMessage("action_read_response", pkg,
									tag);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e, tag + " -> read thread excpetion ,cause:" + e.getMessage());
			fail(e);
		}
	}

}
