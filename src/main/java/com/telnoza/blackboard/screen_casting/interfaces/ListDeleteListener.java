/*
 * Callback that asks its implementer to delete the item at the given position.
 */
package com.telnoza.blackboard.screen_casting.interfaces;

public interface ListDeleteListener {
    void deleteItem(int position);
}
