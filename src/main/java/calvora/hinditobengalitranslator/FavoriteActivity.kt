/*
 * Reuses HistoryActivity's whole screen, changing only the query, which keeps rows whose fav is 1,
 * and the native ad listener; a tap still opens TranslateActivity.
 */
package calvora.hinditobengalitranslator

import app.nativeads.FavoriteAdPopulator
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Lists the favourite translations, newest first.
 */
class FavoriteActivity : HistoryActivity() {
    override val query =
        "select rowid as _id, strlang1, strLang2, taglang1, taglang2, fav from translator where fav = 1 order by rowid desc"

    override fun nativeAdListener(): NativeAd.OnNativeAdLoadedListener = FavoriteAdPopulator(window.decorView, this, 0)

    companion object {
        // Delegates to the shared binder so both lists fill native ads the same way.
        fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) = HistoryActivity.populateNativeAdView(nativeAd, adView)
    }
}
