/*
 * Wraps a certificate parsed by the native pkisdk library: the constructor passes the file's
 * absolute path to a native load and throws IllegalArgumentException when it returns false, and
 * the getters return fields that no Java code here assigns.
 */
package com.calmevex.pkisdk;

import java.io.File;
import java.util.Date;

public class Certificate {

	static {
		System.loadLibrary("pkisdk");
	}

	private String subject;
	private String issuer;
	private long validityStart;
	private long validityEnd;
	private String trustId;

	public Certificate(File file) {
		// A file that does not load (missing or corrupt) gives no certificate, not one with empty fields.
		if (!load(file)) {
			throw new IllegalArgumentException("cannot load certificate " + file);
		}
	}

	private boolean load(File file) {
		return load(file.getAbsolutePath());
	}

	private native boolean load(String file);

	private native boolean load(byte[] value);

	public String getSubject() {
		return subject;
	}

	public String getIssuer() {
		return issuer;
	}

	public Date getValidityStart() {
		// The field holds seconds; multiplying by 1000 gives the milliseconds Date expects, e.g.
		// 90 becomes 90000.
		return new Date(validityStart * 1000);
	}

	public Date getValidityEnd() {
		return new Date(validityEnd * 1000);
	}

	public String getTrustId() {
		return trustId;
	}

}
