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

    fun encrypt(plainText: String, key: String, isData: Boolean = false): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.toByteArray(Charsets.UTF_8)))

    // The saved login (SplashActivity's re-login) is read back with the key it was saved with.
    fun decrypt(cipherText: String, key: String): String =
        String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getUrlDecoder().decode(cipherText)), Charsets.UTF_8)

    private fun cipher(mode: Int, key: String): Cipher {
        val k = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(k, "AES"), IvParameterSpec(k.copyOf(16))) }
    }
}
