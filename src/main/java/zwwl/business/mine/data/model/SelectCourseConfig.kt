/*
 * Nullable fields filled from the course config; any key missing from it stays null.
 */
package zwwl.business.mine.data.model

/**
 * Course links of the mine page, from the remote config "eduhd_android_sydetra_course_config".
 */
class SelectCourseConfig {
    var order_url: String? = null
    var coupon_url: String? = null
    var shopping_cart_url: String? = null
    var class_times_url: String? = null
    var show_class_times: Int? = null
}
