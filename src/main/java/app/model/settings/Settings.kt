/*
 * Describes settings by position. BaseSettings asks a subclass for twenty-three Setting entries
 * and twelve keys. SettingFactory builds entries and keys. SettingName gives each of the
 * twenty-three positions its ordinal word. SettingDefault gives each of the first twelve keys its
 * own number as its default.
 */
package app.model.settings

/** Settings by position; each pairs a name with a key. */
abstract class BaseSettings {
    /**
     * Positions run from first to twenty-third, and a subclass must return a Setting for every one
     * of them.
     */
    abstract fun firstSetting(): Setting
    abstract fun secondSetting(): Setting
    abstract fun thirdSetting(): Setting
    abstract fun fourthSetting(): Setting
    abstract fun fifthSetting(): Setting
    abstract fun sixthSetting(): Setting
    abstract fun seventhSetting(): Setting
    abstract fun eighthSetting(): Setting
    abstract fun ninthSetting(): Setting
    abstract fun tenthSetting(): Setting
    abstract fun eleventhSetting(): Setting
    abstract fun twelfthSetting(): Setting
    abstract fun thirteenthSetting(): Setting
    abstract fun fourteenthSetting(): Setting
    abstract fun fifteenthSetting(): Setting
    abstract fun sixteenthSetting(): Setting
    abstract fun seventeenthSetting(): Setting
    abstract fun eighteenthSetting(): Setting
    abstract fun nineteenthSetting(): Setting
    abstract fun twentiethSetting(): Setting
    abstract fun twentyFirstSetting(): Setting
    abstract fun twentySecondSetting(): Setting
    abstract fun twentyThirdSetting(): Setting
    /**
     * Keys stop at the twelfth, eleven fewer than the settings, so several settings must share
     * keys.
     */
    abstract fun firstKey(): SettingKey
    abstract fun secondKey(): SettingKey
    abstract fun thirdKey(): SettingKey
    abstract fun fourthKey(): SettingKey
    abstract fun fifthKey(): SettingKey
    abstract fun sixthKey(): SettingKey
    abstract fun seventhKey(): SettingKey
    abstract fun eighthKey(): SettingKey
    abstract fun ninthKey(): SettingKey
    abstract fun tenthKey(): SettingKey
    abstract fun eleventhKey(): SettingKey
    abstract fun twelfthKey(): SettingKey
}

/** A key identified by its default value. */
data class SettingKey(val defaultValue: Any?)

/**
 * Being a data class, two settings are equal when both name and key are equal. SettingKey is also
 * a data class, so two keys with the same default are equal and hash alike.
 */
data class Setting(val name: String, val key: SettingKey)

/**
 * Builds settings and keys for code that calls statically. Entries.entry makes a Setting, and
 * Types.key makes a SettingKey.
 */
object SettingFactory {
    object Entries {
        @JvmStatic fun entry(name: String, key: SettingKey) = Setting(name, key)
    }

    object Types {
        /**
         * Worked example: key(SettingDefault.fifthKeyValue()) gives SettingKey(defaultValue = 5),
         * which equals any other key built from 5.
         */
        @JvmStatic fun key(defaultValue: Any?) = SettingKey(defaultValue)
    }
}

/**
 * Each name is the position's ordinal in camel case, e.g. twentyFirstSettingName() returns
 * "twentyFirst" and twelfthSettingName() returns "twelfth".
 */
object SettingName {
    @JvmStatic fun firstSettingName() = "first"
    @JvmStatic fun secondSettingName() = "second"
    @JvmStatic fun thirdSettingName() = "third"
    @JvmStatic fun fourthSettingName() = "fourth"
    @JvmStatic fun fifthSettingName() = "fifth"
    @JvmStatic fun sixthSettingName() = "sixth"
    @JvmStatic fun seventhSettingName() = "seventh"
    @JvmStatic fun eighthSettingName() = "eighth"
    @JvmStatic fun ninthSettingName() = "ninth"
    @JvmStatic fun tenthSettingName() = "tenth"
    @JvmStatic fun eleventhSettingName() = "eleventh"
    @JvmStatic fun twelfthSettingName() = "twelfth"
    @JvmStatic fun thirteenthSettingName() = "thirteenth"
    @JvmStatic fun fourteenthSettingName() = "fourteenth"
    @JvmStatic fun fifteenthSettingName() = "fifteenth"
    @JvmStatic fun sixteenthSettingName() = "sixteenth"
    @JvmStatic fun seventeenthSettingName() = "seventeenth"
    @JvmStatic fun eighteenthSettingName() = "eighteenth"
    @JvmStatic fun nineteenthSettingName() = "nineteenth"
    @JvmStatic fun twentiethSettingName() = "twentieth"
    @JvmStatic fun twentyFirstSettingName() = "twentyFirst"
    @JvmStatic fun twentySecondSettingName() = "twentySecond"
    @JvmStatic fun twentyThirdSettingName() = "twentyThird"
}

/** Default of the n-th key: its number. */
object SettingDefault {
    /**
     * Each value is returned as Any so it fits SettingKey's defaultValue. The Int is boxed, so
     * Java callers receive an Integer, e.g. 1.
     */
    @JvmStatic fun firstKeyValue(): Any = 1
    @JvmStatic fun secondKeyValue(): Any = 2
    @JvmStatic fun thirdKeyValue(): Any = 3
    @JvmStatic fun fourthKeyValue(): Any = 4
    @JvmStatic fun fifthKeyValue(): Any = 5
    @JvmStatic fun sixthKeyValue(): Any = 6
    @JvmStatic fun seventhKeyValue(): Any = 7
    @JvmStatic fun eighthKeyValue(): Any = 8
    @JvmStatic fun ninthKeyValue(): Any = 9
    @JvmStatic fun tenthKeyValue(): Any = 10
    @JvmStatic fun eleventhKeyValue(): Any = 11
    @JvmStatic fun twelfthKeyValue(): Any = 12
}
