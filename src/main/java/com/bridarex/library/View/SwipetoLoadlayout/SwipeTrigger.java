/*
 * Contract for a trigger view's lifecycle: prepare, move by an offset, release, complete and
 * reset.
 */
package com.bridarex.library.View.SwipetoLoadlayout;

public interface SwipeTrigger {

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();

}
