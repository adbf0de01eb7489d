// Stand-in for the eID card reader SDK com.cyletra.eid.sdk (proprietary device SDK, not served by Maven Central): only the members this app calls.
package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.data.ByteResult;
import com.cyletra.eid.sdk.data.CertInfo;
import com.cyletra.eid.sdk.data.ErrorCode;
import com.cyletra.eid.sdk.data.eiduai.Constants;
import com.cyletra.eid.sdk.data.eiduai.UaiInfo;

/** No card SDK in this build: the command is not supported. */
public class GetAbilityInfo {
    public static long execute(UaiInfo.ABILITY_INFO info) {
        return ErrorCode.ERR_BASE_CARD | ErrorCode.ERR_NOT_SUPPORT;
    }
}
