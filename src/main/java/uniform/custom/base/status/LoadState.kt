/*
 * The four display states a status layout can switch between.
 */
package uniform.custom.base.status

/** What the page shows: nothing to show, loading, a network error, or its content. */
enum class LoadState {
    EMPTY, LOADING, NETERROR, CONTENT
}
