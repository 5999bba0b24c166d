/*
 * Holds one sticker's id, transform matrix and flip flag, each nullable.
 */
package com.telnoza.blackboard.views

import android.graphics.Matrix

data class StickerModel(val itemId: String?,val itemMatrix: Matrix?,val itemFlipped: Boolean?);
