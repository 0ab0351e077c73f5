package app.nativeads

/**
 * MainActivity's names for the shared AppSettings.
 */
object AppState {
    var textSize by AppSettings::textSize
    var clickCount by AppSettings::adsCounter
}
