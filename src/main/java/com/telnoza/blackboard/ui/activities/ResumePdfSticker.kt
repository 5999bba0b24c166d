package com.telnoza.blackboard.ui.activities

/**
 * Small wrapper to call createPdfSticker() from onResume.
 */
internal suspend fun resumePdfSticker(activity: DrawBoardActivity) {
    // Suspends until createPdfSticker finishes, so callers must be in a coroutine.
    activity.createPdfSticker()
}
