/*
 * Wraps a Kotlin Function0 as a Java Function; apply passes the held function and the key to a
 * static ConcurrentMap helper and returns that result.
 */
package app.stream;

import io.ktor.util.collections.ConcurrentMap;

import java.util.function.Function;

import kotlin.jvm.functions.Function0;

public final class ConcurrentMapFunction implements Function {
    public final Function0 function;
    public ConcurrentMapFunction(Function0 function) {
        this.function = function;
    }
    @Override
    public final Object apply(Object key) {
        return ConcurrentMap.a(function, key);
    }
}
