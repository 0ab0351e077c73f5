/*
 * Runs the translator's main screen. The user types, pastes or dictates text, and a button press
 * starts a background TranslationTask while the progress indicator shows. onCreate wires the views
 * and click handling, writes first-run language defaults into the "New_MyApp_Settings"
 * preferences, and reads remote-config tags that decide whether promo images and banner ads
 * appear. Most button presses also go through showAdsIfDue, which advances the shared
 * AppSettings.adsCounter and shows or preloads an interstitial at remote-config thresholds. The
 * language pair is stored as three key pairs (str, speaklan, lan) that the swap button exchanges
 * together. Lifecycle methods pause, resume and release banner views and text-to-speech engines.
 */
package calvora.hinditobengalitranslator

import com.google.firebase.inappmessaging.FirebaseInAppMessaging

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import com.google.android.gms.ads.interstitial.InterstitialAd

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.suddenh4x.ratingdialog.AppRating
import com.suddenh4x.ratingdialog.DialogText
import com.suddenh4x.ratingdialog.GoogleReview

import androidx.activity.result.ActivityResultLauncher

import androidx.activity.result.contract.ActivityResultContracts

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity

import java.util.concurrent.atomic.AtomicBoolean

import backpress.BackCallback

import app.nativeads.AppSettings
import app.nativeads.AdPostRunnable
import app.nativeads.AppUpdater
import app.nativeads.ConsentFormDismissedListener
import app.nativeads.DialogButtonListener
import app.nativeads.GoogleMobileAdsConsentManager
import app.nativeads.InstallStateListener
import app.nativeads.KeyboardHidingDrawerListener
import app.nativeads.FullScreenCallback
import app.nativeads.AdLoadCallback
import app.nativeads.MainAdConsentListener
import app.nativeads.PromoImageClickListener
import app.nativeads.RatingCallback
import app.nativeads.ResultForwarder
import app.nativeads.TranslationDbHelper
import app.nativeads.TranslationHandler
import app.nativeads.TranslationTask
import app.nativeads.TtsInitListener
import app.nativeads.UpdateInfoListener
import app.nativeads.UpdateResultLogger

