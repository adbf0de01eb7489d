/*
 * Holds a packet body in one ByteBuffer, either wrapped from received bytes or built by copying a
 * chain of Chunk objects.
 */
package com.qiniu.adf.socket.packages;

import com.tellabex.common.utils.LogUtils;
import com.qiniu.adf.socket.packages.chunk.Chunk;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 报文的包体
 * 
 *
 */
public class BodyPackage implements Serializable {

	/** 包体缓存 */
	private ByteBuffer buffer = null;

	public BodyPackage() {

	}

	public BodyPackage(ByteBuffer bb) {
		buffer = bb;
	}

	/**
	 * 预先分配缓冲区大小.
	 * 
	 * @param length
	 *            包体大小
	 */
	protected void allocate(int length) {
		if (buffer == null) {
			buffer = ByteBuffer.allocate(length);
		}
	}

	/** 释放缓存 */
	public void clear() {
		buffer = null;
	}

	/** 返回包体长度 */
	public int size() {
		// Reports the limit, which for a freshly allocated buffer equals its capacity, so an
		// allocated but partly filled body still counts its full length.
		if (null == buffer)
			return 0;
		else
			return buffer.limit();
	}

	/**
	 * 填充指定的数据块.
	 * 
	 * @param chunk
	 *            连续的字节数据流
	 */
	public void appendChunk(Chunk chunk) {
		clear();
		if (chunk == null) {
			return;
		}
		// The buffer is sized from the first chunk's getLength; the loop follows next() until a
		// chunk is null or writeTo returns false, and exceptions are only logged.
		allocate(chunk.getLength());
		try {
			synchronized (buffer) {
				while (chunk != null
						&& chunk.writeTo(buffer)) {
					chunk = chunk.next();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e, e.getMessage());
		}
	}

	public ByteBuffer getBuffer() {
		return buffer;
	}

	@Override
	public String toString() {
		String msg = "";
		try {
				msg = null == buffer ? "" : new String(buffer.array(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.error(e, e.getMessage());
			msg = "UnsupportedEncodingException";
		}
		return msg;
	}

}
