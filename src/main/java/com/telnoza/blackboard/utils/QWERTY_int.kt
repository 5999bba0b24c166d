/*
 * Logs the package name and value1 + value2 once when built and again from each method.
 */
package com.telnoza.blackboard.utils

import android.content.Context
import android.util.Log

class QWERTY_int(private val context: Context, private val value1: Int, private val value2: Int) {
    val m: Context = context

    init {
        Log.i("TAG", "from QWERTY..............   : " + context.packageName + "  -  " + (value1 + value2))
    }

    fun doSomething() {
        Log.i("TAG", "from QWERTY..............   do something: " + context.packageName)
    }

    fun doSomething2(context: Context, x: Int, y: Int) {
        // The package name comes from the context argument, and the logged sum is the stored
        // value1 + value2.
        Log.i("TAG", "from QWERTY..............   do something2: " + context.packageName + "  -  " + (value1 + value2))
    }

}
