/*
 * Carries a numeric error code next to a detail text, which is also the exception message, for
 * callers of the eID card API.
 */
package com.veltefen.sdk;

public class EidCardException extends Exception {
        
        private int mErrorCode = 0;
        private String mErrorDetail = "";
        
        public EidCardException(int err, String detail) {
                super(detail);
                mErrorCode = err;
                mErrorDetail = detail;
        }
        
        public EidCardException(int err, String detail, Throwable tr) {
                super(detail);
                mErrorCode = err;
                mErrorDetail = detail;
        }
        
        /**
         * Returns the code given at construction. EidCardImplForNfc uses 100, 101, 300, 400, 500
         * and 900, and this class checks none of them.
         */
        public int getErrorCode() {
                return mErrorCode;
        }
        
        public String  getErrorDetail() {
                return mErrorDetail;
        }
}
