/*
 * Singleton entry point for two business calls: checking a business status by id-card number and
 * phone, and identity authentication with an eID card over NFC. getBusinessManager stores the
 * given callback on the one shared instance, so later calls use the handler passed most recently.
 * Each call needs that handler. Missing or empty input is only logged, and the call then returns
 * without any callback, except for the missing-NFC case.
 */
package com.calmevex.certificateandroid_lib.factory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calmevex.certificateandroid_lib.request.CheckStatusRequest;
import com.calmevex.certificateandroid_lib.request.EidAuthRequest;
import com.calmevex.certificateandroid_lib.service.CallbackHolder;
import com.calmevex.certificateandroid_lib.service.StatusRequestSender;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.pojo.GDCABaseMessage;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityEidAuthInfo;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityRequestCheckStatus;
import com.calmevex.certificateandroid_lib.pojo.GDCARequest;
import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;
import com.calmevex.certificateandroid_lib.utils.GDCAMResource;

/**
 * <br>业务部分操作类</br>
 * 
 */
public class GDCABusinessManager {
	private static final String TAG = "businessManager";
	/**
	 * Handler that receives results. Every getBusinessManager call replaces it.
	 */
	private GDCAICallbackHandler mManagerCallback;

	/**
	 * 单例模式
	 */
	private GDCABusinessManager() {}
	
	/**
	 * 单例调用方法
	 */
	public static final GDCABusinessManager getBusinessManager(GDCAICallbackHandler callback) {
		// Passing null is accepted, and afterwards every business method only logs and returns.
		ClassHolder.INSTANCE.mManagerCallback = callback;
		return ClassHolder.INSTANCE;
	}
	
	/**
	 * 单例持有类
	 */
	private static class ClassHolder {
		private final static GDCABusinessManager INSTANCE = new GDCABusinessManager();
	}
	
	/**
	 * 根据身份证号码和手机号码查询业务状态
	 * 
	 * @param context 上下文对象
	 * @param idcard 身份证号码
	 * @param phoneNumber 手机号码
	 */
	public void checkBusStatus(Context context, String idcard, String phoneNumber) {
		if (isHasCallback()) {
			// Both values must be non-empty. Otherwise nothing is sent and the callback is not
			// told.
			if (TextUtils.isEmpty(idcard) || TextUtils.isEmpty(phoneNumber)) {
				Log.e(TAG, "idcard and phoneNumber can not null");
				return;
			}
			
			GDCAEntityRequestCheckStatus request = new GDCAEntityRequestCheckStatus();
			request.setAppId(AppConfig.appId);
			request.setIdcard(idcard);
			request.setTel(phoneNumber);
			
			StatusRequestSender sender = new StatusRequestSender(mManagerCallback);
			// GDCARequest.combine turns the entity, including AppConfig.appId, into the parameter
			// string that StatusRequestSender sends.
			String param = new GDCARequest().combine(request);
			sender.send(context, new CheckStatusRequest(), param);
		}
	}
	
	/**
	 * 通过二代证进行身份校验
	 * 
	 * @param context 上下文对象
	 * @param eidAuthInfo 证件信息
	 */
	public void authIdentityByEid(Context context, GDCAEntityEidAuthInfo eidAuthInfo) {
		if (isHasCallback()) {
			// The NFC feature check runs before input validation, so a device without NFC gets
			// this callback even when eidAuthInfo is null.
			if (!context.getPackageManager().hasSystemFeature("android.hardware.nfc")) {
				GDCABaseMessage message = new GDCABaseMessage();
				message.setCode(1);
				message.setMessage(getStringByName(context, "gdca_not_support_nfc"));
				// Reports the failure as event 12 with a JSON message carrying code 1 and a
				// localized text.
				mManagerCallback.callBack(12, GDCAJsonUtils.toJson(message));
				
				return;
			}
			
			// nation, states and local must all be non-empty. A failure here is only logged.
			if (eidAuthInfo == null || TextUtils.isEmpty(eidAuthInfo.getNation()) ||
					TextUtils.isEmpty(eidAuthInfo.getStates()) || 
					TextUtils.isEmpty(eidAuthInfo.getLocal())) {
				Log.e(TAG, "nation,states and local can not null");
				return;
			}
			
			CallbackHolder certSender = CallbackHolder.create(mManagerCallback);
			certSender.request = new EidAuthRequest();
			certSender.request.setAuthInfo(eidAuthInfo);
			// The parameter string is null here: the authentication data travels on the request
			// object set just above.
			certSender.send(context, certSender.request, null);
		}
	}
	
	/**
	 * 用于判断是否实现GDCAICallbackHandler该接口
	 */
	private boolean isHasCallback() {
		if (mManagerCallback == null) {
			Log.e(TAG, "GDCAICallbackHandler can not null");
			return false;
		}
		return true;
	}
	
	/**
	 * 根据资源名获取对应的字符串
	 */
	private String getStringByName(Context context, String name) {
		// Resolves the resource name to an id at runtime before reading the string.
		return context.getString(GDCAMResource.getStringByName(context, name));
	}
}
