/*
 * Single entry point that turns an Android IsoDep connection into an EidCard by delegating to
 * EidCardImplForNfc.newInstance.
 */
package com.veltefen.sdk;

import android.nfc.tech.IsoDep;

import com.veltefen.sdk.impl.EidCardImplForNfc;

public class EidCardFactory {
        
        /**
         * Every call returns the same shared instance, now rebound to this IsoDep.
         */
        public static EidCard getEidCardInstanceForNfc(IsoDep isoDep)
                        throws EidCardException {
                return EidCardImplForNfc.newInstance(isoDep);
        }

}
