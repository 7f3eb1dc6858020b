/*
 * Hooks a screen implements: its content, view setup, data loading and retrying after an error.
 */
package service.net.base

/** What a view-model screen gives its base class. */
interface BaseView {
    /** A layout resource id (Int) or a View. */
    fun getContentLayout(): Any?

    fun initView()

    fun initData()

    /** Called from the error state of the state layout. */
    fun retry()
}
