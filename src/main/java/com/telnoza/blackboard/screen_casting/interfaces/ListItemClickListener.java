/*
 * Single-method callback that receives the position of a clicked item.
 */
package com.telnoza.blackboard.screen_casting.interfaces;

public interface ListItemClickListener {
    void onClick(int position);
}
