/*
 * Implements EidCard over an IsoDep link by wrapping it in NFCReader, handing that reader to an
 * eIDDeviceReader, and calling static library commands for each query. One static instance is
 * shared: newInstance rebinds it to a new reader and returns it, so every caller sees the same
 * deviceReader, ret, storeList, PIN result and signature buffer. Non-zero library status codes are
 * turned into EidCardException codes through a repeated mapping. sign and verifyPIN store the PIN
 * result that getPinNum later reads. isEidCard and isFinancialICCard need newInstance first,
 * because deviceReader is only set there.
 */
package com.veltefen.sdk.impl;

import android.nfc.tech.IsoDep;
import android.util.Base64;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.NFCReader;
import com.cyletra.eid.sdk.abstractReader.CardReader;
import com.cyletra.eid.sdk.data.BoolResult;
import com.cyletra.eid.sdk.data.ByteResult;
import com.cyletra.eid.sdk.data.CertInfo;
import com.cyletra.eid.sdk.data.ErrorCode;
import com.cyletra.eid.sdk.data.FinancialCardInfo;
import com.cyletra.eid.sdk.data.eiduai.Constants;
import com.cyletra.eid.sdk.data.eiduai.UaiInfo;
import com.cyletra.eid.sdk.idspapi.entity.GetAbilityInfo;
import com.cyletra.eid.sdk.idspapi.entity.GetCardBankNO;
import com.cyletra.eid.sdk.idspapi.entity.GetCertInfo;
import com.cyletra.eid.sdk.idspapi.entity.GetContainerList;
import com.cyletra.eid.sdk.idspapi.entity.Hash;
import com.cyletra.eid.sdk.idspapi.entity.Login;
import com.cyletra.eid.sdk.idspapi.entity.PrivateKeyCalc;
import com.cyletra.eid.sdk.idspapi.impl.eIDDeviceReader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EidCardImplForNfc implements EidCard{
        /**
         * Status of the most recent library call, overwritten by every method. Starts at -1.
         */
        public long ret = -1;        
        /**
         * The single instance handed out by newInstance. Its fields persist across cards and
         * callers.
         */
        private static EidCardImplForNfc mEid = new EidCardImplForNfc();
        private static final int RSA1024_ENCRYPTTEXT_LENGTH = 128;
        /**
         * Eight 40-byte container-name slots. sign fills them with GetContainerList; getCertInfo
         * uses its own local array instead.
         */
        public byte[][] storeList = new byte[8][40];
        public static final String STORE_RSA1024 = "{4A7A26B1-ABA5-48ef-8B6A-24A4BA42E787}";
        public static final String STORE_SM2 = "{A677D82B-35F5-4094-BC41-883EC0F67D79}";
        private eIDDeviceReader deviceReader;
        
        /**
         * Field initializers have already run when this body executes, so these assignments
         * replace those arrays and the PIN result with fresh ones.
         */
        public EidCardImplForNfc(){
                storeList = new byte[8][40];
                objPinResult = new UaiInfo.PinResult();
                outData_Rsa1024 = new byte[RSA1024_ENCRYPTTEXT_LENGTH];
        }
        
        /**
         * Wraps the IsoDep in a new NFCReader and opens it through the shared instance. Earlier
         * references returned by this method now use this new reader too.
         */
        public static EidCard newInstance(IsoDep isoDep)
                        throws EidCardException {
                CardReader drv = new NFCReader(isoDep);
                mEid.openDevice(drv);
                return mEid;
        }
        
        private boolean openDevice(CardReader drv){
                deviceReader = new eIDDeviceReader(drv);
                // A non-zero status from eIDDeviceReader.open makes this return false.
                if(0L != deviceReader.open()){
                        return false;
                }
                return true;
        }
        
        private boolean closeDevice(){
                if(0L != deviceReader.close()){
                        return false;
                }
                return true;
        }

        @Override
        public boolean isEidCard() throws EidCardException {
                BoolResult result = new BoolResult();
                try {
                        ret = deviceReader.iseIDCard(result);
                } catch (Throwable e) {
                        throw new EidCardException(900, "未知错误");
                }
                if(0 != ret){
                        int err = 0;
                        String detail = "";
                        // 0xE0130001L is what NFCReader returns when connect or transceive fails
                        // or a reply has fewer than two bytes. 0xE0130022L is what it returns for
                        // an unconnected tag. Both become 500.
                        if(0xE0130001L == ret){
                                err = 500;
                                detail = "未读取到数据，贴卡保持时间太短";
                        }else if(0xE0130022L == ret){
                                err = 500;
                                detail = "设备繁忙，请稍候再试";
                        }else if(0xE0106A82L == ret){
                                return false;
                        }else {
                                err = 900;
                                detail = ErrorCode.getErrorDescription(ret);
                        }
                        throw new EidCardException(err, detail);
                }
                return result.data;
        }

        @Override
        public boolean isFinancialICCard() throws EidCardException {
                FinancialCardInfo result = new FinancialCardInfo();
                try {
                        ret = deviceReader.getFinancialCardInfo(result);
                } catch (Throwable e) {
                        throw new EidCardException(900, "未知错误");
                }
                // Uses the same mapping as isEidCard, except that 0xE0106A82L has no special case
                // here and so becomes 900.
                if(0 != ret){
                        int err = 0;
                        String detail = "";
                        if(0xE0130001L == ret){
                                err = 500;
                                detail = "未读取到数据，贴卡保持时间太短";
                        }else if(0xE0130022L == ret){
                                err = 500;
                                detail = "设备繁忙，请稍候再试";
                        }else {
                                err = 900;
                                detail = ErrorCode.getErrorDescription(ret);
                        }
                        throw new EidCardException(err, detail);
                }
                return result.isOK();
        }

        @Override
        public boolean isActivated() throws EidCardException {
                // Exceptions from getCertInfo propagate unchanged. Only a missing certificate or a
                // failed certificate read gives false.
                CertInfo certInfo = getCertInfo();
                if (certInfo == null){
                        return false;
                }
                return true;
        }

        @Override
        public void verifyPIN(String pin) throws EidCardException {
                UaiInfo.PinResult result = new UaiInfo.PinResult();
                try {
                        ret = Login.execute(pin, result);
                } catch (Throwable e) {
                        throw new EidCardException(900, "未知错误");
                }
                // The PIN result is stored before the status checks, so getPinNum reflects this
                // attempt even when an exception follows.
                objPinResult = result;
                boolean bIsLock = result.bIsLock;
                // Success needs both a zero status and bIsLock true. The status is checked first,
                // so a failing status gives 500 whatever bIsLock holds, and a bIsLock of false
                // then gives 400.
                if (0L != ret) {
                        throw new EidCardException(500, "");
                }
                if (!bIsLock) {
                        throw new EidCardException(400, "");
                }
        }

        @Override
        public String getCarrierNumber() throws EidCardException {
                UaiInfo.StringResult stringResult = new UaiInfo.StringResult();
                try {
                        ret = GetCardBankNO.execute(stringResult);
                } catch (Throwable e) {
                        throw new EidCardException(900, "未知错误");
                }
                if(0 != ret){
                        int err = 0;
                        String detail = "";
                        if(0xE0130001L == ret){
                                err = 500;
                                detail = "未读取到数据，贴卡保持时间太短";
                        }else if(0xE0130022L == ret){
                                err = 500;
                                detail = "设备繁忙，请稍候再试";
                        }else if(0xE0106A82L == ret){
                                err = 101;
                                detail = "获取卡号失败";
                        }else {
                                err = 900;
                                detail = ErrorCode.getErrorDescription(ret);
                        }
                        throw new EidCardException(err, detail);
                }
                return stringResult.strData;
        }

        @Override
        public String getCarrierId() throws EidCardException {
                try {
                        // Code 100 is thrown inside the outer try, and the catch below rethrows
                        // every EidCardException unchanged. This keeps 100, 500 and 900 intact,
                        // while any other Throwable becomes 900 carrying its message.
                        if(!isEidCard()){
                                throw new EidCardException(100, "非eID卡");
                        }
                        UaiInfo.ABILITY_INFO info = new UaiInfo.ABILITY_INFO();
                        try {
                                ret = GetAbilityInfo.execute(info);
                        } catch (Throwable e) {
                                throw new EidCardException(900, "未知错误");
                        }
                        if(0L != ret){
                                throw new EidCardException(500, "");
                        }
                        // Encodes idCarrier as unwrapped Base64 and returns null if idCarrier is
                        // null.
                        return getBASE64(info.idCarrier);
                } catch (EidCardException eEidCardException) {
                        throw eEidCardException;
                } catch(Throwable error) {
                        throw new EidCardException(900, error.getMessage());
                }
        }

        @Override
        public String getEidCertId() throws EidCardException {
                // A null certificate, whether because no matching container exists or because the
                // certificate read failed, becomes code 500.
                CertInfo certInfo = getCertInfo();
                if (certInfo == null) {
                        throw new EidCardException(500, "");
                }
                // Produces a single-line object such as
                // {"eid_issuer":"A","eid_sn":"B","eid_issuer_sn":"C"}. Values are inserted as
                // returned by CertInfo, without escaping.
                StringBuffer json = new StringBuffer();
                json.append('{');
                json.append("\"eid_issuer\":\"" + certInfo.geteIDIssuer() + "\",");
                json.append("\"eid_sn\":\"" + certInfo.geteIDSn() + "\",");
                json.append("\"eid_issuer_sn\":\"" + certInfo.geteIDIssuerSn() + "\"");
                json.append('}');
                return json.toString();
        }

        @Override
        public byte[] mac(byte[] data, int macType) throws EidCardException {
                // Only macType 0xA (10) is handled, and it computes a card-side SHA-1 hash of
                // data. Any other type gives code 300.
                if (macType == 0xA) {
                        ByteResult result = new ByteResult();
                        try {
                                ret = Hash.execute(Constants.TEID_HASH_ALG.TEID_ALG_SHA1, data, result);
                        } catch (Throwable e) {
                                throw new EidCardException(900, "未知错误");
                        }
                        if (0L != ret){
                                throw new EidCardException(500, "");
                        }
                        return result.arrData;
                } else
                        throw new EidCardException(300, "");
        }
        
        /**
         * Holds the retry count and lock flag from the latest Login in verifyPIN or sign.
         * getPinNum reads it.
         */
        private UaiInfo.PinResult objPinResult = new UaiInfo.PinResult();
        /**
         * Shared 128-byte signature output. sign returns this same array, so the next signature
         * overwrites what an earlier caller received.
         */
        private byte[] outData_Rsa1024 = new byte[RSA1024_ENCRYPTTEXT_LENGTH];

        @Override
        public byte[] sign(String pin, byte[] data, int signType) throws EidCardException {
            // Types 20 and 21 follow the identical path. Any other type gives code 300.
            if ((signType == 20) || (signType == 21)) {
                // DER DigestInfo prefix for SHA-1
                byte[] oid = { 48, 33, 48, 9, 6, 5, 43, 14, 3, 2, 26, 5, 0, 4, 20 };
                byte[] hash = SHA1(data);
                // The 15-byte prefix plus the 20-byte SHA-1 digest give a 35-byte block for the
                // private-key operation.
                byte[] rsaPubKeyData = new byte[oid.length + hash.length];
                System.arraycopy(oid, 0, rsaPubKeyData, 0, oid.length);
                System.arraycopy(hash, 0, rsaPubKeyData, oid.length, hash.length);
                try {
                        ret = GetContainerList.execute(storeList);
                } catch (Throwable e) {
                        throw new EidCardException(900, "未知错误");
                }
                // When the container list cannot be read, this method returns null instead of
                // throwing, unlike every later step.
                if ((0L != ret)) {
                        return null;
                }
                byte[] rsa1024Store = getRsa1024Store(storeList);
                if (rsa1024Store == null) {
                        throw new EidCardException(500, "");
                }
                // ret is reset before each step so it never keeps the previous step's success
                // value.
                ret = -1;
                try {
                        // Login writes into the shared objPinResult, so getPinNum reflects this
                        // attempt. A non-zero status gives 400 here, whereas verifyPIN gives 500
                        // for the same status.
                        ret = Login.execute(pin, objPinResult);
                } catch (Throwable e) {
                        throw new EidCardException(900, "未知错误");
                }
                if (0L != ret) {
                        throw new EidCardException(400, "");
                }
                ret = -1;
                try {
                        // Signs with the RSA1024 container's signing key, writing the result into
                        // outData_Rsa1024.
                        ret = PrivateKeyCalc.execute(rsa1024Store, true, Constants.TEID_KEY_TYPE.TEID_SIGN, rsaPubKeyData, outData_Rsa1024);
                } catch (Throwable e) {
                        throw new EidCardException(900, "未知错误");
                }
                if (0L != ret) {
                        throw new EidCardException(500, "");
                }
                return outData_Rsa1024;
            }
            throw new EidCardException(300, "");
        }

        @Override
        public int getPinNum() {
                // Returns the retry count from the last Login in verifyPIN or sign. Before any
                // login, it is whatever a fresh PinResult holds.
                return objPinResult.nRetryCount;
        }

        public CertInfo getCertInfo() throws EidCardException {
                // A local list, so reading certificates never alters the shared storeList that
                // sign fills.
                byte[][] storeList = new byte[8][40];
                try {
                        ret = GetContainerList.execute(storeList);
                } catch (Throwable e) {
                        throw new EidCardException(900, "未知错误");
                }
                if(0 != ret){
                        int err = 0;
                        String detail = "";
                        if(0xE0130001L == ret){
                                err = 500;
                                detail = "未读取到数据，贴卡保持时间太短";
                        }else if(0xE0130022L == ret){
                                err = 500;
                                detail = "设备繁忙，请稍候再试";
                        }else {
                                err = 900;
                                detail = ErrorCode.getErrorDescription(ret);
                        }
                        throw new EidCardException(err, detail);
                }
                // The RSA1024 container is preferred. The SM2 container is consulted only when no
                // RSA1024 entry exists, not when reading the RSA1024 certificate fails.
                byte[] rsa1024Store = getRsa1024Store(storeList);
                if (rsa1024Store != null) {
                        CertInfo certInfo = new CertInfo();
                        try {
                                ret = GetCertInfo.execute(rsa1024Store, Constants.TEID_KEY_TYPE.TEID_SIGN, certInfo);
                        } catch (Throwable e) {
                                throw new EidCardException(900, "未知错误");
                        }
                        // A failed certificate read returns null instead of throwing, which
                        // isActivated reports as false and getEidCertId reports as 500.
                        if (0L != ret) {
                                return null;
                        }
                        return certInfo;
                }

                byte[] sm2Store = getSm2Store(storeList);
                if (sm2Store != null) {
                        CertInfo certInfo = new CertInfo();
                        ret = -1L;
                        try {
                                ret = GetCertInfo.execute(sm2Store, Constants.TEID_KEY_TYPE.TEID_SIGN, certInfo);
                        } catch (Throwable e) {
                                throw new EidCardException(900, "未知错误");
                        }
                        if (0L != ret) {
                                return null;
                        }
                        return certInfo;
                }
                return null;
        }

        /**
         * Returns the 20-byte SHA-1 digest of text, or null if the platform offers no SHA-1
         * provider.
         */
        public static byte[] SHA1(byte[] text) {
            try {
                MessageDigest mdInst = MessageDigest.getInstance("SHA-1");
                mdInst.update(text);
                byte[] md = mdInst.digest();
                return md;
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }

        protected static byte[] getRsa1024Store(byte[][] storeList) {
                if (storeList == null) {
                        return null;
                }
                for (int i = 0; i < storeList.length; i++) {
                        byte[] item = storeList[i];
                        // Each 40-byte entry is decoded with the platform charset and trimmed.
                        // trim also drops NUL padding, so 38 name bytes followed by two zero bytes
                        // compare equal to the 38-character constant.
                        String storeName = new String(item).trim();
                        if (STORE_RSA1024.equals(storeName)) {
                                // Returns the raw padded entry, not the trimmed name; library
                                // calls receive these 40 bytes.
                                return item;
                        }
                }
                return null;
        }

        /**
         * Same search as getRsa1024Store, matching STORE_SM2 instead. The first matching entry
         * wins, and a null or unmatched list gives null.
         */
        protected static byte[] getSm2Store(byte[][] storeList) {
                if (storeList == null) {
                        return null;
                }
                for (int i = 0; i < storeList.length; i++) {
                        byte[] item = storeList[i];
                        String storeName = new String(item).trim();
                        if (STORE_SM2.equals(storeName)) {
                                return item;
                        }
                }
                return null;
        }
        
        public String getBASE64(byte[] input) {
                if (input == null) {
                        return null;
                }
                // NO_WRAP keeps the output on one line, so 3 input bytes give exactly 4
                // characters.
                return Base64.encodeToString(input, Base64.NO_WRAP);
        }
}
