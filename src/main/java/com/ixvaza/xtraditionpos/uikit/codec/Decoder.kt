/*
 * Turns Base64 text into raw bytes with Android's Base64 in its DEFAULT mode.
 */
package com.ixvaza.xtraditionpos.uikit.codec

import android.util.Base64

class Decoder {
    class StringDecoder {
        fun decode(dataStr: String): ByteArray = Base64.decode(dataStr, Base64.DEFAULT)
    }
}
