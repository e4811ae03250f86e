package app.ui.settings

/**
 * Lets code in app.ui.settings reach the WiFi home fragment by its short name.
 */
typealias WifiSpeedFragment = app.ui.settings.wifi.WifiSpeedFragment
