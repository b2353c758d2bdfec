package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import com.ixvaza.xtraditionpos.kernel.network.ResultCallback

/**
 * Receives the result of the audit requested on the third face submission and each one after it.
 */
internal object FaceRetryAuditCallback: ResultCallback {
    override fun onResult(data: Any?) {
        // The audit result is not handled here
    }
}
