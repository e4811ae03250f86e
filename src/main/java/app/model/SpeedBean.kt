/*
 * Serializable record of one speed test, where every field is a nullable String defaulting to
 * empty.
 */
package app.model

import java.io.Serializable

class SpeedBean:Serializable {
    var wifiName: String? = ""
    var deviceName: String? = ""
    var downSpeed: String? = ""
    var upSpeed: String? = ""
    var nds: String? = ""
    var createTime: String? = ""
}
