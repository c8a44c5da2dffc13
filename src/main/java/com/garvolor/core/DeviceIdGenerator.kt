package com.garvolor.core

import java.security.MessageDigest
import java.util.UUID
import javax.inject.Inject

class DeviceIdGenerator @Inject constructor() {

    fun generateUid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Result is 10 characters: 9 random ones from an alphabet without 'l' and 'I', plus one check
     * character.
     */
    fun generateGid(): String {
        val randomPart = buildString {
            repeat(9) { append("abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ0123456789".random()) }
        }
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(randomPart.toByteArray())
        // Appends a check character taken from the first hex digit of the MD5 of the random part
        val hash = Integer.toHexString(digest.first().toInt() and 0xFF).padStart(2, '0')
        return randomPart + Character.toUpperCase(hash.first())
    }

}
