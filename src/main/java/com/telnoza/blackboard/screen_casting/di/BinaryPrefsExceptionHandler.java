package com.telnoza.blackboard.screen_casting.di;

import com.ironz.binaryprefs.event.ExceptionHandler;

// Forwards BinaryPrefs errors to the handler defined in the Koin module.
public final class BinaryPrefsExceptionHandler implements ExceptionHandler {
    /**
     * Passes each exception on unchanged and adds no handling of its own.
     */
    @Override
    public final void handle(Exception exception) {
        BaseKoinModuleKt$baseKoinModule$1$1.onException(exception);
    }
}
