package com.sydetra.dsjyhd.main.data.model

import uniform.custom.kt.noarg.NoArg

/** One student of the account; isdefault is 1 for the student currently chosen. */
@NoArg
data class StudentDetailEntity(
	var no: Long,
	var name: String?,
	var isdefault: Int
)
