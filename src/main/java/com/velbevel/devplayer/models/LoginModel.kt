package com.velbevel.devplayer.models

import com.google.gson.annotations.SerializedName

/** The panel's answer to a log-in (player_api.php without an action). */
class LoginModel {
    @SerializedName("user_info")
    var userInfo: UserInfoModel? = null

    @SerializedName("server_info")
    var serverInfo: ServerInfoModel? = null
}

/** The account part of the log-in answer; auth 1 means the user and password were accepted. */
class UserInfoModel {
    var auth: Int = 0
    var username: String? = null
    var status: String? = null
    @SerializedName("exp_date")
    var expDate: String? = null
    @SerializedName("is_trial")
    var isTrial: String? = null
    @SerializedName("active_cons")
    var activeCons: String? = null
    @SerializedName("created_at")
    var createdAt: String? = null
    @SerializedName("max_connections")
    var maxConnections: String? = null
}

class ServerInfoModel {
    var url: String? = null
    var port: String? = null
    @SerializedName("server_protocol")
    var serverProtocol: String? = null
}
