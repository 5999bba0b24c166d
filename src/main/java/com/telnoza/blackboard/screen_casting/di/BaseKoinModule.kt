/*
 * Declares QWERTY as a single: it is built from the application context on first injection, and
 * the same instance then goes to every requester.
 */
package com.telnoza.blackboard.screen_casting.di

import com.telnoza.blackboard.utils.QWERTY
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin definitions, started in WhiteBoardApp: one QWERTY for the application, injected
 * by the board and the PDF screen.
 */
fun getBaseKoinModule(): Module = module {
    single { QWERTY(androidContext()) }
}
