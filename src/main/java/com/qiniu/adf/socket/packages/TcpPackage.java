/*
 * Pairs a HeadPackage and a BodyPackage with a market tag, and serialises both into one buffer for
 * sending. The default constructor creates an empty header and body, which readPackage then
 * replaces through setHead and setBody.
 */
package com.qiniu.adf.socket.packages;

import com.qiniu.adf.socket.packages.chunk.Chunk;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * Tcp包
 * 
 *
 */
public class TcpPackage implements Serializable {

	private HeadPackage head = null;

	private BodyPackage body = null;

	private String marketFlag;

	public TcpPackage() {
		head = new HeadPackage();
		body = new BodyPackage();
	}

	/**
	 * 设置包头字段
	 * 
	 * @param appFlag
	 *            app标志
	 * @param protocolCode
	 *            协议代码
	 * @param protocolVersion
	 *            协议版本
	 * @param bodyLength
	 *            包体长度
	 */
	public void setHeadFields(byte appFlag, short protocolCode,
			byte protocolVersion, int bodyLength) {
		head.setAppFlag(appFlag);
		head.setProtocolCode(protocolCode);
		head.setProtocolVersion(protocolVersion);
		head.setBodyLength(bodyLength);
	}

	/**
	 * 添加数据块
	 * 
	 * @param chunk
	 *            数据块
	 */
	public void appendChunk(Chunk chunk) {
		body.appendChunk(chunk);
	}

	/**
	 * 将包转换成缓冲区
	 */
	public ByteBuffer toByteBuffer() {
		final int totalLength = body.size() + 10;
		ByteBuffer tcpByteBuffer = ByteBuffer.allocate(totalLength);
		// flip makes the current position the limit: after setHeadFields it is 8, so 8 header
		// bytes are copied and position(10) leaves bytes 8 and 9 zero.
		head.getBuffer().flip();
		tcpByteBuffer.put(head.getBuffer());
		tcpByteBuffer.position(10);
		if (null != body.getBuffer()) {
			// The body's flip keeps only the bytes written so far; the returned buffer's position
			// sits after the last copied byte, which is why WriteThread flips it before writing.
			body.getBuffer().flip();
			tcpByteBuffer.put(body.getBuffer());
		}
		return tcpByteBuffer;
	}

	/**
	 * 获取包体
	 */
	public BodyPackage getBody() {
		return body;
	}

	/**
	 * 获取包头
	 */
	public HeadPackage getHead() {
		return head;
	}

	/**
	 * 设置包体
	 */
	public void setBody(BodyPackage body) {
		this.body = body;
	}

	/**
	 * 设置包头
	 */
	public void setHead(HeadPackage head) {
		this.head = head;
	}

	/**
	 * 返回包类型标志，港股或者美股
	 * 
	 * @return "hk" or "us"
	 */
	public String getMarketFlag() {
		return marketFlag;
	}

	/**
	 * 设置包类型标志
	 * 
	 * @param marketFlag
	 *            包类型标志
	 */
	public void setMarketFlag(String marketFlag) {
		this.marketFlag = marketFlag;
	}

	@Override
	public String toString() {
		return "head:" + head + "  \tbody:" + body + "\n" + "marketFlag="
				+ marketFlag;
	}
}
