/*
 * Shows the translator table as a two-line list, source text over translation, newest row first,
 * and opens a tapped row in TranslateActivity with its texts, language tags and favourite flag as
 * extras. onCreate builds an empty adapter and starts one native ad load. onResume fills the
 * adapter from a fresh query, and onDestroy releases the cursor. Subclasses change the list by
 * overriding query and nativeAdListener. populateNativeAdView binds a native ad's assets into its
 * view and is shared with FavoriteActivity.
 */
package calvora.hinditobengalitranslator

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RatingBar
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.nativeads.HistoryAdPopulator
import app.nativeads.TranslationDbHelper
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Lists the stored translations, newest first; a tap opens one in TranslateActivity. The list is
 * read again each time the screen comes back to the front.
 */
open class HistoryActivity : AppCompatActivity(), AdapterView.OnItemClickListener {
    /**
     * rowid is aliased to _id because cursor adapters require that column; the column order, 1 to
     * 5 after _id, is what onItemClick reads by index.
     */
    open val query = "select rowid as _id, strlang1, strLang2, taglang1, taglang2, fav from translator order by rowid desc"
    lateinit var adp: TranslationDbHelper
    lateinit var adapter: SimpleCursorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setSupportActionBar(findViewById(R.id.materialToolbar))
        adp = TranslationDbHelper(this)
        // The adapter starts with no cursor, and flag 0 turns off automatic requery, so the rows
        // change only in onResume.
        adapter = SimpleCursorAdapter(
            this, android.R.layout.simple_list_item_2, null, arrayOf("strlang1", "strLang2"),
            intArrayOf(android.R.id.text1, android.R.id.text2), 0
        )
        val list = findViewById<ListView>(R.id.list)
        list.adapter = adapter
        list.onItemClickListener = this
        // The listener comes from an open method so a subclass can send the loaded ad to its own
        // populator.
        AdLoader.Builder(this, getString(R.string.native_ad)).forNativeAd(nativeAdListener()).build()
            .loadAd(AdRequest.Builder().build())
    }

    open fun nativeAdListener(): NativeAd.OnNativeAdLoadedListener = HistoryAdPopulator(window.decorView, this, 0)

    override fun onResume() {
        super.onResume()
        // changeCursor closes the previous cursor. Each return to the screen therefore swaps in
        // fresh rows, such as a row starred elsewhere, without keeping old cursors open.
        adapter.changeCursor(adp.open().database!!.rawQuery(query, null))
    }

    override fun onDestroy() {
        // Passing null closes the last cursor before the activity goes away.
        adapter.changeCursor(null)
        super.onDestroy()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // getItem returns the adapter's cursor moved to this position, so the reads below come
        // from the tapped row.
        val row = adapter.getItem(position) as Cursor
        val intent = Intent(this, TranslateActivity::class.java)
        intent.putExtra("strLang1", row.getString(1))
        intent.putExtra("strLang2", row.getString(2))
        intent.putExtra("tagLang1", row.getString(3))
        intent.putExtra("tagLang2", row.getString(4))
        // fav is an integer column read here as text, for example "1" for a favourite.
        intent.putExtra("Fav", row.getString(5))
        startActivity(intent)
    }

    companion object {
        /**
         * Fills a native ad view with the ad's assets.
         */
        fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
            // Every asset view is looked up in the ad layout and registered first; the fills below
            // read them back through the ad view.
            adView.mediaView = adView.findViewById(R.id.ad_media)
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

            (adView.headlineView as TextView).text = nativeAd.headline
            val media = adView.mediaView
            // The layout must contain ad_media, or the assertion throws here.
            media!!.setMediaContent(nativeAd.mediaContent)

            // A missing text asset becomes INVISIBLE, which keeps its space so the layout does not
            // shift.
            if (nativeAd.body == null) {
                adView.bodyView!!.visibility = View.INVISIBLE
            } else {
                adView.bodyView!!.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                adView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                adView.callToActionView!!.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                // A missing icon becomes GONE instead, which frees its space.
                adView.iconView!!.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
                adView.iconView!!.visibility = View.VISIBLE
            }

            if (nativeAd.price == null) {
                adView.priceView!!.visibility = View.INVISIBLE
            } else {
                adView.priceView!!.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }

            if (nativeAd.store == null) {
                adView.storeView!!.visibility = View.INVISIBLE
            } else {
                adView.storeView!!.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }

            if (nativeAd.starRating == null) {
                adView.starRatingView!!.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar?)?.rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView!!.visibility = View.VISIBLE
            }

            if (nativeAd.advertiser == null) {
                adView.advertiserView!!.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView!!.visibility = View.VISIBLE
            }

            // This is called last, after every asset view is set and filled, so the ad is tied to
            // the finished view.
            adView.setNativeAd(nativeAd)
        }
    }
}
