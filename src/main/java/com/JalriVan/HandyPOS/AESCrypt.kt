package com.JalriVan.HandyPOS

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES (CBC, PKCS5) for values that travel in URLs, headers and ids. The key is the server's key
 * (CodeShare.keyOut(), read from userK) unless one is given; its SHA-256 is the AES key and its
 * first 16 bytes the IV, so the same text always gives the same result. The result is URL-safe
 * Base64 without padding.
 */
class AESCrypt {

    fun encrypt(plainText: String, isData: Boolean = false): String =
        encrypt(plainText, CodeShare.UserClass.keyOut(), isData)

    fun encrypt(plainText: String, key: String, isData: Boolean = false): String {
        val k = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(k, "AES"), IvParameterSpec(k.copyOf(16)))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)))
    }
}
