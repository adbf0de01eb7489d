/*
 * Base for the byte segments of a packet body: each chunk has a fixed length set at construction
 * and writes its own bytes into a ByteBuffer. Chunks link into a chain through next, which only
 * subclasses can set, and the boolean from writeTo tells the caller whether to go on to the next
 * chunk.
 */
package com.qiniu.adf.socket.packages.chunk;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 数据块：包体中一段连续的字节，由子类写入缓冲区
 */
public abstract class Chunk {

	/** 数据块字节数 */
	private int length;

	/** 下一个数据块 */
	protected Chunk next;

	public Chunk(int length) {
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public Chunk next() {
		return next;
	}

	/**
	 * 写入缓冲区
	 *
	 * @return true 继续写入下一个数据块
	 */
	public abstract boolean writeTo(ByteBuffer buffer) throws UnsupportedEncodingException;
}
