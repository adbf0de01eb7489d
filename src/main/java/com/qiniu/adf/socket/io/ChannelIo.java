/*
 * Frames packets over a SocketChannel. write drains a whole ByteBuffer into the channel.
 * readPackage reads a 10-byte header, takes the body length from it, then reads that many body
 * bytes. Both reads go through readFully, which loops until the buffer is full and gives up after
 * 20 seconds without progress.
 */
package com.qiniu.adf.socket.io;

import android.os.SystemClock;

import com.qiniu.adf.socket.exceptions.LostTcpByteException;
import com.qiniu.adf.socket.packages.BodyPackage;
import com.qiniu.adf.socket.packages.HeadPackage;
import com.qiniu.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * 信道io读写管理器
 *
 *
 */
public class ChannelIo {

	private SocketChannel channel = null;

	public ChannelIo(SocketChannel socketChannel) {
		channel = socketChannel;
	}

	/**
	 * 写入tcp包
	 */
	public boolean write(ByteBuffer bb) throws IOException {
		if ((channel != null && !channel.isConnected())
				|| bb == null) {
			return false;
		}
		bb.order(ByteOrder.LITTLE_ENDIAN);
		try {
			// A single channel write may send only part of the buffer, so it repeats until nothing
			// remains.
			while (bb.hasRemaining()) {
				channel.write(bb);
			}
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	/**
	 * 读取一个完整的tcp包
	 */
	public TcpPackage readPackage() throws Exception {
		if (channel != null && !channel.isConnected()) {
			return null;
		}
		HeadPackage head = null;
		BodyPackage body = null;
		int bodyLength = 0;
		try {
			ByteBuffer headBuffer = ByteBuffer
					.allocate(10);
			// The header buffer keeps ByteBuffer's default big-endian order, so getBodyLength
			// decodes bytes 4 to 7 as big-endian.
			readFully(headBuffer, 10);
			head = new HeadPackage(headBuffer);
			bodyLength = head.getBodyLength();
		} catch (Exception e) {
			throw e;
		}

		try {
			// 包体长度上限10MB
			if (bodyLength > 0
					&& bodyLength < 10485760) {
				ByteBuffer bodyBuffer = ByteBuffer.allocate(bodyLength);
				readFully(bodyBuffer, bodyLength);
				body = new BodyPackage(bodyBuffer);
			}

			TcpPackage tcpPackage = new TcpPackage();
			tcpPackage.setHead(head);
			if (body != null) {
				tcpPackage.setBody(body);
			}
			return tcpPackage;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 读入指定长度的字节数
	 * 
	 * @param buffer
	 *            目标缓冲区
	 * @param needReadBytes
	 *            需要读取的字节数
	 */
	private void readFully(ByteBuffer buffer, int needReadBytes) throws Exception {
		int readLenghth = 0;
		long readonceRunTime = SystemClock.elapsedRealtime();
		while (readLenghth < needReadBytes) {
			int readCounts;
			try {
				// On a non-blocking channel read returns 0 while no data waits, so the loop polls;
				// only a positive count resets the 20-second clock.
				readCounts = channel.read(buffer);

				final long current = SystemClock.elapsedRealtime();
				if (readCounts > 0) {
					readLenghth += readCounts;
					readonceRunTime = current;
				}
				// 20秒内未读到数据或连接已关闭，视为丢包
				if (current - readonceRunTime >= 20000L
						|| readCounts == -1) {
					throw new LostTcpByteException(
							"byte lost exception,need to shutdown and reconnection");
				}
			} catch (Exception e) {
				throw e;
			}
		}
	}

}
