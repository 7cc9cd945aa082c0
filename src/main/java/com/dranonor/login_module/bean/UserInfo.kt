package com.dranonor.login_module.bean

/**
 * The signed-in member as the server returns it from login and the start-up sign-in.
 */
class UserInfo {
    var id: Int = 0
    var account: String? = null
    var phoneNum: String? = null
    var userCode: String? = null
    var userKey: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var memberInfo: MemberInfoBean? = null

    /**
     * Membership, from /mobile/member/info: vipStatus 1 is a member until vipCloseTime
     * ("yyyy-MM-dd HH:mm:ss").
     */
    class MemberInfoBean {
        var vipStatus: Int = 0
        var vipCloseTime: String? = null
    }
}
