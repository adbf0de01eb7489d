package com.bs.trade.mine.helper

import com.tellabex.common.utils.RSAUtil

object RsaKeys {

    /**
     * Keys are generated once, when the object is first used, and kept for the life of the
     * process; both getters read from this same pair.
     */
    private val keyMap: Map<String, Any> = RSAUtil.initKey()

    val publicKey: ByteArray
        @Throws(Exception::class)
        get() = RSAUtil.getPublicKey(keyMap)

    val privateKey: ByteArray
        get() = RSAUtil.getPrivateKey(keyMap)

}
