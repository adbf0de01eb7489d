/*
 * Storage contract for certificate records keyed by certId: save, list, fetch, update, rename and
 * delete. How a missing id is handled is left to implementations.
 */
package com.calmevex.certificateandroid_lib.dao;

import com.calmevex.certificateandroid_lib.pojo.GDCAEntityCert;

import java.util.List;

/**
 * <br>证书信息Dao</br>
 */
public interface CertDao {
    void saveCert(GDCAEntityCert cert);

    List<GDCAEntityCert> getAllCerts();

    void updateCert(GDCAEntityCert cert);

    GDCAEntityCert getCertById(String certId);

    void deleteCert(String certId);

    void updateCertName(String certId, String certName);
}
