/*
 * A copy-on-write list, so listeners can be added or removed while an event is being delivered.
 * Null entries are allowed and are skipped.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.callback.PlayCallBackListener
import java.util.concurrent.CopyOnWriteArrayList

/** The listeners that hear every event of VideoPlayerManager. */
object PlayCallBackManager {
    val listeners = CopyOnWriteArrayList<PlayCallBackListener?>()
}
