/*
 * Holds a reflective method, its receiver and its arguments, and on call() passes all three
 * unchanged to SimpleTimeLimiter$1.a, returning whatever that yields.
 */
package com.google.common.util.concurrent;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public final class k implements Callable {
    public final Method method;
    public final Object target;
    public final Object[] args;

    public k(Method method, Object target, Object[] args) {
        this.method = method;
        this.target = target;
        this.args = args;
    }

    @Override
    public final Object call() throws Exception {
        return SimpleTimeLimiter$1.a(this.method, this.target, this.args);
    }
}
