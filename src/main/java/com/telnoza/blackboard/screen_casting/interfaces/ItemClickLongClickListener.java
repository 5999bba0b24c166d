/*
 * Callback pair that reports a click or a long click by position, the same shape as
 * ChooseMediaListener.
 */
package com.telnoza.blackboard.screen_casting.interfaces;

public interface ItemClickLongClickListener {
    void onClick(int position);

    void onLongClick(int position);
}
