package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import com.ixvaza.xtraditionpos.kernel.network.ResultCallback

/**
 * Receives the result of the audit requested from the manual-review dialog.
 */
internal object ManualReviewAuditCallback: ResultCallback {
    override fun onResult(data: Any?) {
        // The audit result is not handled here
    }
}
