/*
 * Copies the fields of a CaInfo into the SP_NAME_CA preference file, one key per field, where
 * later steps read them back; SignPresenter, for one, reads CA_PDF_ID. A null info writes nothing
 * and leaves earlier values in place.
 */
package com.bs.trade.ca;

import android.content.Context;

import com.bs.trade.main.bean.CaInfo;
import com.tellabex.common.utils.PrefsUtil;

/**
 * Keeps the KYC data returned with the face capture in the "SP_NAME_CA" preferences, under the keys
 * the later CA screens read (id card, phone, text to read in the video, pdf id, guid, protocol URLs).
 */
public class CaInfoStore {
    private static final String FILE = "SP_NAME_CA";

    /**
     * Each field overwrites its own key with a separate put, so a field missing from a newer
     * CaInfo replaces the stored value rather than keeping it.
     */
    public static void saveCaInfo(Context context, CaInfo info) {
        if (info == null) {
            return;
        }
        PrefsUtil.put(context, "CA_ID_CARD", info.getId_card(), FILE);
        PrefsUtil.put(context, "CA_PHONE", info.getPhone(), FILE);
        PrefsUtil.put(context, "CA_VIDEO_TXT", info.getVideo_txt(), FILE);
        PrefsUtil.put(context, "CA_PDF_ID", info.getPdf_id(), FILE);
        PrefsUtil.put(context, "CA_GUID", info.getGuid(), FILE);
        PrefsUtil.put(context, "CA_PROTOCOL_URL", info.getProtocol_url(), FILE);
        PrefsUtil.put(context, "CA_PROTOCOL_GDCA_URL", info.getProtocol_gdca_url(), FILE);
    }
}
