/*
 * Forwards lifecycle events to a WhiteBoardApp, but only ON_START, and only on the specific-event
 * pass rather than the onAny pass, calls its onMoveToForeground. With a MethodCallsLogger
 * supplied, the call happens only if the logger approves it for call type 1; with none, it happens
 * unconditionally.
 */
package com.telnoza.blackboard;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WhiteBoardApp_LifecycleAdapter implements GeneratedAdapter {
    public final WhiteBoardApp mReceiver;

    public WhiteBoardApp_LifecycleAdapter(WhiteBoardApp receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
        }
    }
}
