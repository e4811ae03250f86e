/*
 * Makes GuideFragment another name for WifiSpeedFragment, with no subclass or wrapper.
 */
package core.ui.fragment.guide

typealias GuideFragment = app.ui.settings.wifi.WifiSpeedFragment
