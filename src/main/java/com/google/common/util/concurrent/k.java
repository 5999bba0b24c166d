package com.google.common.util.concurrent;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public final class k implements Callable {
    public final Method a;
    public final Object b;
    public final Object[] c;

    public k(Method a, Object b, Object[] c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final Object call() throws Exception {
        // Passes the stored method, receiver and arguments unchanged to SimpleTimeLimiter$1.a,
        // returning its result.
        return SimpleTimeLimiter$1.a(this.a, this.b, this.c);
    }
}
