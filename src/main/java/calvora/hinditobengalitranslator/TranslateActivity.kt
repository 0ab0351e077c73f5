/*
 * Shows one translation pair passed in through the launching intent: the source and target text,
 * their language tags and a favorite flag. onCreate reads those extras, sizes both text views from
 * a shared-preferences value and labels each side with its locale's display language. It also uses
 * remote config to decide whether each banner slot is shown. Clicks go through onClick to copy,
 * share, speak or toggle the favorite, and every click path ends in maybeShowAds, which steps a
 * counter shared in AppSettings against remote config thresholds. Lifecycle callbacks stop speech
 * and pause, resume or destroy the banner views.
 */
package calvora.hinditobengalitranslator

import android.text.TextUtils

import android.preference.PreferenceManager

import com.google.firebase.inappmessaging.FirebaseInAppMessaging

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import com.google.android.gms.ads.interstitial.InterstitialAd

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import app.nativeads.AdLoadCallback
import app.nativeads.AdPostRunnable
import app.nativeads.AppSettings
import app.nativeads.FullScreenCallback
import app.nativeads.SpeechInitListener
import app.nativeads.TranslationDbHelper

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics

import com.google.android.material.snackbar.Snackbar

import backpress.BackCallback

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.Locale

class TranslateActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Source text from the intent extra "strLang1"; it fills etInput and is read back from that
     * view when the favorite is toggled.
     */
    var textsource: String? = null
    var texttarget: String? = null
    /**
     * Language tags of the two sides; they become display names in onCreate and are part of the
     * row match in the favorite update.
     */
    var tagsource: String? = null
    var tagtarget: String? = null
    lateinit var header_spinner: MaterialTextView
    lateinit var footer_spinner: MaterialTextView
    /**
     * Favorite state as a string: exactly "1" means favorited, and any other value, including
     * null, is treated as not favorited.
     */
    var fav: String? = null
    lateinit var etInput: MaterialTextView
    lateinit var tvOutput: MaterialTextView
    lateinit var header_copy: ShapeableImageView
    lateinit var copy: ShapeableImageView
    lateinit var favorite: ShapeableImageView
    lateinit var adp: TranslationDbHelper
    /**
     * One speech engine per side, so the two speak buttons can be torn down and rebuilt
     * independently.
     */
    var textToSpeechEngine: TextToSpeech? = null
    var textToSpeechEngine1: TextToSpeech? = null
    lateinit var share: ShapeableImageView
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    lateinit var header_hearing: ShapeableImageView
    lateinit var footer_hearing: ShapeableImageView
    lateinit var mSharedPreferences: SharedPreferences
    val remoteconfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    var mInterstitialAd: InterstitialAd? = null
    lateinit var mInAppMessaging: FirebaseInAppMessaging
    lateinit var ad_top_view_container: FrameLayout
    lateinit var adContainerView: FrameLayout
    /**
     * Non-null only when remote config did not select the posted-runnable path, so the lifecycle
     * methods touch a banner only in that case.
     */
    var topbanner: AdView? = null
    var bottombanner: AdView? = null
    /**
     * Added to onBackPressedDispatcher in onCreate with this activity as lifecycle owner, so it
     * only receives back events while the activity is active.
     */
    val callback = BackCallback(this, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translate)
        val toolbar: MaterialToolbar = findViewById(R.id.materialToolbar)
        toolbar.title = resources.getString(R.string.app_name)
        setSupportActionBar(toolbar)
        // supportActionBar is nullable, so the up arrow is enabled only when the toolbar was
        // installed as the action bar.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.show()
        }
        adp = TranslationDbHelper(this)
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        favorite = findViewById(R.id.imaddfvrttr)
        textsource = intent.getStringExtra("strLang1")
        texttarget = intent.getStringExtra("strLang2")
        tagsource = intent.getStringExtra("tagLang1")
        tagtarget = intent.getStringExtra("tagLang2")
        header_spinner = findViewById(R.id.headerstoolbar)
        footer_spinner = findViewById(R.id.footertoolbar)
        fav = intent.getStringExtra("Fav")
        header_copy = findViewById(R.id.copyTxtFrom)
        copy = findViewById(R.id.copyTxtTo)
        etInput = findViewById(R.id.resultFrom)
        tvOutput = findViewById(R.id.resultTo)
        share = findViewById(R.id.imshare)
        header_hearing = findViewById(R.id.speakTxtFrom)
        footer_hearing = findViewById(R.id.speakTxt)
        //firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // In-app messaging is fetched from the default FirebaseApp and left unsuppressed;
        // maybeShowAds later logs the "open_inapp" analytics event.
        mInAppMessaging = FirebaseApp.getInstance().get(FirebaseInAppMessaging::class.java)
        mInAppMessaging.isAutomaticDataCollectionEnabled = true
        mInAppMessaging.setMessagesSuppressed(false)
        // Starts an interstitial load right away, so one may be ready by the time the click
        // counter reaches the show threshold.
        loadInterstitialAd()
        //on back pressed
        onBackPressedDispatcher.addCallback(this, callback)
        ad_top_view_container = findViewById(R.id.adview)
        // Only the exact string "come" makes the container visible and posts AdPostRunnable to it
        // after layout; any other value takes the else branch.
        if (TextUtils.equals(remoteconfig.getString("app_topbanner_tag"), "come")){
            ad_top_view_container.visibility = View.VISIBLE
            ad_top_view_container.post(AdPostRunnable(this, 0))
        }else{
            // This banner gets only an ad unit id while its container is GONE, but the field is
            // now non-null, so onPause, onResume and onDestroy will act on it.
            topbanner = AdView(this)
            topbanner!!.setAdUnitId(resources.getString(R.string.banner_home_header))
            ad_top_view_container.visibility = View.GONE
        }
        adContainerView = findViewById(R.id.adViewc)
        if (TextUtils.equals(remoteconfig.getString("app_bottombanner_tag"), "come")){
            adContainerView.visibility = View.VISIBLE
            adContainerView.post(AdPostRunnable(this, 1))
        }else{
            bottombanner = AdView(this)
            bottombanner!!.setAdUnitId(resources.getString(R.string.banner_home_footer))
            adContainerView.visibility = View.GONE
        }

        // Picks the starting heart icon from the intent flag: heart3 for "1" and heart2 otherwise.
        // The favorite handler swaps the same two drawables.
        if (TextUtils.equals(fav, "1")){
            favorite.setImageResource(R.drawable.heart3)
        }else{
            favorite.setImageResource(R.drawable.heart2)
        }
        //text size code
        val size = mSharedPreferences.getString(getString(R.string.slider), "20")
        // The slider value is stored as a string with a default of "20". For example, "18" gives
        // 18 sp on both views, while a non-numeric value is printed and leaves
        // AppSettings.textSize at whatever it already held.
        try {
            AppSettings.textSize = size!!.toInt()
        } catch (nfe: NumberFormatException) {
            println("Could not parse $nfe")
        }
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize.toFloat())
        etInput.text = textsource
        tvOutput.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize.toFloat())
        tvOutput.text = texttarget
        // A null tag becomes the string "null" through toString before the locale lookup, so the
        // call itself never gets null.
        header_spinner.text = Locale.forLanguageTag(tagsource.toString()).displayLanguage
        footer_spinner.text = Locale.forLanguageTag(tagtarget.toString()).displayLanguage
        header_copy.setOnClickListener(this)
        header_hearing.setOnClickListener(this)
        copy.setOnClickListener(this)
        share.setOnClickListener(this)
        favorite.setOnClickListener(this)
        footer_hearing.setOnClickListener(this)
    }

    override fun onClick(view: View) {

        // Both the copied and the nothing-to-copy branches call maybeShowAds, so the ad counter
        // moves on every tap, even when the clipboard is left unchanged.
        if (view.id == R.id.copyTxtFrom) {
            if (etInput.text.toString().isNotEmpty()){
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("key", etInput.text.toString())
                clipboard.setPrimaryClip(clip)
                Snackbar.make(view, resources.getString(R.string.Copied_text), Snackbar.LENGTH_SHORT).show()
                maybeShowAds()
            }else{
                Snackbar.make(view, resources.getString(R.string.Any_text), Snackbar.LENGTH_SHORT).show()
                maybeShowAds()
            }
        } else if (view.id == R.id.speakTxtFrom) {
            // Each tap builds a new engine and replaces the field, so the earlier one is shut down
            // first.
            textToSpeechEngine?.shutdown()
            // The listener receives the tapped view and side index 0; the target-side button uses
            // index 1 with its own engine field.
            textToSpeechEngine = TextToSpeech(this, SpeechInitListener(this, view, 0))
            maybeShowAds()
        } else if (view.id == R.id.copyTxtTo) {
            if (tvOutput.text.toString().isNotEmpty()){
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("key", tvOutput.text.toString())
                clipboard.setPrimaryClip(clip)
                Snackbar.make(view, resources.getString(R.string.Copied_text), Snackbar.LENGTH_SHORT).show()
                maybeShowAds()
            }else{
                Snackbar.make(view, resources.getString(R.string.Any_text), Snackbar.LENGTH_SHORT).show()
                maybeShowAds()
            }
        } else if (view.id == R.id.imshare) {
            // Only the target text is shared, with the noun string as the subject and the app name
            // as the chooser title.
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.noun))
            sendIntent.putExtra(Intent.EXTRA_TEXT, tvOutput.text.toString())
            startActivity(Intent.createChooser(sendIntent, resources.getString(R.string.app_name)))
            maybeShowAds()
        } else if (view.id == R.id.imaddfvrttr) {
            // The helper is opened before its database is read; the non-null assertion throws if
            // open left database unset.
            adp.open()
            // Flips the stored flag. If fav is "1", the row is set to "0" and the icon becomes
            // heart2. Otherwise the row is set to "1" and the icon becomes heart3. The row is
            // matched on the trimmed texts and both tags. If no row matches, the table stays as it
            // was, but fav and the icon still flip.
            if (TextUtils.equals(fav, "1")) {
                val value = "0"
                val strlang1 = etInput.text.toString().trim { it <= ' ' }
                val strlang2 = tvOutput.text.toString().trim { it <= ' ' }
                val db: SQLiteDatabase = adp.database!!
                db.execSQL(
                    "update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?",
                    arrayOf(value, strlang1, strlang2, tagsource, tagtarget)
                )
                fav = value
                favorite.setImageResource(R.drawable.heart2)
                Snackbar.make(view, resources.getString(R.string.Unfavorite), Snackbar.LENGTH_SHORT).show()
                maybeShowAds()
            } else {
                val value = "1"
                val strlang1 = etInput.text.toString().trim { it <= ' ' }
                val strlang2 = tvOutput.text.toString().trim { it <= ' ' }
                val db: SQLiteDatabase = adp.database!!
                db.execSQL(
                    "update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?",
                    arrayOf(value, strlang1, strlang2, tagsource, tagtarget)
                )
                fav = value
                favorite.setImageResource(R.drawable.heart3)
                Snackbar.make(view, resources.getString(R.string.Favorite), Snackbar.LENGTH_SHORT).show()
                maybeShowAds()
            }

        } else if (view.id == R.id.speakTxt) {
            textToSpeechEngine1?.shutdown()
            textToSpeechEngine1 = TextToSpeech(this, SpeechInitListener(this, view, 1))
            maybeShowAds()
        }
    }

    //stop speech and pause banners
    override fun onPause() {
        // The engines are stopped and shut down but the fields keep their references; the next
        // speak tap calls shutdown on the old engine again before replacing it.
        if (textToSpeechEngine != null) {
            textToSpeechEngine!!.stop()
            textToSpeechEngine!!.shutdown()
        }
        if (textToSpeechEngine1 != null) {
            textToSpeechEngine1!!.stop()
            textToSpeechEngine1!!.shutdown()
        }

        if (bottombanner != null){
            bottombanner!!.pause()
        }
        if (topbanner != null){
            topbanner!!.pause()
        }
        super.onPause()
    }

    //shut down speech engines and banners
    override fun onDestroy() {
        // Same speech teardown as onPause; banners are destroyed here rather than paused.
        if (textToSpeechEngine != null) {
            textToSpeechEngine!!.stop()
            textToSpeechEngine!!.shutdown()
        }
        if (textToSpeechEngine1 != null) {
            textToSpeechEngine1!!.stop()
            textToSpeechEngine1!!.shutdown()
        }
        if (bottombanner != null){
            bottombanner!!.destroy()
        }
        if (topbanner != null){
            topbanner!!.destroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause by resuming only banners that were created; speech engines are not
        // recreated until the next tap.
        if (bottombanner != null){
            bottombanner!!.resume()
        }
        if (topbanner != null){
            topbanner!!.resume()
        }
    }

    override fun onStop() {
        // Repeats the speech teardown from onPause in case onStop runs without that path having
        // cleared speech.
        if (textToSpeechEngine != null) {
            textToSpeechEngine!!.stop()
            textToSpeechEngine!!.shutdown()
        }
        if (textToSpeechEngine1 != null) {
            textToSpeechEngine1!!.stop()
            textToSpeechEngine1!!.shutdown()
        }
        super.onStop()
    }

    //toolbar back button
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow finishes the activity, and the item is still passed to super.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    //click counter decides when to show or preload the interstitial, or fire the in-app message event
    fun maybeShowAds(){
        // The thresholds are checked in order, so if two remote values are equal the earlier
        // branch wins. Example with ads_count 6, load_ads_count 4 and in_app_ads_count 5: at
        // counter 4 an ad is loaded and the counter becomes 5. At 5 the event may be logged and
        // the counter becomes 6. At 6 the ad is shown, or loaded if absent, and the counter resets
        // to 2. Two plain increments then bring it back to 4.
        if (AppSettings.adsCounter == remoteconfig.getLong("ads_count").toInt()){
            AppSettings.adsCounter = 2
            if (mInterstitialAd != null) {
                // The callback is attached before show so full-screen events for this ad reach
                // FullScreenCallback with index 4.
                mInterstitialAd!!.setFullScreenContentCallback(FullScreenCallback(this, 4))
                mInterstitialAd?.show(this)
            } else {
                loadInterstitialAd()
            }
        } else if (AppSettings.adsCounter == remoteconfig.getLong("load_ads_count").toInt()){
            AppSettings.adsCounter += 1
            loadInterstitialAd()
        } else if (AppSettings.adsCounter == remoteconfig.getLong("in_app_ads_count").toInt()){
            AppSettings.adsCounter += 1
            // The event is logged only when "inapp_ads" is exactly "on"; the counter has already
            // advanced either way.
            if (TextUtils.equals(
                    remoteconfig.getString("inapp_ads"), "on")){

                val bundle = Bundle()
                mFirebaseAnalytics.logEvent("open_inapp", bundle)
            }
        } else{
            AppSettings.adsCounter += 1
        }
    }

    fun loadInterstitialAd() {
        // A fresh request each time; the loaded ad or the failure is passed to AdLoadCallback with
        // index 4, the same index maybeShowAds uses for FullScreenCallback.
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            resources.getString(R.string.interstitial_features),
            adRequest,
            AdLoadCallback(this, 4)
        )
    }

    companion object {
        const val defaultFlag: Int = 0
    }
}
