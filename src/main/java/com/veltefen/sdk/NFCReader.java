/*
 * Adapts an Android IsoDep tag connection to the CardReader interface, so the eID library can
 * open, close and exchange APDUs over NFC. Every method returns a long status: 0 on success, or
 * one of three fixed non-zero codes, which EidCardImplForNfc turns into exception codes.
 */
package com.veltefen.sdk;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.cyletra.eid.sdk.abstractReader.CardReader;
import com.cyletra.eid.sdk.data.ByteResult;

import java.io.IOException;
import java.util.Arrays;

public class NFCReader extends CardReader {
        static final String                        TAG        = "NFCReader";
        private IsoDep                        mIsoDep        = null;
        
        /**
         * A null IsoDep makes every device method return 0xE0130004L instead of touching the tag.
         */
        private boolean isEnable(){
                return null != this.mIsoDep;
        }
        
        
        public NFCReader(IsoDep isoDep) {
                super(isoDep);
                this.mIsoDep = isoDep;
                // Copies the tag's historical bytes into the inherited arrATS field. The
                // constructor dereferences isoDep here, so a null one fails before isEnable can
                // guard later calls.
                this.arrATS = this.mIsoDep.getHistoricalBytes();
        }
        
        @Override
        public long GetDeviceState() {
                if(this.isEnable() &&
                        this.mIsoDep.isConnected()){
                        return 0L;
                }
                return 0xE0130004L;
        }

        @Override
        public long OpenDevice() {
                if(!this.isEnable()){
                        return 0xE0130004L;
                }
                // An IOException from connect is logged and reported as 0xE0130001L, the same code
                // used for failed transfers.
                try {
                        this.mIsoDep.connect();
                } catch (IOException e) {
                        e.printStackTrace();
                        return 0xE0130001L;
                }
                return 0L;
        }

        @Override
        public long CloseDevice() {
                if(!this.isEnable()){
                        return 0xE0130004L;
                }
                try {
                        this.mIsoDep.close();
                } catch (IOException e) {
                        e.printStackTrace();
                        return 0xE0130001L;
                }
                return 0L;
        }

        @Override
        @SuppressLint("NewApi")
        public synchronized long SendApdu(byte[] arrCmdData, ByteResult bdr,
                        ByteResult bsr) {
                if(!this.isEnable()){
                        return 0xE0130004L;
                }
                // A tag that is not connected yields 0xE0130022L, which EidCardImplForNfc reports
                // as a busy device.
                if(!this.mIsoDep.isConnected()){
                        return 0xE0130022L;
                }
                byte[] arr = null;
                try {
                        arr = this.mIsoDep.transceive(arrCmdData);
                } catch (IOException e) {
                        Log.w(TAG, " transmit catch Exception:" + e.getMessage());
                        return 0xE0130001L;
                }
                // A reply shorter than two bytes has no status word and counts as a failed
                // transfer. For a 5-byte reply, bsr gets bytes 3 and 4 and bdr gets bytes 0 to 2.
                if(2 > arr.length){
                        return 0xE0130001L;
                }
                if(2 <= arr.length){
                        bsr.arrData    = new byte[]{
                                        (byte) arr[arr.length-2], 
                                        (byte) arr[arr.length-1]};
                }
                // With exactly two bytes, bdr.arrData is left as it was, not cleared.
                if(2 < arr.length){
                        bdr.arrData = Arrays.copyOf(arr, arr.length-2);
                }
                return 0L;
        }

        /**
         * Lock, Reset and Unlock perform no tag operation and always report success.
         */
        @Override
        public long Lock() {
                return 0L;
        }

        @Override
        public long Reset() {
                return 0L;
        }

        @Override
        public long Unlock() {
                return 0L;
        }

}
