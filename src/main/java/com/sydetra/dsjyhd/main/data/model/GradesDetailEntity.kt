/*
 * Grade id and name, shown by GradeAdapter; the name may be null.
 */
package com.sydetra.dsjyhd.main.data.model

import uniform.custom.kt.noarg.NoArg

@NoArg
data class GradesDetailEntity(
	var grade_id: Int,
	var grade_name: String?
)
