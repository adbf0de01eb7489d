// Stand-in for the eID card reader SDK com.cyletra.eid.sdk (proprietary device SDK, not served by Maven Central): only the members this app calls.
package com.cyletra.eid.sdk.idspapi.impl;

import com.cyletra.eid.sdk.abstractReader.CardReader;
import com.cyletra.eid.sdk.data.BoolResult;
import com.cyletra.eid.sdk.data.ErrorCode;
import com.cyletra.eid.sdk.data.FinancialCardInfo;

/** Opens and closes the transport; the card commands are not supported without the SDK. */
public class eIDDeviceReader {
    private final CardReader reader;

    public eIDDeviceReader(CardReader reader) {
        this.reader = reader;
    }

    public long open() {
        return reader.OpenDevice();
    }

    public long close() {
        return reader.CloseDevice();
    }

    public long iseIDCard(BoolResult result) {
        return ErrorCode.ERR_BASE_CARD | ErrorCode.ERR_NOT_SUPPORT;
    }

    public long getFinancialCardInfo(FinancialCardInfo info) {
        return ErrorCode.ERR_BASE_CARD | ErrorCode.ERR_NOT_SUPPORT;
    }
}
