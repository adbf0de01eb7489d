/*
 * Singleton facade for certificate handling. It reads, renames and deletes stored certificates
 * through GDCAUserCertInfoDAOImpl, passes private-key and PIN work to PinManager, and starts
 * DownloadCertTask. getCertManager stores the callback on the shared instance, and the methods
 * that report asynchronously (getCertPrivate, downloadCert) need it. The read, rename, PIN-change
 * and delete methods work without a callback. Invalid input is logged and answered with null,
 * false or no action.
 */
package com.calmevex.certificateandroid_lib.factory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calmevex.certificateandroid_lib.task.DownloadCertTask;
import com.calmevex.certificateandroid_lib.service.PinManager;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.callback.GDCAIPrivateKeyCallBack;
import com.calmevex.certificateandroid_lib.dao.impl.GDCAUserCertInfoDAOImpl;
import com.calmevex.certificateandroid_lib.pojo.GDCABaseMessage;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityCert;
import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.certificateandroid_lib.utils.FileUtils;
import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;
import com.calmevex.certificateandroid_lib.utils.GDCAMResource;

import java.io.File;
import java.util.List;

/**
 * <br>证书部分操作类</br>
 *
 */
public class GDCACertManager {

    /**
     * Replaced on every getCertManager call, so each later method call uses the newest handler.
     */
    private GDCAICallbackHandler mCertManagerCallback;

    /**
     * 单例模式
     */
    private GDCACertManager() {
    }

    public static final GDCACertManager getCertManager(GDCAICallbackHandler manager) {
        ClassHolder.INSTANCE.mCertManagerCallback = manager;
        return ClassHolder.INSTANCE;
    }

    /**
     * 单例持有类
     */
    private static class ClassHolder {
        private final static GDCACertManager INSTANCE = new GDCACertManager();
    }

    /**
     * 获取证书列表
     *
     * @param context 上下文对象
     * @return 返回证书的列表
     */
    public List<GDCAEntityCert> getAllCertEntity(Context context) {
        // The DAO always builds a new list, so this is never null and may be empty. Newest rows
        // come first.
        List<GDCAEntityCert> list = GDCAUserCertInfoDAOImpl.getInstance(context).getAllCerts();


        return list;
    }

    /**
     * 根据证书id获取证书
     *
     * @param context 上下文对象
     * @param certId  证书唯一id
     * @return 返回证书信息
     */
    public GDCAEntityCert getCertEntity(Context context, String certId) {
        if (isHasCertId(certId)) {
            // Returns an empty entity, not null, when no row matches. null is returned only for an
            // empty certId.
            return GDCAUserCertInfoDAOImpl.getInstance(context).getCertById(certId);
        }

        return null;
    }

    /**
     * 读取用户证书私钥
     *
     * @param context           上下文对象
     * @param certId            证书id
     * @param privateCallBack   私钥回调
     */
    public void getCertPrivate(Context context, String certId, GDCAIPrivateKeyCallBack privateCallBack) {
        // Needs both a non-empty certId and a stored handler. The private-key callback is checked
        // only after both pass.
        if (isHasCertId(certId) && isHasCallback()) {
            if (privateCallBack == null) {
                Log.e("certManager", "privateKeyCallBack can not null");
                return;
            }

            // Both handlers go to PinManager, which delivers the key or the error through them.
            PinManager.getInstance(context).getPrivateKey(certId, mCertManagerCallback,
                    privateCallBack);
        }
    }

    /**
     * PIN码修改
     *
     * @param context 上下文对象
     */
    public void pinChange(Context context, String certId) {
        if (isHasCertId(certId)) {
            // Needs no stored callback, only a non-empty certId.
            PinManager.getInstance(context).changePin(certId);
        }
    }

    /**
     * 修改证书名称
     *
     * @param context  上下文对象
     * @param certId   证书唯一id
     * @param certName 证书名
     * @return true,更新成功；false，证书修改失败
     */
    public boolean changeCertName(Context context, String certId, String certName) {
        boolean flag = false;

        if (TextUtils.isEmpty(certId) || TextUtils.isEmpty(certName)) {
            Log.e("certManager", "certId and certName can not null");
            return flag;
        } else {
            // The flag becomes true as soon as the update is issued. An unknown certId also
            // returns true even though no row changes.
            GDCAUserCertInfoDAOImpl.getInstance(context).updateCertName(certId, certName);
            flag = true;
        }

        return flag;
    }

    public void downloadCert(Context context, String certId, String certCode) {
        if (isHasCallback()) {
            // A download is refused while any certificate is stored, so at most one is downloaded
            // into an empty store.
            List<GDCAEntityCert> list = getAllCertEntity(context);
            if (list.size() > 0) {
                GDCABaseMessage message = new GDCABaseMessage();
                message.setCode(200);
                message.setMessage(getStringByName(context, "gdca_download_cert_error4"));
                // The refusal is reported as event 1 with message code 200 and a localized text.
                mCertManagerCallback.callBack(1,
                        GDCAJsonUtils.toJson(message));

                return;
            }

            // A new task is built per call with the current handler. setParams must run before
            // execute.
            DownloadCertTask downloadCertTask = new DownloadCertTask(context,
                    mCertManagerCallback);
            downloadCertTask.setParams(certId, certCode);
            downloadCertTask.execute();
        }
    }


    /**
     * 删除证书
     */
    public boolean deleteCert(Context context, String certId) {

        if (isHasCertId(certId)) {
            // Removes the rows first. The result returned is only that of deleting the directory.
            GDCAUserCertInfoDAOImpl.getInstance(context).deleteCert(certId);

            // 删除证书存储目录
            return FileUtils.deleteRecursively(new File(AppConfig.getCertDir(context)));
        }
        return false;
    }


    /**
     * 用于判断是否实现GDCAICallbackHandler该接口
     */
    private boolean isHasCallback() {
        if (mCertManagerCallback == null) {
            Log.e("certManager", "GDCAICallbackHandler can not null");
            return false;
        }

        return true;
    }


    /**
     * null and "" are both rejected and logged.
     */
    private boolean isHasCertId(String certId) {
        if (TextUtils.isEmpty(certId)) {
            Log.e("certManager", "certId can not null");
            return false;
        }

        return true;
    }

    /**
     * 根据资源名获取对应的字符串
     */
    private String getStringByName(Context context, String name) {
        return context.getString(GDCAMResource.getStringByName(context, name));
    }
}
