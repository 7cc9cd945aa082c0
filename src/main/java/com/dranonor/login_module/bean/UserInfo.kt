package com.dranonor.login_module.bean

/**
 * The signed-in user as the server returns it from login and the start-up sign-in: the session
 * tokens and the member.
 */
class UserInfo {
    var accessToken: String? = null
    var refreshToken: String? = null
    var userKey: String? = null
    var memberInfo: MemberInfoBean? = null

    /**
     * The member, also answered alone by /mobile/member/info. A device signed in by its user code
     * has an account but no phone number.
     */
    class MemberInfoBean {
        var id: Int = 0
        var account: String? = null
        var phoneNum: String? = null
        var userCode: String? = null
        var isVip: Boolean = false

        /** "yyyy-MM-dd HH:mm:ss", or "" for no membership. */
        var vipCloseTime: String? = null
    }
}
