/*
 * One selectable reason: its text and whether it is checked.
 */
package zwwl.business.replay.reason.data.model

import uniform.custom.kt.noarg.NoArg

@NoArg
data class ReasonDetailsEntity(
	var reason_content: String?,
	var isChecked: Boolean
)
