// Stand-in for the eID card reader SDK com.cyletra.eid.sdk (proprietary device SDK, not served by Maven Central): only the members this app calls.
package com.cyletra.eid.sdk.abstractReader;

import com.cyletra.eid.sdk.data.ByteResult;

/** Transport to the card (NFC, Bluetooth reader ...): the SDK sends its APDUs through these calls. Codes: 0 = success. */
public abstract class CardReader {
    /** The card's answer-to-select (historical bytes). */
    protected byte[] arrATS;

    protected CardReader(Object device) {
    }

    public abstract long GetDeviceState();

    public abstract long OpenDevice();

    public abstract long CloseDevice();

    public abstract long SendApdu(byte[] arrCmdData, ByteResult bdr, ByteResult bsr);

    public abstract long Lock();

    public abstract long Reset();

    public abstract long Unlock();
}
