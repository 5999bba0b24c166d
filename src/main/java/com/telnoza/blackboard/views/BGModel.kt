/*
 * Wraps a single mutable background Drawable in a plain holder class.
 */
package com.telnoza.blackboard.views

import android.graphics.drawable.Drawable

class BGModel(var bgDrawable: Drawable)
