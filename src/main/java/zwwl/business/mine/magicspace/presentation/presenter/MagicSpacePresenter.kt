/*
 * Connects the magic-space use case to its view. loadData passes the case to UseCaseHandler, and
 * whatever result the handler delivers goes straight to showMagicSpace.
 */
package zwwl.business.mine.magicspace.presentation.presenter

import com.alvobex.passportservicecontainer.UseCaseHandler
import zwwl.business.mine.magicspace.domain.MagicSpaceCase
import zwwl.business.mine.magicspace.presentation.view.contract.MagicSpaceView

class MagicSpacePresenter(
    private val magicSpaceCase: MagicSpaceCase,
    private val useCaseHandler: UseCaseHandler,
    private val view: MagicSpaceView
) {
    fun loadData() {
        useCaseHandler.execute(magicSpaceCase) { view.showMagicSpace(it) }
    }
}
