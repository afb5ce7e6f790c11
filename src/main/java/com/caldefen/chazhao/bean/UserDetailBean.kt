/*
 * Gson holder for the user detail. BaseActivity.requestMember turns member_time into a membership
 * flag, and InformationActivity shows name.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/user/detail. data is null when the token is not accepted.
 */
class UserDetailBean {
    val data: DataBean? = null

    class DataBean {
        /** Numeric, sent as a string. */
        lateinit var id: String
        lateinit var name: String
        /**
         * avatar is nullable, so an account without one reads as null instead of throwing.
         */
        var avatar: String? = null
        /** End of the membership in epoch seconds, as a string; null when not a member. */
        val member_time: String? = null
        /** Number of logins, as a string. */
        lateinit var login_num: String
        /** "1" for a tourist account. */
        lateinit var is_tourist: String
    }
}
