package com.telnoza.blackboard.screen_casting.configs.ui

import android.app.Activity
import androidx.viewbinding.ViewBinding

/**
 * The binding is made on first use, so after setContentView.
 */
fun <T : ViewBinding> Activity.viewBinding(initializer: () -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE, initializer)
