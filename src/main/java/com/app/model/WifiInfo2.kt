/*
 * Holds one WiFi network's ssid, bssid and level as an immutable value.
 */
package com.app.model

data class WifiInfo2(val ssid: String, val bssid: String, val level: Int)
