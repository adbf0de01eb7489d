/*
 * Operations on an eID card: type and activation checks, PIN verification, reading carrier and
 * certificate identifiers, and MAC and signing over data. Every call that talks to the card
 * reports failure through EidCardException. getPinNum only returns the count kept from the last
 * PIN check, so it means something only after verifyPIN.
 */
package com.veltefen.sdk;

/**
 * An eID card reached through a reader (see EidCardFactory).
 */
public interface EidCard {
    boolean isEidCard() throws EidCardException;

    boolean isFinancialICCard() throws EidCardException;

    boolean isActivated() throws EidCardException;

    void verifyPIN(String pin) throws EidCardException;

    /** PIN tries left, as reported by the last PIN check. */
    int getPinNum();

    String getCarrierNumber() throws EidCardException;

    String getCarrierId() throws EidCardException;

    /** JSON with eid_issuer, eid_sn and eid_issuer_sn. */
    String getEidCertId() throws EidCardException;

    byte[] mac(byte[] data, int macType) throws EidCardException;

    byte[] sign(String pin, byte[] data, int signType) throws EidCardException;
}
