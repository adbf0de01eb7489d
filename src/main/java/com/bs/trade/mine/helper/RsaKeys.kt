/*
 * Generates one RSA key pair when the object first loads and returns its encoded public and
 * private keys.
 */
package com.bs.trade.mine.helper

import com.tellabex.common.utils.RsaUtils

object RsaKeys {

    private val keyMap: Map<String, Any> = RsaUtils.generateRsaKeyPair()

    val publicKey: ByteArray
        @Throws(Exception::class)
        get() = RsaUtils.getPublicKeyEncoded(keyMap)

    val privateKey: ByteArray
        get() = RsaUtils.getPrivateKeyEncoded(keyMap)

}
