/*
 * Encodes a UUID as 16 big-endian bytes, with the most significant half first.
 */
package com.garvolor.core.utils

import java.nio.ByteBuffer
import java.util.UUID

fun UUID.getByteArray(): ByteArray {
	val bb = ByteBuffer.wrap(ByteArray(16))
	bb.putLong(this.mostSignificantBits)
	bb.putLong(this.leastSignificantBits)
	return bb.array()
}
