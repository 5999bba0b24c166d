package com.telnoza.blackboard.utils

/**
 * Width and height of the largest picture the device records or the board draws.
 */
data class RecordingInfo(val width: Int, val height: Int)
