/*
 * Wraps the packet header in a 10-byte ByteBuffer and reads or writes each field at a fixed
 * offset. Every accessor first sets the absolute position and then does a relative get or put, all
 * under a lock on the buffer so another thread cannot interleave the two steps. The fields cover
 * bytes 0 to 7; bytes 8 and 9 are never touched here.
 */
package com.qiniu.adf.socket.packages;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * 报文的包头
 * <p>
 * 布局：0 app标志(1字节)，1 协议代码(2字节)，3 协议版本(1字节)，4 包体长度(4字节)
 */
public class HeadPackage implements Serializable {

	private ByteBuffer buffer = null;

	public HeadPackage() {
		// The default buffer is zeroed and big-endian, so unset fields read as 0.
		buffer = ByteBuffer.allocate(10);
	}

	public HeadPackage(ByteBuffer bb) {
		buffer = bb;
	}

	/**
	 * 获取app标志
	 */
	public byte getAppFlag() {
		synchronized (buffer) {
			buffer.position(0);
			return buffer.get();
		}
	}

	/**
	 * 获取协议代码
	 */
	public short getProtocolCode() {
		synchronized (buffer) {
			buffer.position(1);
			return buffer.getShort();
		}
	}

	/**
	 * 获取协议版本
	 */
	public byte getProtocolVersion() {
		synchronized (buffer) {
			buffer.position(3);
			return buffer.get();
		}
	}

	/**
	 * 获取包体长度
	 */
	public int getBodyLength() {
		synchronized (buffer) {
			buffer.position(4);
			return buffer.getInt();
		}
	}

	/**
	 * 设置appFlag
	 * 
	 * @param appFlag
	 *            app标志
	 */
	public void setAppFlag(byte appFlag) {
		synchronized (buffer) {
			buffer.position(0);
			buffer.put(appFlag);
		}
	}

	/**
	 * 设置协议代码
	 * 
	 * @param protocolCode
	 *            协议代码
	 */
	public void setProtocolCode(short protocolCode) {
		synchronized (buffer) {
			buffer.position(1);
			buffer.putShort(protocolCode);
		}
	}

	/**
	 * 设置协议版本
	 * 
	 * @param protocolVersion
	 *            协议版本
	 */
	public void setProtocolVersion(byte protocolVersion) {
		synchronized (buffer) {
			buffer.position(3);
			buffer.put(protocolVersion);
		}
	}

	/**
	 * 设置包体长度
	 * 
	 * @param bodyLength
	 *            包体长度
	 */
	public void setBodyLength(int bodyLength) {
		synchronized (buffer) {
			// Each setter leaves the position just past its field; after setBodyLength it is 8,
			// which the flip in TcpPackage.toByteBuffer turns into the limit.
			buffer.position(4);
			buffer.putInt(bodyLength);
		}
	}

	/**
	 * 获取缓冲区
	 */
	public ByteBuffer getBuffer() {
		return buffer;
	}

	@Override
	public String toString() {
		String msg = "{app标志:" + getAppFlag() + "},{协议代码:"
				+ getProtocolCode() + "},{协议版本:" + getProtocolVersion()
				+ "},{包体长度:" + getBodyLength() + "}";
		return msg;
	}
}
