/*
 * Collection runs only while the screen is started, and the service's replayed last state reaches
 * a screen as soon as it starts. permissionRequested allows one dialog per waiting period. The
 * dialog's answer always goes back to the service, either as a grant or as a refusal.
 */
package com.telnoza.blackboard.screen_casting.configs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.telnoza.blackboard.R
import com.telnoza.blackboard.screen_casting.services.ForegroundService
import com.telnoza.blackboard.screen_casting.services.ServiceMessage
import com.telnoza.blackboard.screen_casting.services.helpers.IntentAction
import com.telnoza.blackboard.screen_casting.services.helpers.NotificationHelper
import com.telnoza.blackboard.utils.showToast

/**
 * A casting screen: shows the layout, receives ForegroundService's messages while started, and asks
 * for the cast (screen capture) permission when the service waits for it.
 */
abstract class CastPermissionActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {

    /**
     * Lazy, as it needs the activity's context.
     */
    protected val notificationHelper by lazy { NotificationHelper(this) }

    private var permissionRequested = false

    private val castPermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                IntentAction.CastIntent(data).sendToAppService(this)
            } else {
                IntentAction.CastPermissionsDenied.sendToAppService(this)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // launchWhenStarted pauses the collection when the screen drops below STARTED and resumes
        // it on return.
        lifecycleScope.launchWhenStarted {
            ForegroundService.serviceMessageFlow.collect { onServiceMessage(it) }
        }
    }

    open fun onServiceMessage(serviceMessage: ServiceMessage) {
        if (serviceMessage !is ServiceMessage.ServiceState) return

        // Example: a waiting ServiceState opens the dialog and sets the flag; a repeat of that
        // state is ignored; a state that is not waiting clears the flag, so the next wait asks
        // again.
        if (!serviceMessage.waitingCastPermission) {
            permissionRequested = false
            return
        }
        if (permissionRequested) return
        permissionRequested = true
        val projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        try {
            castPermission.launch(projectionManager.createScreenCaptureIntent())
        } catch (e: ActivityNotFoundException) {
            showToast(this, getString(R.string.permission_activity_error_activity_not_found))
            // With no dialog to open, the outcome is reported to the service as a refusal, the
            // same as when the user declines.
            IntentAction.CastPermissionsDenied.sendToAppService(this)
        }
    }
}
