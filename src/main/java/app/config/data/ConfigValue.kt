/*
 * Lets config code use the audio-file entry app.data.music.ConfigValue by name.
 */
package app.config.data

typealias ConfigValue = app.data.music.ConfigValue
