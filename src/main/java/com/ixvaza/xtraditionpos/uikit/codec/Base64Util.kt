/*
 * Decodes a string into a byte array by handing it to Decoder.StringDecoder, and passes any
 * exception it throws on to the caller.
 */
package com.ixvaza.xtraditionpos.uikit.codec

object Base64Util {
    @Throws(Exception::class)
    fun decode(dataStr:String):ByteArray{
        return Decoder.StringDecoder().decode(dataStr)
    }
}
