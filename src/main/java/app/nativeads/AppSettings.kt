package app.nativeads

/**
 * Settings shared by all screens: the text size and the one tap counter behind the interstitial
 * cadence.
 */
object AppSettings {
    var textSize = 20
    /**
     * One counter for every screen, so taps anywhere share one cadence.
     */
    var adsCounter = 0
}
