package zwwl.business.update.force.data.model

import uniform.custom.kt.noarg.NoArg

/**
 * Parsed from eduhd_android_sydetra_update_config: the newest version, whether it must be
 * installed, its apk path on the API host and what it brings.
 */
@NoArg
data class XPageUpdateEntity(var version_name: String?,
                             var force: Boolean,
                             var apk_url: String?,
                             var desc: String?)
