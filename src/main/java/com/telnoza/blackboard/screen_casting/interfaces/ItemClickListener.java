/*
 * Single-method callback that receives the int position of a clicked item.
 */
package com.telnoza.blackboard.screen_casting.interfaces;

public interface ItemClickListener {
    void click(int position);
}
