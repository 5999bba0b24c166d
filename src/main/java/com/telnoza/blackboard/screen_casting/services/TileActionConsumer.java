/*
 * Consumer that casts each value to Integer and hands it to TileActionService's companion handler.
 * A value that is not an Integer throws ClassCastException.
 */
package com.telnoza.blackboard.screen_casting.services;

import java.util.function.Consumer;

public final class TileActionConsumer implements Consumer {
    @Override
    public final void accept(Object value) {
        TileActionService.Companion.handleTileAction((Integer) value);
    }
}
