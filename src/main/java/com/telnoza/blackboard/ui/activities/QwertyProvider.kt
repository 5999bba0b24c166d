package com.telnoza.blackboard.ui.activities

import android.content.ComponentCallbacks
import com.telnoza.blackboard.utils.QWERTY
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves QWERTY from the Koin scope of the given component on each call
class QwertyProvider
    (private val caller: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> QWERTY {

    // Nothing is cached: each invocation goes through the scope again, with the qualifier and
    // parameters forwarded unchanged.
    @OptIn(KoinInternalApi::class)
    override fun invoke(): QWERTY =
        caller.getKoinScope().get(QWERTY::class, qualifier, parameters)
}