/**
 * Serves as its own drawer-item listener and view-click listener. onCreate registers this instance
 * for the navigation menu and for all ten buttons, so onNavigationItemSelected and onClick pick
 * their action by comparing ids.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    lateinit var appUpdater: AppUpdater
    /**
     * Holds the current language pair as display names (str1/str2), speech locales
     * (speaklan1/speaklan2) and codes (lan1/lan2). Every read uses "1" as the fallback, and
     * onCreate treats that fallback on str1 as a sign that the defaults are missing.
     */
    lateinit var settings: SharedPreferences
    lateinit var adp: TranslationDbHelper
    lateinit var toolbar: MaterialToolbar
    /**
     * Default preference file of the app, read here only for the font size.
     */
    lateinit var mSharedPreferences: SharedPreferences
    lateinit var header_spinner: MaterialTextView
    lateinit var footer_spinner: MaterialTextView
    lateinit var tvOutput: MaterialTextView
    lateinit var tv_lang1: MaterialTextView
    lateinit var tv_lang2: MaterialTextView
    lateinit var paste: ShapeableImageView
    lateinit var clear: ShapeableImageView
    lateinit var mic: ShapeableImageView
    lateinit var header_hearing: ShapeableImageView
    lateinit var copy: ShapeableImageView
    lateinit var share: ShapeableImageView
    lateinit var favorite: ShapeableImageView
    lateinit var footer_hearing: ShapeableImageView
    lateinit var imageView: ShapeableImageView
    lateinit var app_icon: ShapeableImageView
    lateinit var btnSwap: MaterialButton
    lateinit var btnSearch: FloatingActionButton
    lateinit var edit_Input: TextInputEditText
    lateinit var progressBar1: CircularProgressIndicator
    lateinit var navigationView: NavigationView
    lateinit var hide_header: LinearLayoutCompat
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    lateinit var mInAppMessaging: FirebaseInAppMessaging

    /**
     * Read by showAdsIfDue. Null means no ad is cached, and in that case reaching the show
     * threshold starts a new load instead of a show.
     */
    var interstitialAd: InterstitialAd? = null

    lateinit var adContainerView: FrameLayout
    lateinit var ad_top_view_container: FrameLayout

    /**
     * Created only in the branches of onCreate where the matching remote-config tag is not "come".
     * The lifecycle methods null-check both views before pause, resume or destroy.
     */
    var bottomAdView: AdView? = null
    var topAdView: AdView? = null

    /**
     * Each speak press replaces the matching engine with a fresh one. onPause, onStop and
     * onDestroy stop and shut down whichever engines exist but leave the references set.
     */
    var headerTextToSpeech: TextToSpeech? = null
    var footerTextToSpeech: TextToSpeech? = null

    val initializedFlag = AtomicBoolean(false)
    /**
     * onCreate reads values from this instance without fetching first, so each getString and
     * getLong returns whatever values are active at that moment.
     */
    val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Used only by the startActivityForResult fallback in startVoiceInput. onActivityResult
     * ignores results carrying any other request code.
     */
    val speechRequestCode = 100

    /**
     * Registered in onCreate against this activity's lifecycle, so the dispatcher removes it when
     * the activity is destroyed.
     */
    val backPressedCallback = BackCallback(this, 3)

    /**
     * Registered in a field initializer, so the registration happens during construction, before
     * the activity reaches STARTED, as registerForActivityResult requires. Results go to
     * ResultForwarder, not to onActivityResult.
     */
    val speechLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultForwarder(this))

    /**
     * Initialized on the thread that constructs the activity, so it binds to that thread's looper.
     * The !! throws if that thread has no looper.
     */
    val internalHandler = TranslationHandler(this, Looper.myLooper()!!, 3)

    /**
     * Called when MainActivity is created.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(2131558429)
        toolbar = findViewById(2131362486)

        // Set toolbar title
        toolbar.setTitle(resources.getString(2131951707))
        setSupportActionBar(toolbar)

        // Must be assigned before setupFirstRunDefaults runs, because that method writes its
        // defaults through this field.
        settings = getSharedPreferences("New_MyApp_Settings", Context.MODE_PRIVATE)

        // Handle first run default sharedpref settings
        setupFirstRunDefaults()

        adp = TranslationDbHelper(this)
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // If first_run setting doesn't persist, reset settings
        if (TextUtils.equals(settings.getString("str1", "1"), "1")) {
            val freshRunSettings = getSharedPreferences("firstRun", Context.MODE_PRIVATE)
            val editFreshSettings = freshRunSettings.edit()
            editFreshSettings.putBoolean("firstRun", true)
            editFreshSettings.apply()
            setupFirstRunDefaults()
        }

        // Listen to slide action
        val drawerLayout: DrawerLayout = findViewById(2131362076)
        // The toggle is added as a drawer listener so the toolbar icon animates with the drawer
        // slide. syncState then matches the icon to the drawer's current open or closed state.
        val toggler = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer)
        drawerLayout.addDrawerListener(toggler)

        // Correct hamburger and back arrow position for the current drawer state
        toggler.syncState()

        // Handle back press
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // NavigationView for drawer
        navigationView = findViewById(2131362282)
        // Index 0 is the first header view of the drawer. It holds the header layout and the promo
        // image found further down.
        val navMainLayout: View = navigationView.getHeaderView(0)

        // Banner containers and swap button
        ad_top_view_container = findViewById(2131361877)
        adContainerView = findViewById(2131361878)
        btnSwap = findViewById(2131361992)

        // Let MainActivity handle drawer item clicks
        navigationView.setNavigationItemSelectedListener(this)

        val navViewMenu: Menu = navigationView.menu
        // Null when the menu has no item with this id, and the consent code below null-checks it.
        // onNavigationItemSelected opens the privacy options form for the same id.
        val rateAppMenuItem: MenuItem? = navViewMenu.findItem(2131362346)

        // Widget access from layout
        header_spinner = findViewById(2131362148)
        footer_spinner = findViewById(2131362127)
        tv_lang1 = findViewById(2131362502)
        tv_lang2 = findViewById(2131362503)
        paste = findViewById(2131362332)
        clear = findViewById(2131362014)
        mic = findViewById(2131362232)
        header_hearing = findViewById(2131362144)
        copy = findViewById(2131362034)
        share = findViewById(2131362395)
        favorite = findViewById(2131362107)
        favorite.setImageResource(2131231038)
        footer_hearing = findViewById(2131362126)
        edit_Input = findViewById(2131362085)
        progressBar1 = findViewById(2131362347)
        tvOutput = findViewById(2131362501)
        btnSearch = findViewById(2131361991)

        // Set language labels
        tv_lang1.text = settings.getString("str1", "1")
        header_spinner.text = settings.getString("str1", "1")
        tv_lang2.text = settings.getString("str2", "1")
        footer_spinner.text = settings.getString("str2", "1")

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Looks up the in-app messaging component through the default FirebaseApp, enables
        // automatic data collection and lets messages display.
        mInAppMessaging = FirebaseApp.getInstance().get(FirebaseInAppMessaging::class.java)
        mInAppMessaging.isAutomaticDataCollectionEnabled = true
        mInAppMessaging.setMessagesSuppressed(false)

        // Starts loading an interstitial right away, so one may already be cached when
        // showAdsIfDue first reaches the "ads_count" threshold.
        loadInterstitialAd()

        hide_header = navMainLayout.findViewById(2131362151)
        imageView = navMainLayout.findViewById(2131362164)
        app_icon = findViewById(2131361936)

        // Promo images stay hidden while remote config marks them as test
        if (TextUtils.equals(remoteConfig.getString("other_appicon_tag"), "test")) {
            hide_header.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            app_icon.visibility = View.GONE
        } else {
            hide_header.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            app_icon.visibility = View.VISIBLE

            // Both image URLs come straight from remote config and Glide loads them asynchronously
            // into their views. The click listeners differ only by the index passed (0 for the
            // drawer image, 1 for the app icon).
            val remoteUrl = remoteConfig.getString("other_menudrawer_link")
            Glide.with(this).load(remoteUrl).into(imageView)

            imageView.setOnClickListener(PromoImageClickListener(this, 0))

            val remoteUrl2 = remoteConfig.getString("other_appicon_link")
            Glide.with(this).load(remoteUrl2).into(app_icon)

            app_icon.setOnClickListener(PromoImageClickListener(this, 1))
        }

        // Font size is stored as a string preference with "20" as the fallback. If the value does
        // not parse, AppSettings.textSize keeps whatever value it already held.
        val fontSizeValue = mSharedPreferences.getString(getString(2131951980), "20")
        try {
            AppSettings.textSize = Integer.parseInt(fontSizeValue!!)
        } catch (e: NumberFormatException) {
            println("Could not parse $e")
        }

        // Handle top banner ads
        if (TextUtils.equals(remoteConfig.getString("app_topbanner_tag"), "come")) {
            ad_top_view_container.visibility = View.VISIBLE
            ad_top_view_container.post(AdPostRunnable(this, 0))
        } else {
            // Otherwise an AdView is created with its ad unit id but is not added to the hidden
            // container. It still exists, so the lifecycle methods pause, resume and destroy it.
            topAdView = AdView(this)
            topAdView!!.setAdUnitId(resources.getString(2131951650))
            ad_top_view_container.visibility = View.GONE
        }

        // Handle bottom banner ads
        if (TextUtils.equals(remoteConfig.getString("app_bottombanner_tag"), "come")) {
            adContainerView.visibility = View.VISIBLE
            adContainerView.post(AdPostRunnable(this, 1))
        } else {
            bottomAdView = AdView(this)
            bottomAdView!!.setAdUnitId(resources.getString(2131951648))
            adContainerView.visibility = View.GONE
        }

        // The stored size is applied in scale-independent pixels, so it follows the user's font
        // scale.
        edit_Input.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize.toFloat())
        tvOutput.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize.toFloat())

        // Every button shares this activity as its listener. onClick picks the action from
        // view.id.
        btnSearch.setOnClickListener(this)
        paste.setOnClickListener(this)
        clear.setOnClickListener(this)
        mic.setOnClickListener(this)
        header_hearing.setOnClickListener(this)
        copy.setOnClickListener(this)
        share.setOnClickListener(this)
        favorite.setOnClickListener(this)
        footer_hearing.setOnClickListener(this)
        btnSwap.setOnClickListener(this)

        // Initialize app updater
        val updaterClient = AppUpdater()
        updaterClient.activity = this
        val appUpdateManagerInstance = AppUpdateManagerFactory.create(this)
        updaterClient.appUpdateManager = appUpdateManagerInstance
        val updateListener = InstallStateListener(updaterClient)
        updaterClient.installStateListener = updateListener
        if (appUpdateManagerInstance != null) {
            appUpdateManagerInstance.registerListener(updateListener)
        }
        // Registering here, inside onCreate, still comes before the activity is STARTED, which
        // registerForActivityResult requires. The 27 and the 28 used below only tell the two
        // UpdateResultLogger instances apart.
        updaterClient.updateFlowLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), UpdateResultLogger(27))
        appUpdater = updaterClient

        // Fetch app update info
        val updateManager = appUpdater.appUpdateManager
        if (updateManager != null) {
            val appUpdateInfoTask = updateManager.appUpdateInfo
            if (appUpdateInfoTask != null) {
                val updateInfoListener = UpdateInfoListener(updaterClient, 2)
                appUpdateInfoTask.addOnSuccessListener(ResultForwarder(updateInfoListener))
            }
        }
        val updateManager2 = appUpdater.appUpdateManager
        if (updateManager2 != null) {
            val appUpdateInfoTask = updateManager2.appUpdateInfo
            appUpdateInfoTask?.addOnFailureListener(UpdateResultLogger(28))
        }

        // Rating prompt through the in-app review
        val ratingDialog = AppRating.Builder(this)
        ratingDialog.b(2)

        val ratingContext = ratingDialog.activity
        val appContext = ratingContext.applicationContext ?: ratingContext
        val reviewManager = ReviewManagerFactory.create(appContext)
        ratingDialog.googleReview = GoogleReview(reviewManager)
        ratingDialog.dialogOptions.useGoogleInAppReview = true

        Log.i("awesome_app_rating", "Use in-app review from Google instead of the library dialog.")
        ratingDialog.dialogOptions.googleInAppReviewCompleteListener = RatingCallback
        ratingDialog.showIfMeetsConditions()

        // The second builder's thresholds are written straight into the "awesome_app_rate"
        // preference file: 5 launches, 5 launches before showing again, and 4 days before showing
        // again. apply() updates the in-memory values at once, so showIfMeetsConditions below
        // already sees them.
        val ratingDialog2 = AppRating.Builder(this)
        val ratingContext2 = ratingDialog2.activity
        Log.v("awesome_app_rating", "Set minimum launch times to 5.")
        val sharedRateFile = ratingContext2.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE)
        val editRateFile = sharedRateFile.edit()
        editRateFile.putInt("minimum_launch_times", 5)
        editRateFile.apply()

        ratingDialog2.b(3)
        val ratingContext3 = ratingDialog2.activity
        Log.v("awesome_app_rating", "Set minimum launch times to show the dialog again to 5.")
        val sharedRateFile2 = ratingContext3.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE)
        val editRateFile2 = sharedRateFile2.edit()
        editRateFile2.putInt("minimum_launch_times_to_show_again", 5)
        editRateFile2.apply()

        val ratingContext4 = ratingDialog2.activity
        Log.v("awesome_app_rating", "Set minimum days to show the dialog again to 4.")
        val sharedRateFile3 = ratingContext4.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE)
        val editRateFile3 = sharedRateFile3.edit()
        editRateFile3.putInt("minimum_days_to_show_again", 4)
        editRateFile3.apply()

        ratingDialog2.dontCountThisAsAppLaunch()

        val appRateTitle = resources.getString(2131951775)
        val titleSpanText = DialogText(appRateTitle)
        ratingDialog2.dialogOptions.titleText = titleSpanText
        ratingDialog2.showIfMeetsConditions()

        // Ad consent
        val adsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        googleMobileAdsConsentManager = adsConsentManager

        val menuItemListener = MainAdConsentListener(this, rateAppMenuItem)
        val debugSettings = ConsentDebugSettings.Builder(this)
            .build()
        val consentRequestParams = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()

        val onConsentSuccessListener = MainAdConsentListener(this, menuItemListener)
        val onConsentErrorListener = ResultForwarder(menuItemListener)
        adsConsentManager.consentInformation.requestConsentInfoUpdate(
            this,
            consentRequestParams,
            onConsentSuccessListener,
            onConsentErrorListener
        )

        // The item is visible only when privacy options are REQUIRED. For example, NOT_REQUIRED or
        // UNKNOWN hides it.
        if (rateAppMenuItem != null) {
            val privacyRequirementStatus =
                googleMobileAdsConsentManager.consentInformation.privacyOptionsRequirementStatus
            rateAppMenuItem.setVisible(privacyRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
        }

        // Listen to drawer events
        val drawerFlowListener = KeyboardHidingDrawerListener(this)
        drawerLayout.addDrawerListener(drawerFlowListener)
    }

    /**
     * First launches the recognizer through speechLauncher. If building or launching throws, the
     * same intent is rebuilt and sent with startActivityForResult and code 100, and that result
     * arrives in onActivityResult. The recognition language is speaklan1, which follows the swap
     * button.
     */
    fun startVoiceInput() {
        try {
            val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, settings.getString("speaklan1", "1"))
            speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(2131951985))
            speechLauncher.launch(speechIntent)

        } catch (e: Exception) {
            val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, settings.getString("speaklan1", "1"))
            speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(2131951985))

            try {
                startActivityForResult(speechIntent, speechRequestCode)
            } catch (notFound: ActivityNotFoundException) {
                Toast.makeText(this, getString(2131951984), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }


    /**
     * Sets default shared preferences values for the first run.
     */
    fun setupFirstRunDefaults() {
        val firstRunFile = getSharedPreferences("firstRun", Context.MODE_PRIVATE)
        val firstRunEditor = firstRunFile.edit()
        val isFirstRun = firstRunFile.getBoolean("firstRun", true)
        if (isFirstRun) {
            val appSettingsEditor = settings.edit()

            // Set default source and target languages
            appSettingsEditor.putString("lan1", "hi")
            appSettingsEditor.putString("lan2", "bn")
            appSettingsEditor.putString("speaklan1", "hi")
            appSettingsEditor.putString("speaklan2", "bn")
            appSettingsEditor.putString("str1", "Hindi")
            appSettingsEditor.putString("str2", "Bengali")
            appSettingsEditor.apply()

            firstRunEditor.putBoolean("firstRun", false)
            firstRunEditor.apply()
        }
    }

    /**
     * Loads the interstitial ad for show in between translation usage.
     */
    fun loadInterstitialAd() {
        val adsRequestBuilder = AdRequest.Builder()

        InterstitialAd.load(
            this,
            resources.getString(2131951649),
            adsRequestBuilder.build(),
            AdLoadCallback(this, 3)
        )
    }

    /**
     * Shows interstitial ad or loads next ad based on usage and RemoteConfig settings.
     */
    fun showAdsIfDue() {
        // AppSettings.adsCounter is compared with three remote-config thresholds, checked in order.
        // Reaching "ads_count" shows the cached interstitial (or loads one if none is cached) and
        // resets the counter to 2 rather than 0. Reaching "load_ads_count" preloads the next ad.
        // Reaching "in_app_ads_count" logs an analytics event only while "inapp_ads" is "on". Any
        // other value just increments. Because of the reset to 2, thresholds below 2 are never
        // reached again after the first show.
        if (AppSettings.adsCounter == remoteConfig.getLong("ads_count").toInt()) {
            AppSettings.adsCounter = 2
            if (interstitialAd != null) {
                // The content callback is attached before show(this) shows the ad, so dismissal and
                // failure events are delivered for this showing.
                interstitialAd!!.setFullScreenContentCallback(FullScreenCallback(this, 3))
                interstitialAd?.show(this)
            } else {
                loadInterstitialAd()
            }
        } else if (AppSettings.adsCounter == remoteConfig.getLong("load_ads_count").toInt()) {
            // At the preload threshold the counter is raised first, so the next press moves past
            // this branch and the load is not repeated.
            AppSettings.adsCounter++
            loadInterstitialAd()
        } else if (AppSettings.adsCounter == remoteConfig.getLong("in_app_ads_count").toInt()) {
            AppSettings.adsCounter++
            if (TextUtils.equals(remoteConfig.getString("inapp_ads"), "on")) {
                mFirebaseAnalytics.logEvent("open_inapp", Bundle())
            }
        } else {
            AppSettings.adsCounter++
        }
    }

    /**
     * Resumes the banner ads.
     */
    public override fun onResume() {
        super.onResume()
        if (bottomAdView != null) bottomAdView!!.resume()
        if (topAdView != null) topAdView!!.resume()
    }

    /**
     * Text-to-speech is stopped and shut down before super.onPause so speech does not continue
     * while the activity is paused. The banners are paused in the same pass.
     */
    override fun onPause() {
        if (headerTextToSpeech != null) {
            headerTextToSpeech!!.stop()
            headerTextToSpeech!!.shutdown()
        }
        if (footerTextToSpeech != null) {
            footerTextToSpeech!!.stop()
            footerTextToSpeech!!.shutdown()
        }
        // Banner views are paused here and resumed in onResume, and released with destroy()
        // in onDestroy.
        if (bottomAdView != null) bottomAdView!!.pause()
        if (topAdView != null) topAdView!!.pause()
        super.onPause()
    }

    /**
     * Repeats the text-to-speech shutdown from onPause for both engines.
     */
    public override fun onStop() {
        if (headerTextToSpeech != null) {
            headerTextToSpeech!!.stop()
            headerTextToSpeech!!.shutdown()
        }
        if (footerTextToSpeech != null) {
            footerTextToSpeech!!.stop()
            footerTextToSpeech!!.shutdown()
        }
        super.onStop()
    }

    /**
     * Unregisters the install-state listener from onCreate, then releases both speech engines and
     * both banner views before calling super.
     */
    override fun onDestroy() {
        // Unregister the update listener
        val updater = appUpdater
        val updateManager = updater.appUpdateManager
        if (updateManager != null) {
            val installListener = updater.installStateListener
            // The unregister call runs while holding the update manager's own monitor.
            synchronized(updateManager) {
                updateManager.unregisterListener(installListener!!)
            }
        }
        if (headerTextToSpeech != null) {
            headerTextToSpeech!!.stop()
            headerTextToSpeech!!.shutdown()
        }
        if (footerTextToSpeech != null) {
            footerTextToSpeech!!.stop()
            footerTextToSpeech!!.shutdown()
        }
        if (bottomAdView != null) bottomAdView!!.destroy()
        if (topAdView != null) topAdView!!.destroy()
        super.onDestroy()
    }

    /**
     * Handles text translation via the service in a new thread.
     * @param inputText The text to translate.
     */
    fun translateText(inputText: String?) {
        // The progress indicator is shown before the worker thread starts. The network request
        // runs off the main thread inside the TranslationTask.
        progressBar1.visibility = View.VISIBLE
        val translationTask = TranslationTask(
            inputText,
            11,
            this
        )
        // Each call starts a new thread. Earlier requests still running are not cancelled, so
        // several translations can overlap after quick presses.
        Thread(translationTask).start()
    }

    /**
     * Handles click events for all UI interaction.
     */
    override fun onClick(view: View) {
        // Ids are checked in a chain. Share and swap do not call showAdsIfDue. Every other button
        // does, whether or not its action succeeded.
        if (view.id == 2131361991) {
            // Search/translate button clicked
            val inputText = edit_Input.text.toString().trim { it <= ' ' }
            if (inputText.length > 0) {
                // With no connected network a snackbar is shown instead, and the tap still counts
                // toward the ad thresholds.
                if (isNetworkAvailable(this)) {
                    try {
                        translateText(edit_Input.text.toString().trim { it <= ' ' })
                        showAdsIfDue()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Snackbar.make(view, resources.getString(2131951740), Snackbar.LENGTH_SHORT).show()
                    showAdsIfDue()
                }
            } else {
                Snackbar.make(view, resources.getString(2131951776), Snackbar.LENGTH_SHORT).show()
                showAdsIfDue()
            }
        } else if (view.id == 2131362332) {
            // Paste button clicked
            try {
                val clipManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipManager.primaryClip
                val clipboardItem: ClipData.Item? = clipData?.getItemAt(0)
                if (clipboardItem != null) {
                    edit_Input.setText(clipboardItem.text.toString())
                }

                val inputText = edit_Input.text.toString().trim { it <= ' ' }
                if (inputText.length > 0) {
                    if (isNetworkAvailable(this)) {
                        try {
                            translateText(edit_Input.text.toString().trim { it <= ' ' })
                            showAdsIfDue()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Snackbar.make(
                            edit_Input,
                            resources.getString(2131951740),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        showAdsIfDue()
                    }
                } else {
                    Snackbar.make(
                        edit_Input,
                        resources.getString(2131951776),
                        Snackbar.LENGTH_SHORT
                    ).show()
                    showAdsIfDue()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Snackbar.make(
                    edit_Input,
                    resources.getString(2131951934),
                    Snackbar.LENGTH_SHORT
                ).show()
                showAdsIfDue()
            }
        } else if (view.id == 2131362014) {
            // Clear button clicked
            edit_Input.setText("")
            tvOutput.setText("")
            showAdsIfDue()
        } else if (view.id == 2131362232) {
            // Microphone button clicked
            edit_Input.setText("")
            try {
                startVoiceInput()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            showAdsIfDue()
        } else if (view.id == 2131362144) {
            // Header speak button clicked
            headerTextToSpeech?.shutdown()
            headerTextToSpeech = TextToSpeech(this, TtsInitListener(this, 0))
            showAdsIfDue()
        } else if (view.id == 2131362034) {
            // Copy output button clicked
            if (tvOutput.text.toString().length > 0) {
                val clipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("key", tvOutput.text.toString())
                clipboardManager.setPrimaryClip(clipData)
                Snackbar.make(view, resources.getString(2131951992), Snackbar.LENGTH_SHORT).show()
            } else {
                Snackbar.make(view, resources.getString(2131951773), Snackbar.LENGTH_SHORT).show()
            }
            showAdsIfDue()
        } else if (view.id == 2131362395) {
            // Share button clicked
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(2131951976))
            shareIntent.putExtra(Intent.EXTRA_TEXT, tvOutput.text.toString())
            startActivity(Intent.createChooser(shareIntent, resources.getString(2131951707)))
        } else if (view.id == 2131362107) {
            // Favorite button clicked
            adp.open()
            val outputText = tvOutput.text.toString().trim { it <= ' ' }

            if (outputText.length > 0) {
                val inputData =
                    edit_Input.text.toString().trim { it <= ' ' }
                val favData =
                    tvOutput.text.toString().trim { it <= ' ' }
                val lang1Code = settings.getString("lan1", "1")
                val lang2Code = settings.getString("lan2", "1")
                // Bind values follow the placeholders in order: fav is set to "1" on rows whose
                // strlang1 equals the trimmed input, strLang2 the trimmed output, taglang1 the
                // lan1 code and taglang2 the lan2 code.
                val sqlParams = arrayOf(
                    "1", inputData,
                    favData, lang1Code, lang2Code
                )

                val db: SQLiteDatabase = adp.database!!
                db.execSQL(
                    "update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?",
                    sqlParams
                )

                // The filled icon and the snackbar follow the update call without checking how
                // many rows it changed.
                favorite.setImageResource(2131231037)
                Snackbar.make(
                    view,
                    resources.getString(2131951644),
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                // With empty output no database write happens, and the icon is set back to the
                // drawable first set in onCreate.
                favorite.setImageResource(2131231038)
                Snackbar.make(
                    view,
                    resources.getString(2131951916),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            showAdsIfDue()

        } else if (view.id == 2131362126) {
            // Footer speak button clicked
            footerTextToSpeech?.shutdown()
            footerTextToSpeech = TextToSpeech(this, TtsInitListener(this, 1))
            showAdsIfDue()
        } else if (view.id == 2131361992) {
            // Swap languages button clicked

            val scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.swap_scale)
            btnSwap.startAnimation(scaleAnimation)

            // Swaps two values through concatenation. Example: str1 "Hindi" and str2 "Bengali"
            // give "HindiBengali" (length 12). Cutting at 12 - 7 = 5 gives "Hindi", which becomes
            // the new str2, and the rest "Bengali" becomes the new str1. The same steps are
            // repeated below for the speech locales and the codes.
            val prefsEditor = settings.edit()
            val source1 = settings.getString("str1", "1")
            val source2 = settings.getString("str2", "1")
            val swapped1 = source1 + source2
            val length1 = swapped1.length
            val str2 = settings.getString("str2", "1")
            val len2 = str2!!.length
            val str2Result = swapped1.substring(0, length1 - len2)
            val str1Len = str2Result.length
            val str1Result = swapped1.substring(str1Len)
            prefsEditor.putString("str1", str1Result)
            prefsEditor.putString("str2", str2Result)
            prefsEditor.apply()
            // apply() updates the in-memory preferences at once, so these reads already return the
            // swapped names.
            tv_lang1.text = settings.getString("str1", "1")
            header_spinner.text = settings.getString("str1", "1")
            tv_lang2.text = settings.getString("str2", "1")
            footer_spinner.text = settings.getString("str2", "1")

            // Same swap for the speech locales, so startVoiceInput listens in the new source
            // language. Example: "hi" + "bn" cut at 4 - 2 = 2 gives speaklan2 "hi" and speaklan1
            // "bn".
            val speech1 = settings.getString("speaklan1", "1")
            val speech2 = settings.getString("speaklan2", "1")
            val swappedSpeech = speech1 + speech2
            val speechLen1 = swappedSpeech.length
            val speech2Val = settings.getString("speaklan2", "1")
            val speechLen2 = speech2Val!!.length
            val speech2Result = swappedSpeech.substring(0, speechLen1 - speechLen2)
            val speech1Len = speech2Result.length
            val speech1Result = swappedSpeech.substring(speech1Len)
            prefsEditor.putString("speaklan1", speech1Result)
            prefsEditor.putString("speaklan2", speech2Result)
            prefsEditor.apply()

            // Same swap for the language codes, which the favorite update and TranslationTask's
            // caller context read.
            val lang1 = settings.getString("lan1", "1")
            val lang2 = settings.getString("lan2", "1")
            val swappedLang = lang1 + lang2
            val langLen1 = swappedLang.length
            val lang2Val = settings.getString("lan2", "1")
            val langLen2 = lang2Val!!.length
            val lang2Result = swappedLang.substring(0, langLen1 - langLen2)
            val lang1Len = lang2Result.length
            val lang1Result = swappedLang.substring(lang1Len)
            prefsEditor.putString("lan1", lang1Result)
            prefsEditor.putString("lan2", lang2Result)
            prefsEditor.apply()

            // Retranslates the current input right after the swap. This branch reports problems
            // with toasts instead of snackbars.
            val inputData = edit_Input.text.toString().trim { it <= ' ' }
            if (inputData.length > 0) {
                if (isNetworkAvailable(this)) {
                    try {
                        translateText(edit_Input.text.toString().trim { it <= ' ' })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(this, resources.getString(2131951740), Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toast.makeText(this, resources.getString(2131951776), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Opens the drawer item's screen, or the privacy options form, and closes the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.history -> startActivity(Intent(this, HistoryActivity::class.java))
            R.id.favorites -> startActivity(Intent(this, FavoriteActivity::class.java))
            2131362346 -> UserMessagingPlatform.showPrivacyOptionsForm(
                this, ConsentFormDismissedListener(MainAdConsentListener(this, item), 0)
            )
        }
        findViewById<DrawerLayout>(2131362076).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Handles the results returned from the speech recognizer.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the fallback path from startVoiceInput (code 100) when the recognizer
        // returned RESULT_OK with data. A cancelled recognition leaves the cleared input empty.
        if ((requestCode == speechRequestCode) && (resultCode == RESULT_OK) && (data != null)) {
            val recognized = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (recognized != null) {
                // Takes the first entry of the result list, which the recognizer ranks as its best
                // match.
                edit_Input.setText(recognized[0])
            } else {
                Toast.makeText(this, resources.getString(2131951935), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    companion object {
        /**
         * Hides the banner containers and shows a dialog that loads a native ad.
         */
        fun showNativeAdDialog(mainActivity: MainActivity) {
            mainActivity.adContainerView.visibility = View.GONE
            mainActivity.ad_top_view_container.visibility = View.GONE

            val alertDialogBuilder = MaterialAlertDialogBuilder(mainActivity, 2132017152)
            val dialogTitle = mainActivity.resources.getString(2131952003)
            alertDialogBuilder.setTitle(dialogTitle)
            val nativeAdView = mainActivity.layoutInflater.inflate(2131558480, null)
            alertDialogBuilder.setView(nativeAdView)
            // Not cancelable, so a back press or an outside touch cannot dismiss the dialog. Only
            // the two buttons, whose listeners get indexes 0 and 1, close it.
            alertDialogBuilder.setCancelable(false)

            // Create a native ad loader builder for the dialog view
            val adUnitId = mainActivity.resources.getString(2131951646)
            val loaderBuilder = AdLoader.Builder(mainActivity, adUnitId)

            // Set the native ad listener
            val nativeAdListener = MainAdConsentListener(nativeAdView, mainActivity)
            loaderBuilder.forNativeAd(nativeAdListener)

            // Build the ad loader and request an ad
            val adLoaderInstance: AdLoader = loaderBuilder.build()
            val adRequestBuilder = AdRequest.Builder()
            adLoaderInstance.loadAd(adRequestBuilder.build())

            val dialogOk = mainActivity.resources.getString(2131951735)
            val okListener = DialogButtonListener(mainActivity, 0)
            alertDialogBuilder.setPositiveButton(dialogOk, okListener)

            val dialogCancel = mainActivity.resources.getString(2131951779)
            val cancelListener = DialogButtonListener(mainActivity, 1)
            alertDialogBuilder.setNegativeButton(dialogCancel, cancelListener)
            alertDialogBuilder.create().show()
        }

        /**
         * Checks if an active network connection is present.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val connectManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if ((connectManager.activeNetworkInfo != null) && connectManager.activeNetworkInfo!!.isConnected) {
                return true
            }
            return false
        }
    }
}
