/*
 * Encodes a command as a string extra that names it, plus a nested Intent for CastIntent, and
 * fromIntent decodes it back. Callers either attach the command to an intent of their own or send
 * it straight to ForegroundService through startService.
 */
package com.telnoza.blackboard.screen_casting.services.helpers

import android.content.Context
import android.content.Intent
import com.telnoza.blackboard.screen_casting.services.ForegroundService

/**
 * The commands the casting screens and the tile send to ForegroundService, carried as intent
 * extras.
 */
sealed class IntentAction(private val name: String) {
    object StartStream : IntentAction("StartStream")
    object StopStream : IntentAction("StopStream")
    object CastPermissionsDenied : IntentAction("CastPermissionsDenied")
    class CastIntent(val intent: Intent) : IntentAction("CastIntent")

    /**
     * Mutates and returns the same intent, so calls can be chained.
     */
    fun addToIntent(intent: Intent): Intent {
        intent.putExtra(EXTRA_ACTION, name)
        if (this is CastIntent) intent.putExtra(EXTRA_CAST_INTENT, this.intent)
        return intent
    }

    fun sendToAppService(context: Context) {
        context.startService(addToIntent(Intent(context, ForegroundService::class.java)))
    }

    companion object {
        private const val EXTRA_ACTION = "com.telnoza.blackboard.screen_casting.EXTRA_ACTION"
        private const val EXTRA_CAST_INTENT = "com.telnoza.blackboard.screen_casting.EXTRA_CAST_INTENT"

        /**
         * The strings matched here must equal the constructor names. A null intent, a missing or
         * unknown name, or a CastIntent extra without its nested intent all give null.
         */
        @Suppress("DEPRECATION")
        fun fromIntent(intent: Intent?): IntentAction? = when (intent?.getStringExtra(EXTRA_ACTION)) {
            "StartStream" -> StartStream
            "StopStream" -> StopStream
            "CastPermissionsDenied" -> CastPermissionsDenied
            "CastIntent" -> intent.getParcelableExtra<Intent>(EXTRA_CAST_INTENT)?.let { CastIntent(it) }
            else -> null
        }
    }
}
