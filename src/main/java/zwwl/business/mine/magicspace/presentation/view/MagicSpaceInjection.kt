/*
 * Creates the magic-space use case; each call returns a new instance.
 */
package zwwl.business.mine.magicspace.presentation.view

import zwwl.business.mine.magicspace.domain.MagicSpaceCase

object MagicSpaceInjection {
    fun provideMagicSpaceCase(): MagicSpaceCase = MagicSpaceCase()
}
