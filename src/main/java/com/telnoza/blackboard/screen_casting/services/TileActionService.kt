/*
 * Backs a quick-settings tile that shows and toggles the stream. The stream state is the latest
 * value replayed by ForegroundService.serviceMessageFlow, read both when the tile is shown and
 * when it is tapped. A tap while streaming sends StopStream to the service; otherwise it opens
 * AppActivity carrying StartStream. The companion asks the system to add the tile and logs the
 * system's answer.
 */
package com.telnoza.blackboard.screen_casting.services

import android.app.Activity
import android.app.PendingIntent
import android.app.StatusBarManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.TileService
import android.util.Log
import com.telnoza.blackboard.R
import com.telnoza.blackboard.screen_casting.configs.AppActivity
import com.telnoza.blackboard.screen_casting.services.helpers.IntentAction
import info.garbetia.screenstream.common.getLog
import java.util.function.Consumer

/**
 * The quick-settings tile: active while the screen streams; a tap stops the stream, or opens the
 * casting screen with StartStream.
 */
class TileActionService : TileService() {

    override fun onStartListening() {
        super.onStartListening()
        // qsTile is nullable; with no tile there is nothing to refresh.
        val tile = qsTile ?: return
        if (isStreaming()) ApiCompat.setTileActive(tile) else ApiCompat.setTileInactive(tile)
        tile.updateTile()
    }

    override fun onClick() {
        super.onClick()
        if (isStreaming()) {
            IntentAction.StopStream.sendToAppService(this)
            return
        }
        // Started from a service rather than an activity, the activity needs
        // FLAG_ACTIVITY_NEW_TASK to get a task of its own.
        val intent = IntentAction.StartStream.addToIntent(AppActivity.getStartIntent(this))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Request code 1: the notification's PendingIntent for AppActivity has 0, and extras do not tell them apart.
            startActivityAndCollapse(PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_IMMUTABLE))
        } else {
            @Suppress("DEPRECATION")
            startActivityAndCollapse(intent)
        }
    }

    /**
     * False when nothing has been replayed yet or the last message is not a ServiceState, so the
     * tile then shows inactive and a tap starts a stream.
     */
    private fun isStreaming() =
        (ForegroundService.serviceMessageFlow.replayCache.lastOrNull() as? ServiceMessage.ServiceState)?.isStreaming == true

    companion object {
        private const val TAG = "TileActionService"

        /**
         * requestAddTileService is a platform API from API 33. The system's result code reaches
         * the consumer on the activity's main executor.
         */
        fun askToAddTile(activity: Activity) {
            (activity.getSystemService(Context.STATUS_BAR_SERVICE) as StatusBarManager).requestAddTileService(
                ComponentName(activity, TileActionService::class.java),
                activity.getString(R.string.screen_mirroring),
                Icon.createWithResource(activity, R.drawable.ic_cast),
                activity.mainExecutor,
                @Suppress("UNCHECKED_CAST")
                (TileActionConsumer() as Consumer<Int>)
            )
        }

        /**
         * The system's answer to askToAddTile (StatusBarManager.TILE_ADD_REQUEST_RESULT_*).
         */
        fun handleTileAction(result: Int) {
            Log.i(TAG, getLog("handleTileAction", "result: $result"))
        }
    }
}
