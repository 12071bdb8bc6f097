package com.velbevel.devplayer.vpn.activties

import android.os.Bundle
import app.listeners.BaseActivity
import com.velbevel.hulktv.R

/**
 * Stand-in for the VPN screen: no VPN client is part of this build, so the screen only says so.
 * The buttons that open it (the add-a-profile chooser's, the dashboard's) are hidden or switched
 * off by the code.
 */
class VPNConnectActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpn_connect)
    }
}
