/*
 * Callbacks taking a room id; DragViewGroup calls only onJoinRoom, on a tap, and passes null.
 */
package com.jalnoren.qyl.widget.viewgrop;

/**
 * DragViewGroup 的回调：点击时 onJoinRoom。
 */
public interface OnVideoDragListener {
    void onJoinRoom(String roomId);

    void onCloseRoom(String roomId);
}
