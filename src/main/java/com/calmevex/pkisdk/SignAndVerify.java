/*
 * Runs one-shot RSA operations with a user's stored key. Each static method builds the path base
 * dir + "/" + userName + ".key", loads it with the password through RSA.loadRSA, performs one
 * operation, closes the key and returns the result. A null from loadRSA or an
 * RSA.WrongPasswordException yields null, or false for the two verify methods. Callers therefore
 * cannot tell a failed load from a failed signature check.
 */
package com.calmevex.pkisdk;

import android.content.Context;

import com.calmevex.certificateandroid_lib.utils.AppConfig;

import java.io.File;

public class SignAndVerify {
	public static byte[] sign(Context context, String userName,
			String password, byte[] data) {
		try {
			String keyfile = AppConfig.getBaseDir(context) + "/" + userName
					+ ".key";
			// Only RSA.WrongPasswordException is caught in these methods; any other exception from
			// loading or from the operation leaves the method.
			RSA rsa = RSA.loadRSA(new File(keyfile), password);
			if (rsa != null) {
				byte[] result = rsa.sha1Sign(data);
				// The key is closed before the result is returned, so every call reads the key
				// file again and nothing is kept between calls.
				rsa.close();
				return result;
			}
		} catch (RSA.WrongPasswordException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A false result covers both a signature that does not match and a key that could not be
	 * loaded.
	 */
	public static boolean verify(Context context, String userName,
			String password, byte[] data, byte[] sign) {
		try {
			String keyfile = AppConfig.getBaseDir(context) + "/" + userName
					+ ".key";
			RSA rsa = RSA.loadRSA(new File(keyfile), password);
			if (rsa != null) {
				boolean result = rsa.verifySign(data, sign);
				rsa.close();
				return result;
			}
		} catch (RSA.WrongPasswordException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static byte[] p7Sign(Context context, String userName,
			String password, byte[] data) {
		try {
			String keyfile = AppConfig.getBaseDir(context) + "/" + userName
					+ ".key";
			RSA rsa = RSA.loadRSA(new File(keyfile), password);
			if (rsa != null) {
				byte[] result = rsa.pkcs7Sha1Sign(
						AppConfig.getBaseDir(context) + userName + ".cer", data);
				rsa.close();
				return result;
			}
		} catch (RSA.WrongPasswordException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow as sign but through sha256Sign; verify256 checks its output through
	 * verifySha256sign with the same key file.
	 */
	public static byte[] sign256(Context context, String userName,
			String password, byte[] data) {
		try {
			String keyfile = AppConfig.getBaseDir(context) + "/" + userName
					+ ".key";
			RSA rsa = RSA.loadRSA(new File(keyfile), password);
			if (rsa != null) {
				byte[] result = rsa.sha256Sign(data);
				rsa.close();
				return result;
			}
		} catch (RSA.WrongPasswordException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean verify256(Context context, String userName,
			String password, byte[] data, byte[] sign) {
		try {
			String keyfile = AppConfig.getBaseDir(context) + "/" + userName
					+ ".key";
			RSA rsa = RSA.loadRSA(new File(keyfile), password);
			if (rsa != null) {
				boolean result = rsa.verifySha256sign(data, sign);
				rsa.close();
				return result;
			}
		} catch (RSA.WrongPasswordException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static byte[] p7Sign256(Context context, String userName,
			String password, byte[] data) {
		try {
			String keyfile = AppConfig.getBaseDir(context) + "/" + userName
					+ ".key";
			RSA rsa = RSA.loadRSA(new File(keyfile), password);
			if (rsa != null) {
				byte[] result = rsa.pkcs7SignBySha256(AppConfig
						.getBaseDir(context) + userName + ".cer", data);
				rsa.close();
				return result;
			}
		} catch (RSA.WrongPasswordException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The result of decryptWithPublicKey is returned as is, so a null here may come either from
	 * the operation or from a failed key load.
	 */
	public static byte[] validateByRSAPublic(Context context, String userName,
			String password, byte[] data) {
		try {
			String keyfile = AppConfig.getBaseDir(context) + "/" + userName
					+ ".key";
			RSA rsa = RSA.loadRSA(new File(keyfile), password);
			if (rsa != null) {
				byte[] result = rsa.decryptWithPublicKey(data);
				rsa.close();
				return result;
			}
		} catch (RSA.WrongPasswordException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] signByRSAPrivate(Context context, String userName,
			String password, byte[] data) {
		try {
			String keyfile = AppConfig.getBaseDir(context) + "/" + userName
					+ ".key";
			RSA rsa = RSA.loadRSA(new File(keyfile), password);
			if (rsa != null) {
				String cerfile = AppConfig.getBaseDir(context) + userName
						+ ".cer";
				byte[] result = rsa.encryptByPrivateKey(data);
				rsa.close();
				return result;
			}
		} catch (RSA.WrongPasswordException e) {
			e.printStackTrace();
		}
		return null;
	}
}
