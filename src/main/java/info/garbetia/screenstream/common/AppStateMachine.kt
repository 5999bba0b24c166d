/*
 * Declares a state machine contract that is driven by Events passed to sendEvent, with Effect
 * subtypes for client and traffic statistics, connection changes and public state.
 */
package info.garbetia.screenstream.common

import android.content.Intent

interface AppStateMachine {
    open class Event {
        object StartStream : Event()
        object StopStream : Event()
        object CastPermissionsDenied : Event()
        class StartProjection(val intent: Intent) : Event()
        object RecoverError : Event()
        object RequestPublicState : Event()

        /**
         * Prints only the class name, such as StartStream, instead of the default hash-suffixed
         * form.
         */
        override fun toString(): String = javaClass.simpleName
    }

    sealed class Effect {
        sealed class Statistic : Effect() {
            class Clients(val clients: List<Client>) : Statistic()
            class Traffic(val traffic: List<TrafficPoint>) : Statistic()
        }

        object ConnectionChanged : Effect()

        abstract class PublicState : Effect()
    }

    fun sendEvent(event: Event, timeout: Long = 0)
    fun destroy()
}
