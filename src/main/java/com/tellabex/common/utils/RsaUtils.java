/*
 * Generates RSA key pairs and applies RSA with the key roles reversed: data is encrypted with a
 * private key and decrypted with the matching public key. Keys pass between methods as encoded
 * bytes. The getters return the private key in PKCS#8 form and the public key in X.509 form, which
 * are the forms the encrypt and decrypt methods parse. The usual sequence is generateRsaKeyPair,
 * then the two getters, then encryptByPrivateKey and decryptByPublicKey with matching halves.
 */
package com.tellabex.common.utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RsaUtils {  
  
	/** 
	* 获得RSA密钥 
	*/  
	public static Map<String, Object> generateRsaKeyPair() throws Exception {  
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");  
		// Keys are 2048-bit; the map holds them under the fixed names read back by the two getters
		// below.
		keyPairGen.initialize(2048);  
		KeyPair keyPair = keyPairGen.generateKeyPair();  
	    RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();  
	    RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();  
	    Map<String, Object> keyMap = new HashMap<String, Object>(2);  
	    keyMap.put("RSAPublicKey", publicKey);  
	    keyMap.put("RSAPrivateKey", privateKey);  
	    return keyMap;  
	}
  
  
    /** 
    * 私钥加密 
    */  
    public static byte[] encryptByPrivateKey(byte[] data, byte[] privateKeyArray)  
            throws Exception {  
        // 取得私钥  
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyArray);  
        // 生成私钥  
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");  
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);  
        // 数据加密  
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());  
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);  
        // A single doFinal means data must fit in one block of the key's size less padding, and
        // longer input throws instead of being split.
        return cipher.doFinal(data);  
    }  
  
   /** 
   * 公钥解密 
   */  
    public static byte[] decryptByPublicKey(byte[] data, byte[] publicKeyArray) throws Exception {  
          
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyArray);  
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");  
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);  
          
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());  
        cipher.init(Cipher.DECRYPT_MODE, publicKey);  
        return cipher.doFinal(data);  
    }  
  
   /** 
   * 取得私钥 
   */  
    public static byte[] getPrivateKeyEncoded(Map<String, Object> keyMap) {  
        // If the map lacks this entry, get returns null and the next call throws
        // NullPointerException.
        Key key = (Key) keyMap.get("RSAPrivateKey");  
        return  key.getEncoded();  
    }  
  
   /** 
   * 取得公钥  
   */  
    public static byte[] getPublicKeyEncoded(Map<String, Object> keyMap) throws Exception {  
        Key key = (Key) keyMap.get("RSAPublicKey");  
        return key.getEncoded();  
    }  
  
}
