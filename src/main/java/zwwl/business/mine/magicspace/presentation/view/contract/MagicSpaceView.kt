/*
 * The callback that receives the magic-space counts for display.
 */
package zwwl.business.mine.magicspace.presentation.view.contract

import zwwl.business.mine.magicspace.data.model.MagicSpaceEntity

interface MagicSpaceView {
    /**
     * Called on the main thread; entity is null when loading failed.
     */
    fun showMagicSpace(entity: MagicSpaceEntity?)
}
