/*
 * Callback pair that reports either a click or a long click at an int position.
 */
package com.telnoza.blackboard.screen_casting.interfaces;

public interface ChooseMediaListener {
    void onClick(int position);

    void onLongClick(int position);
}
