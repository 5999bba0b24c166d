package com.telnoza.blackboard.screen_casting.logging

import android.content.Context
import java.io.File

/** The folder XLog's file printer writes to: "logs" in the app's own cache. */
fun getLogFolder(context: Context): String = File(context.cacheDir, "logs").absolutePath
