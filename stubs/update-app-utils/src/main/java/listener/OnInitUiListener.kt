/*
 * Stand-in for the UpdateAppUtils library (packages update/model/listener, not served at this
 * API): called with the update dialog's content view so the caller can adjust it before it shows.
 */
package listener

import android.view.View
import model.UiConfig
import model.UpdateConfig

interface OnInitUiListener {
    fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig)
}
