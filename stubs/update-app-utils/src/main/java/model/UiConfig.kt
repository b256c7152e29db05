/*
 * Stand-in for the UpdateAppUtils library (packages update/model/listener, not served at this
 * API): how the update dialog looks. uiType is "PLENTIFUL" (built in code, with the logo),
 * "SIMPLE" (built in code, no logo) or "CUSTOM" (inflates customLayoutId). A null field means
 * "leave the default".
 */
package model

data class UiConfig(
    var uiType: String = "SIMPLE",
    var customLayoutId: Int? = null,
    var cancelBtnText: String? = null,
    var updateLogoImgRes: Int? = null,
    var updateBtnBgRes: Int? = null,
    var titleTextColor: Int? = null,
    var titleTextSize: Float? = null,
    var contentTextColor: Int? = null
)
