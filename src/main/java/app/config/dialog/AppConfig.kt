/*
 * Persists whether the agreement was accepted as a boolean in the app_config store, defaulting to
 * false.
 */
package app.config.dialog

import app.common.dialog.ValueWrapper

object AppConfig {

    fun isAgreementAccepted(): Boolean {
        return ValueWrapper.sp("app_config").getBoolean("agreement_status", false)
    }

    fun setAgreementAccepted(accepted: Boolean) {
        ValueWrapper.sp("app_config").putBoolean("agreement_status", accepted)
    }
}
