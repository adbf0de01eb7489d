/*
 * Performs private-key operations for one stored certificate. The certificate id, PIN and callback
 * are fixed at construction, and the certificate data is loaded from the DAO at that time.
 * verifySign, verify256Sign and encryptByPrivateKey call SignAndVerify directly and return their
 * results. pdfSign and the four digest-signing methods send through PdfSender, and results come
 * back through the callback.
 */
package com.calmevex.certificateandroid_lib.factory;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.calmevex.certificateandroid_lib.request.PdfSignRequest;
import com.calmevex.certificateandroid_lib.service.PdfSender;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.dao.impl.GDCAUserCertInfoDAOImpl;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityCert;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityRequestPdf;
import com.calmevex.certificateandroid_lib.pojo.GDCARequest;
import com.calmevex.certificateandroid_lib.pojo.GDCASignPosition;
import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.certificateandroid_lib.utils.ImageUtils;
import com.calmevex.certificateandroid_lib.utils.NetworkUtils;
import com.calmevex.pkisdk.SignAndVerify;

/**
 * <br>证书私钥操作类</br>
 * 
 */
public class GDCACertPrivate {
	private static final String TAG = "certPrivate";
	
	private Context mContext;
	private String mPinCode;
	private String mCertId;
	/**
	 * Certificate data loaded in the constructor and sent with PDF and digest signing requests.
	 */
	private String mCert;
	private GDCAICallbackHandler clsCallback;
	
	public GDCACertPrivate(Context context, String certId, String pinCode, GDCAICallbackHandler clsCallback){
		this.mContext = context;
		this.mCertId = certId;
		this.mPinCode = pinCode;
		this.clsCallback = clsCallback;
		
		// getCertEntity returns null for an empty certId, so the next line throws
		// NullPointerException. A non-empty certId is a precondition.
		GDCAEntityCert entityCert = getCertEntity(certId);
		this.mCert = entityCert.getCertData();
	}
	
	/**
	 * 验证签名
	 */
	public boolean verifySign(byte[] src, byte[] signByte) {
		boolean flag = false;
		
		// If the PIN, source or signature is null, false is returned without calling the SDK.
		if (mPinCode != null && src != null && signByte != null) {
			flag = SignAndVerify.verify(mContext, mCertId, mPinCode, src, signByte);
		}
		
		return flag;
	}
	
	/**
	 * 用私钥加密数据
	 */
	public byte[] encryptByPrivateKey(byte[] data) {
		byte[] encData = null;
		// Returns null, without signing, when the PIN or the data is null.
		if (mPinCode != null && data != null) {
			encData = SignAndVerify.signByRSAPrivate(mContext, mCertId, mPinCode, data);
		}
		
		return encData;
	}
	
	/**
	 * PDF电子签章
	 */
	public void pdfSign(String pdfId, byte[] stampImg, GDCASignPosition signP) {
		String signPosition = null;
		// Builds "name|page|x|y|width|height". For example, name "s1", page 2, x 100, y 200, width
		// 80 and height 40 give "s1|2|100.0|200.0|80.0|40.0". A null signP leaves the position
		// null.
		if (signP != null) {
			String signName = signP.getName();
			int pageNum = signP.getPage();     
			float positionX = signP.getX();      
			float positionY = signP.getY();     
			float imageWidth = signP.getWidth(); 
			float imageHeight = signP.getHeight(); 
			// String.valueOf turns a null name into "null" instead of throwing.
			signPosition = new StringBuilder(String.valueOf(signName)).append("|").append
					(pageNum).append("|").append(positionX).append
					("|").append(positionY).append("|").append
					(imageWidth).append("|").append(imageHeight).toString();
					
		}
		
		PdfSender stampSender = new PdfSender(clsCallback);
		Context context = mContext;
		String certData = mCert;
		String certId = mCertId;
		String pinCode = mPinCode;
		GDCAEntityRequestPdf request = new GDCAEntityRequestPdf();
		request.setAppId(AppConfig.appId);
		request.setPdfId(pdfId);
		request.setSignCert(certData);
		request.setSignPosition(signPosition);
		request.setMobileName(Build.MODEL);
		request.setMedium(NetworkUtils.getMedium(context));
		// The stamp image bytes are encoded by ImageUtils before they go into the request.
		request.setStampImg(ImageUtils.encodeImage(stampImg));
		PdfSignRequest certReq = new PdfSignRequest();
		// certReq carries the PDF id, certificate id and PIN. The combined request string carries
		// the rest.
		certReq.setParams(pdfId, certId, pinCode);
		stampSender.send(context, certReq, new GDCARequest().combine(request));
	}
	
	/**
	 * sha1签名
	 */
	public void sha1Sign(byte[] src) {
		if (isHasData(src)) {
			PdfSender pdfSign = new PdfSender(clsCallback);
			// The signing methods differ only in this last argument: 0 here, and 1, 2 and 3 in the
			// methods below.
			pdfSign.send(mContext, mCertId, mCert, mPinCode, src, 0);
		}
	}
	
	/**
	 * 验证sha256签名
	 */
	public boolean verify256Sign(byte[] src, byte[] signMsg) {
		boolean flag = false;
		
		// Only the PIN and the signature are checked here. src is passed to the SDK as given.
		if (mPinCode != null && signMsg != null) {
			flag = SignAndVerify.verify256(mContext, mCertId, mPinCode, src, signMsg);
		}
		
		return flag;
	}
	
	/**
	 * P7 sha1签名
	 */
	public void p7SignBySHA1(byte[] src) {
		if (isHasData(src)) {
			PdfSender pdfSign = new PdfSender(clsCallback);
			// Same call as sha1Sign, with mode argument 1.
			pdfSign.send(mContext, mCertId, mCert, mPinCode, src, 1);
		}
	}
	
	/**
	 * sha256签名
	 */
	public void sha256Sign(byte[] src) {
		if (isHasData(src)) {
			PdfSender pdfSign = new PdfSender(clsCallback);
			// Same call as sha1Sign, with mode argument 2.
			pdfSign.send(mContext, mCertId, mCert, mPinCode, src, 2);
		}
	}
	
	/**
	 * P7 sha256签名
	 */
	public void p7SignBySHA256(byte[] src) {
		if (isHasData(src)) {
			PdfSender pdfSign = new PdfSender(clsCallback);
			// Same call as sha1Sign, with mode argument 3.
			pdfSign.send(mContext, mCertId, mCert, mPinCode, src, 3);
		}
	}
	
	/**
	 * 获取证书实体
	 * 
	 * @param certId  证书ID
	 */
	private GDCAEntityCert getCertEntity(String certId){
		// An empty id returns null without touching the database.
		if(TextUtils.isEmpty(certId)){
			return null;
		}
		
		return GDCAUserCertInfoDAOImpl.getInstance(mContext).getCertById(certId);
	}
	
	/**
	 * 判断pin码和数据是否为空
	 */
	private boolean isHasData(byte[] src) {
		// Rejects an empty PIN as well as a null one. An empty PIN therefore blocks the signing
		// methods here, yet verifySign still reaches the SDK with it.
		if (!TextUtils.isEmpty(mPinCode) && src != null) {
			
			return true;
		}
		
		Log.e(TAG, "pinCode and data can not null");
		return false;
	}
}
