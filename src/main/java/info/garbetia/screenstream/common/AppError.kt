/*
 * Splits app errors into open fatal and fixable throwable kinds.
 */
package info.garbetia.screenstream.common

sealed class AppError : Throwable() {
    open class FatalError : AppError()
    open class FixableError : AppError()
}
