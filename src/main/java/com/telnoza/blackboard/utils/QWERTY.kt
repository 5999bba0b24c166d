/*
 * Logs the package name of the context passed at construction. doSomething2 logs its context
 * argument's package name and x + y.
 */
package com.telnoza.blackboard.utils

import android.content.Context
import android.util.Log

class QWERTY(private val context: Context) {
    val m: Context = context

    fun doSomething() {
        Log.i("TAG", "from QWERTY..............   do something: " + context.packageName)
    }

    fun doSomething2(context: Context, x: Int, y: Int) {
        Log.i("TAG", "from QWERTY..............   do something2: " + context.packageName + "  -  " + (x + y))
    }

}
