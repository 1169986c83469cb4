package net.dorromex.dashboard.presentation

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.ListDiffAdapter
import com.google.firebase.messaging.FirebaseMessaging
import net.dorromex.app.R
import net.dorromex.auth.presentation.AuthActivity
import net.dorromex.cash_in.presentation.CashInActivity
import net.dorromex.cash_out.presentation.CashOutActivity
import net.dorromex.digital_goods.presentation.WeldeLinActivity
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.presentation.KycActivity
import net.dorromex.notification.NotificationActivity
import net.dorromex.pay_bills.presentation.PayBillsActivity
import net.dorromex.qr_code.constant.QrType
import net.dorromex.qr_code.presentation.QrCodeActivity
import net.dorromex.qr_scan.presentation.QrScannerActivity
import net.dorromex.send_money.presentation.SendMoneyActivity
import net.dorromex.settings.presentation.SettingsActivity
import net.dorromex.transaction_form.presentation.TransactionActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import profile.ProfileInformationFragment
import standin.backend.Config
import testsupport.StandInBackendRule
import testsupport.clickable
import testsupport.logIn
import testsupport.started
import testsupport.tapService
import testsupport.visibleTexts
import testsupport.waitFor
import testsupport.withText
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Area B: the dashboard hub after a real log-in against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    /**
     * One captured instant anchors both the re-KYC expiry and the banner window, so all relative
     * times agree.
     */
    private val now = Instant.now()
    private val config = Config().apply {
        // Every seeded user shares PIN and this device's messaging token as a paired device;
        // [block] sets the rest.
        fun user(mobile: String, level: String, block: Config.SeedUser.() -> Unit = {}) = users.add(Config.SeedUser().apply {
            this.mobile = mobile; pin = PIN; walletLevel = level
            pairedDevices = listOf(FirebaseMessaging.getInstance().token.result)
            block()
        })
        user(ANA, "1") { firstName = "Ana"; lastName = "Cruz"; balance = 1500.0 }
        user(BASIC, "0") { firstName = "Ben"; kycStatus = "REVIEWING" }
        // Ten days and one hour ahead: the extra hour keeps the whole-day count at 10 even after
        // setup time passes, which the "10 days" text and `countStateFlow == 10` checks expect.
        user(REKYC, "2") { firstName = "Cai"; reKycExpired = now.plus(10, ChronoUnit.DAYS).plus(1, ChronoUnit.HOURS).toString() }
        // The banner is live from an hour ago until an hour from now, covering the test run.
        marketingBanner.startTime = now.minus(1, ChronoUnit.HOURS).toString()
        marketingBanner.endTime = now.plus(1, ChronoUnit.HOURS).toString()
    }

    @get:Rule
    val standIn = StandInBackendRule(config)

    // ---- helpers ----------------------------------------------------------------------------------------------

    private lateinit var controller: org.robolectric.android.controller.ActivityController<DashboardActivity>

    /**
     * Logs in before the activity is built, so the dashboard loads that user's data; the
     * controller is kept for later recreate, pause and resume calls.
     */
    private fun home(mobile: String = ANA): DashboardActivity {
        logIn(mobile, PIN)
        controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val activity = controller.get()
        waitFor("the service grid") { items(activity, R.id.rv_services).isNotEmpty() }
        return activity
    }

    /** Calls the stand-in backend with the logged-in user's session, as the app's client does. */
    private fun call(method: String, path: String, json: String? = null): String {
        val koin = org.koin.core.context.GlobalContext.get()
        val client = koin.get<app.network2.ApiClientFactory>().authClient.value.callFactory()
        // GET goes without a body; any other method without JSON gets an empty JSON body, as
        // OkHttp refuses POST and PUT with no body.
        val body = (json ?: if (method == "GET") null else "").let { it?.toRequestBody("application/json".toMediaType()) }
        val request = okhttp3.Request.Builder().url(standIn.backend.baseUrl() + path).method(method, body).build()
        // `use` closes the response after reading its body as text; a missing body throws.
        return client.newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * Confirms a PIN-authorised transfer of [amount] to a bank account, giving the user an
     * outgoing transaction.
     */
    private fun sendToBank(amount: Int) =
        call("POST", "money-transfer/send-money/confirm", """{"receivingPartnerId":1,"accountNo":"1234567890","accountName":"Ana Cruz","amount":$amount,"pin":"$PIN"}""")

    /**
     * Empty when the RecyclerView is missing or its adapter is not a ListDiffAdapter.
     */
    private fun items(activity: Activity, rvId: Int): List<Any?> =
        (activity.findViewById<RecyclerView>(rvId)?.adapter as? ListDiffAdapter<*>)?.items.orEmpty()

    private fun tap(rv: RecyclerView, position: Int, viewId: Int = 0) {
        // Under Robolectric the RecyclerView has no layout pass of its own, so it is measured and
        // laid out at a fixed 1080 by 4000 to create view holders before lookup.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        // Throws if [position] is not laid out; a [viewId] of 0 clicks the whole row instead of a
        // child view.
        val item = rv.findViewHolderForAdapterPosition(position)!!.itemView
        (if (viewId == 0) item else item.findViewById(viewId)).performClick()
        idle()
    }

    /** The framework's clock (DateUtils.isToday reads it) starts at 1970 under Robolectric: set it to today. */
    private fun deviceClockToNow() = android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())

    /**
     * Runs every task already due on the main looper without advancing its clock.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * The fragment currently shown by the navigation host, as opposed to tab fragments kept in the
     * activity's fragment manager.
     */
    private fun current(activity: DashboardActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun drawer(activity: DashboardActivity, itemId: Int) {
        // Fires the drawer item's handler as a tap would, without opening the drawer.
        activity.binding.navView.menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /** The next screen the activity started (the system's permission prompt aside). */
    private fun startedOrNull(activity: Activity): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

    /**
     * Pulls recorded intents until the queue is empty or one targets [screen]; true means none
     * did, and the pulled intents are consumed either way.
     */
    private fun nothingStarted(activity: Activity, screen: Class<*>) =
        generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.className == screen.name }

    /**
     * Empty when there is no dialog or it has no window.
     */
    private fun texts(dialog: Dialog?): List<String> = dialog?.window?.decorView?.let { visibleTexts(it) }.orEmpty()

    /** The open dialog that shows [text], if any. */
    private fun shownDialog(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it).any { t -> text in t } }

    /**
     * True when any showing dialog contains [text] as a substring, not only the latest.
     */
    private fun latestDialogShows(text: String) = shownDialog(text) != null

    /** Home, once the user loaded: Scan QR, and the scanner reads [data]. */
    private fun homeAfterScanning(data: String): DashboardActivity {
        // Scanning waits for the loaded user, before which the scan handling cannot act on the
        // result.
        val activity = home()
        waitFor("the user") { activity.dashboardViewModel.userFlow.value != null }
        activity.binding.btnScanQr.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QrScannerActivity::class.java.name, scan.intent.component?.className)
        // Feeds the scanner's result back as if it returned RESULT_OK with [data] under the "data"
        // extra.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("data", data))
        idle()
        return activity
    }

    /** Home of the basic user, once the upgrade reminder showed and was closed. */
    private fun basicHomeAfterTheUpgradeReminder(): DashboardActivity {
        // The level 0 user gets the upgrade reminder on arrival; every shown dialog is dismissed
        // so later checks see only new ones.
        val activity = home(BASIC)
        waitFor("the upgrade reminder") { latestDialogShows("Upgrade your account") }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        return activity
    }

    /** The profile tab's information page. */
    private fun profileInformation(activity: DashboardActivity): View {
        // Selecting the tab loads ProfileInformationFragment inside the profile's tabs, so it is
        // searched among all fragments rather than through `current`.
        activity.binding.bottomNav.selectedItemId = R.id.profileFragment
        waitFor("the profile tabs") { activity.supportFragmentManager.fragments.any { it is ProfileInformationFragment && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<ProfileInformationFragment>().first().requireView()
    }

    // ---- one test per job -------------------------------------------------------------------------------------

    @Test
    fun homeShowsBalanceProfileHeaderAndServiceGrid() {
        val activity = home()
        waitFor("the balance") { activity.findViewById<TextView>(R.id.tv_balance)?.text?.contains("1,500.00") == true }
        waitFor("the drawer header") { activity.fullNameView.text.toString() == "Ana Cruz" }
        assertEquals(ANA, activity.mobileNumberView.text.toString())
        // eight services and "More"; More shows all ten; a service not open yet is "coming soon"
        assertEquals("MORE", (items(activity, R.id.rv_services).last() as net.dorromex.dashboard.domain.Service).code)
        // The "coming soon" dialog is matched by its title string, showing INSURANCE starts no
        // screen.
        assertEquals(9, items(activity, R.id.rv_services).size)
        activity.tapService("MORE")
        assertEquals(10, items(activity, R.id.rv_services).size)
        activity.tapService("INSURANCE")
        assertTrue(latestDialogShows(activity.getString(R.string.title_coming_soon)))
    }

    @Test
    fun homeShowsAdsBannersAndMarketingPopUpAndABannerOpensItsLink() {
        // The flag is static and set before the dashboard starts, so it applies from the first
        // load.
        net.dorromex.core.constant.CoreConstants.debugMode = false
        val activity = home()
        waitFor("ads and banners") { items(activity, R.id.rv_ads_slider).size == 2 && items(activity, R.id.rv_banner_slider).size == 1 }
        waitFor("the marketing pop-up") { activity.supportFragmentManager.findFragmentByTag("_marketing_dialog") != null }
        // Tapping the first banner starts an ACTION_VIEW intent for its link.
        tap(activity.findViewById(R.id.rv_banner_slider), 0)
        val link = activity.started()
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(standIn.backend.baseUrl() + "standin/faqs", link.dataString)
    }

    @Test
    fun latestTransactionShowsAndTapToRepeatOpensTheTransactionForm() {
        logIn(ANA, PIN)
        // The 100 transfer is made before the dashboard opens, so it is already the latest
        // transaction.
        sendToBank(100)
        val activity = home()
        waitFor("the latest transaction") { activity.findViewById<View>(R.id.layout_recent_transaction_content).visibility == View.VISIBLE }
        val amount = activity.findViewById<TextView>(R.id.tv_transaction_amount)
        // An outgoing transfer shows as a negative amount in red.
        assertTrue(amount.text.startsWith("-"))
        assertEquals(activity.getColor(R.color.red), amount.currentTextColor)
        activity.findViewById<View>(R.id.transaction_preview_view).performClick()
        idle()
        // The preview opens a dialog whose Repeat button starts the transaction form in REPEAT
        // mode.
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.btn_repeat) != null }.findViewById<View>(R.id.btn_repeat).performClick()
        idle()
        val repeat = activity.started()
        assertEquals(TransactionActivity::class.java.name, repeat.component?.className)
        assertEquals("REPEAT", repeat.getStringExtra("bundle_transaction_service"))
    }

    @Test
    fun eachServiceStartsItsScreen() {
        val activity = home()
        val screens = mapOf(
            "SEND" to SendMoneyActivity::class.java, "PAY" to PayBillsActivity::class.java, "LOAD" to WeldeLinActivity::class.java,
            "WALLET" to CashInActivity::class.java, "CASHOUT" to CashOutActivity::class.java, "PAYQR" to QrCodeActivity::class.java,
            "RECEIVE" to QrCodeActivity::class.java,
        )
        // The service code is the failure message, naming which service opened the wrong screen.
        for ((code, screen) in screens) {
            activity.tapService(code)
            val intent = activity.started()
            assertEquals(code, screen.name, intent.component?.className)
            // Both QR services open the same screen, told apart only by the QR type extra.
            if (code == "PAYQR") assertEquals(QrType.ONE_TIME, intent.getParcelableExtra<QrType>("bundle_qr_type"))
            if (code == "RECEIVE") assertEquals(QrType.PERSONAL, intent.getParcelableExtra<QrType>("bundle_qr_type"))
        }
        // RFID stays inside the dashboard as a navigation destination instead of starting an
        // activity.
        activity.tapService("RFID")
        assertEquals(R.id.rfidFragment, activity.navController.currentDestination?.id)
        activity.navController.popBackStack(); idle()
        // After popping back the home fragment rebuilds its grid, which must load again before the
        // next tap.
        waitFor("the grid again") { items(activity, R.id.rv_services).isNotEmpty() }
        activity.tapService("MORE")
        // This service is only in the grid after MORE expands it.
        activity.tapService("DORROMEX_FAVORITE")
        assertEquals(R.id.favoriteFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun basicUserUnderReviewIsToldSoAndUpgradeOpensKyc() {
        val activity = home(BASIC)
        // The level 0 user under review sees the reviewing notice instead of the upgrade reminder.
        waitFor("the reviewing notice") { latestDialogShows(activity.getString(R.string.title_kyc_reviewing)) }
        shownDialog(activity.getString(R.string.title_kyc_reviewing))!!.dismiss()
        activity.binding.btnUpgrade.performClick()
        val kyc = activity.started()
        assertEquals(KycActivity::class.java.name, kyc.component?.className)
        // Upgrading starts KYC with the Upgrade flow.
        assertTrue(kyc.getParcelableExtra<KycFlow>("bundle_kyc_flow") is KycFlow.Upgrade)
    }

    @Test
    fun reKycReminderLeadsToReKyc() {
        // Done before the dashboard loads, since the reminder check relies on the framework clock.
        deviceClockToNow()
        val activity = home(REKYC)
        waitFor("the user") { activity.dashboardViewModel.userFlow.value != null }
        waitFor("the re-KYC reminder") { latestDialogShows(activity.getString(R.string.label_complete_rekyc)) }
        val reminder = shownDialog(activity.getString(R.string.label_complete_rekyc))!!
        // Derived from the expiry seeded ten days and one hour ahead.
        assertTrue(texts(reminder).any { "10 days" in it })
        reminder.dismiss()
        activity.binding.btnUpgrade.performClick()
        val flow = activity.started().getParcelableExtra<KycFlow>("bundle_kyc_flow")
        // A re-KYC user's upgrade button starts the ReKyc flow, not Upgrade.
        assertTrue(flow is KycFlow.ReKyc)
    }

    @Test
    fun favouritesListViewAllPayAndRemove() {
        logIn(ANA, PIN)
        // Biller 1 is favourited through the backend before the dashboard opens, so the favourites
        // tab loads with it.
        call("PUT", "common/favorite-menu/billers/1/toggle-favorite")
        val activity = home()
        activity.binding.bottomNav.selectedItemId = R.id.favoriteFragment
        waitFor("the favourite biller") { visibleTexts(current(activity)!!.requireView()).contains("Sample Power Co.") }
        // "View all" of the billers' section
        val list = current(activity)!!.requireView().findViewById<RecyclerView>(R.id.list_item)
        // Row 0 is the billers' section; its view-all button navigates to the full list.
        tap(list, 0, R.id.btn_view_all)
        assertEquals(R.id.viewAllFavoriteFragment, activity.navController.currentDestination?.id)
        val all = current(activity)!!.requireView().findViewById<RecyclerView>(R.id.list_item)
        waitFor("all favourite billers") { (all.adapter as ListDiffAdapter<*>).items.size == 1 }
        tap(all, 0, R.id.item_container)
        val pay = activity.started()
        assertEquals("PAY_BILLS", pay.getStringExtra("bundle_transaction_service"))
        // The heart on the row removes the favourite, emptying the list and showing a toast.
        all.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ib_favorite).performClick()
        waitFor("the biller removed") { (all.adapter as ListDiffAdapter<*>).items.isEmpty() }
        assertEquals(activity.getString(R.string.message_remove_from_favorites_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFavouriteGamingPinIsRemovedFromTheFavouritesList() {
        logIn(ANA, PIN)
        // Gaming pin promo 6 is favourited through the backend first.
        call("PUT", "buying/digital-goods/epin-promos/6/toggle-favorite")
        val activity = home()
        activity.binding.bottomNav.selectedItemId = R.id.favoriteFragment
        val shown = { visibleTexts(current(activity)!!.requireView()).contains("Game Credits 100") }
        waitFor("the favourite gaming pin") { shown() }
        // Tapping the pin asks whether to remove it; Yes removes it from the list.
        current(activity)!!.requireView().withText("Game Credits 100")!!.clickable().performClick()
        val question = activity.getString(R.string.message_remove_from_favorite)
        waitFor("the question") { shownDialog(question) != null }
        shownDialog(question)!!.window!!.decorView.withText(activity.getString(R.string.label_yes))!!.clickable().performClick()
        waitFor("the gaming pin removed") { !shown() }
    }

    @Test
    fun rfidProviderOpensTheTollLoadForm() {
        val activity = home()
        activity.binding.bottomNav.selectedItemId = R.id.rfidFragment
        val rv = { current(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_tollway) }
        // Polls until the tollway list has rows, since providers load asynchronously.
        waitFor("the toll providers") { (rv().adapter?.itemCount ?: 0) > 0 }
        tap(rv(), 0)
        var form: Intent? = null
        // The form intent is captured inside the poll, skipping permission-prompt intents.
        waitFor("the toll load form") { form = startedOrNull(activity); form != null }
        assertEquals(TransactionActivity::class.java.name, form!!.component?.className)
        assertEquals("RFID", form!!.getStringExtra("bundle_transaction_service"))
    }

    @Test
    fun allRfidProvidersOpenTheTollLoadFormOnlyOnATap() {
        val activity = home()
        activity.binding.bottomNav.selectedItemId = R.id.rfidFragment
        waitFor("the view-all link") { current(activity)?.view?.findViewById<View>(R.id.tv_tollway_view_all) != null }
        current(activity)!!.requireView().findViewById<View>(R.id.tv_tollway_view_all).performClick()
        val rv = { current(activity)?.view?.findViewById<RecyclerView>(R.id.list_rfid) }
        waitFor("all toll providers") { (rv()?.adapter?.itemCount ?: 0) > 0 }
        tap(rv()!!, 0)
        waitFor("the toll load form") { startedOrNull(activity)?.component?.className == TransactionActivity::class.java.name }
        // The screen re-created later (a theme or font change) opens no second form.
        controller.recreate(); idle()
        // `controller.get()` is now the re-created instance; it must start no second form.
        assertTrue(nothingStarted(controller.get(), TransactionActivity::class.java))
    }

    @Test
    fun profileTabsEditAndSaveChangePhotoAndWalletLimits() {
        // Turning the phone on the profile re-creates the screen, and its tabs come back.
        profileInformation(home())
        // Recreation mimics a rotation while the profile tab is shown.
        controller.recreate(); idle()
        val activity = controller.get()
        val info = profileInformation(activity)
        // Exactly one information fragment after recreation, with no duplicate added alongside the
        // restored one.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ProfileInformationFragment })
        info.findViewById<View>(R.id.btn_edit).performClick()
        info.findViewById<EditText>(R.id.edt_first_name).setText("Anabel")
        info.findViewById<View>(R.id.btn_save).performClick()
        // The drawer header reflects the saved first name with the unchanged last name.
        waitFor("the saved name") { activity.fullNameView.text.toString() == "Anabel Cruz" }
        // change photo: the picker, its gallery, the upload
        current(activity)!!.requireView().findViewById<View>(R.id.profile_image_view).performClick()
        // The photo picker dialog's gallery option starts the image picker for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lytGalleryPick).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(net.dorromex.ui_lib.views.imagepicker.ImagePickerActivity::class.java.name, pick.intent.component?.className)
        val photo = pickPhoto(pick.intent)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, photo)
        waitFor("the uploaded photo") { activity.dashboardViewModel.userFlow.value?.profile?.photo?.contains("standin/photos/") == true }
        // wallet tab -> limits
        current(activity)!!.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        // A function, because the wallet fragment only exists once the pager shows it.
        val wallet = { activity.supportFragmentManager.fragments.first { it is profile.ProfileWalletFragment }.requireView() }
        waitFor("the wallet tab's balance") { wallet().findViewById<TextView>(R.id.tv_balance).text.contains("1,500.00") }
        // The limits link is searched across the activity's views, since it sits inside the wallet
        // tab.
        activity.findViewById<View>(R.id.tv_view_limit).performClick()
        idle()
        assertEquals(R.id.profileLimitsFragment, activity.navController.currentDestination?.id)
        waitFor("the wallet limits") { (current(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_wallet_limit).adapter?.itemCount ?: 0) > 0 }
    }

    /** Runs the image picker on [intent] (gallery chosen): the stand-in gallery answers with its picture. */
    private fun pickPhoto(intent: Intent): Intent {
        val picker = Robolectric.buildActivity(net.dorromex.ui_lib.views.imagepicker.ImagePickerActivity::class.java, Intent(intent)).setup().get()
        val galleryIntent = shadowOf(picker).nextStartedActivityForResult.intent
        val gallery = Robolectric.buildActivity(standin.gallery.GalleryStandInActivity::class.java, Intent(galleryIntent)).setup().get()
        // The gallery's own result code and data go back to the picker, which must end with
        // RESULT_OK.
        shadowOf(picker).receiveResult(galleryIntent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        return shadowOf(picker).resultIntent
    }

    @Test
    fun merchantDirectoryListsAndSearches() {
        val activity = home()
        drawer(activity, R.id.merchantsFragment)
        val rv = { current(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_merchants) }
        // More than one merchant is required so the search below visibly narrows the list.
        waitFor("the merchants") { (rv().adapter?.itemCount ?: 0) > 1 }
        current(activity)!!.requireView().findViewById<EditText>(R.id.et_search).setText("Cafe")
        // Each poll advances the main looper by 200 ms, letting delayed work from typing run
        // before the count is checked.
        waitFor("the search result") { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); rv().adapter?.itemCount == 1 }
    }

    @Test
    fun faqsHowTosAndContactUs() {
        val activity = home()
        drawer(activity, R.id.faqsFragment)
        val web = current(activity)!!.requireView().findViewById<WebView>(R.id.web_view)
        // The FAQ page loads its URL into a WebView.
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/faq"))
        drawer(activity, R.id.howTosFragment)
        assertTrue((current(activity)!!.requireView().findViewById<ViewPager2>(R.id.view_pager).adapter?.itemCount ?: 0) > 0)
        drawer(activity, R.id.contactUsFragment)
        waitFor("the support contacts") { visibleTexts(current(activity)!!.requireView()).contains("support@dorromex.example") }
    }

    @Test
    fun chooseAQrToGenerate() {
        val activity = home()
        drawer(activity, R.id.selectQrFragment)
        current(activity)!!.requireView().findViewById<View>(R.id.ll_pay_qr).performClick()
        idle()
        // The pay QR choice starts with the ONE_TIME type, personal with PERSONAL.
        assertEquals(QrType.ONE_TIME, activity.started().getParcelableExtra<QrType>("bundle_qr_type"))
        current(activity)!!.requireView().findViewById<View>(R.id.ll_personal_qr).performClick()
        idle()
        val personal = activity.started()
        assertEquals(QrCodeActivity::class.java.name, personal.component?.className)
        assertEquals(QrType.PERSONAL, personal.getParcelableExtra<QrType>("bundle_qr_type"))
    }

    @Test
    fun scanAMerchantQrFromTheDashboardOpensPayQr() {
        // A merchant QR payload as JSON with merchant id and name.
        val qr = """{"merchantId":1,"merchantName":"Sample Cafe"}"""
        val activity = homeAfterScanning(qr)
        val pay = activity.started()
        assertEquals(TransactionActivity::class.java.name, pay.component?.className)
        assertEquals("PAY_QR", pay.getStringExtra("bundle_transaction_service"))
        // The scanned text is passed to the form unchanged.
        assertEquals(qr, pay.getStringExtra("bundle_qr_data"))
    }

    @Test
    fun unreadBadgeAndTheNotificationCentre() {
        logIn(ANA, PIN)
        // A single transfer before opening leaves exactly one unread notification, so the badge
        // reads 1.
        sendToBank(50)
        val activity = home()
        waitFor("the badge") { activity.badgeDrawable.number == 1 && activity.badgeDrawable.isVisible }
        activity.binding.flNotification.performClick()
        assertEquals(NotificationActivity::class.java.name, activity.started().component?.className)
    }

    @Test
    fun drawerSettingsBenefitsAndLogOut() {
        val activity = home()
        waitFor("the user") { activity.dashboardViewModel.userFlow.value != null }
        drawer(activity, R.id.action_settings)
        val settings = activity.started()
        assertEquals(SettingsActivity::class.java.name, settings.component?.className)
        // Settings receive the loaded user as a parcelable extra.
        assertEquals(ANA, settings.getParcelableExtra<net.dorromex.core.domain.User>("bundle_user")?.mobile)
        drawer(activity, R.id.action_benefits_and_limitations)
        assertTrue(activity.started().getParcelableExtra<KycFlow>("bundle_kyc_flow") is KycFlow.Upgrade)
        drawer(activity, R.id.action_log_out)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.btn_positive).performClick()
        waitFor("log-in screen") { activity.isFinishing }
        val auth = activity.started()
        assertEquals(AuthActivity::class.java.name, auth.component?.className)
        // The log-in screen is told it comes from a log-out.
        assertTrue(auth.getBooleanExtra("bundle_is_from_log_out", false))
        // After log-out the old session is refused; either body marker counts as refused.
        assertTrue(call("GET", "users-v2/profile").contains("SESSION_ENDED") || call("GET", "users-v2/profile").contains("401"))
    }

    @Test
    fun sessionTimeoutDialogReturnsToLogIn() {
        val activity = home()
        // Five idle minutes on the main looper clock bring up the session-timeout dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5))
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // Its positive button returns to the log-in screen.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(AuthActivity::class.java.name, activity.started().component?.className)
    }

    @Test
    fun notificationPermissionIsAskedAndARefusalOffersSettings() {
        val activity = home()
        // The dashboard asks for notification permission on start.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        // A denial is delivered directly, and the dashboard answers with a dialog offering to
        // allow it in settings.
        activity.onRequestPermissionsResult(12345, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertTrue(latestDialogShows(activity.getString(R.string.label_allow)))
    }

    // ---- rules and error paths ----------------------------------------------------------------------------

    @Test
    fun aBasicUserIsRemindedToUpgradeAndAServiceBeyondTheLevelRunsTheKycCheckInstead() {
        val activity = basicHomeAfterTheUpgradeReminder()
        // CASHOUT is beyond level 0, so the KYC check shows again and no cash-out screen starts.
        activity.tapService("CASHOUT")
        waitFor("the KYC check") { latestDialogShows("Upgrade your account") }
        assertTrue(nothingStarted(activity, CashOutActivity::class.java))
    }

    @Test
    fun theReKycReminderShowsOnlyOnceADay() {
        deviceClockToNow()
        // The first dashboard shows the re-KYC reminder for today.
        home(REKYC).let { first -> waitFor("the first reminder") { shownDialog(first.getString(R.string.label_complete_rekyc)) != null } }
        // Forgets tracked dialogs so only ones shown by the second dashboard count.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The day count being computed shows the second dashboard ran its re-KYC check, so no
        // reminder can still be pending.
        waitFor("the day count") { again.dashboardViewModel.countStateFlow.value == 10 }
        idle()
        assertNull(shownDialog(again.getString(R.string.label_complete_rekyc)))
    }

    @Test
    fun aBadEmailIsFlaggedAndAProfileTheBackendRefusesShowsItsMessageAndKeepsTheName() {
        val activity = home()
        val info = profileInformation(activity)
        waitFor("the drawer header") { activity.fullNameView.text.toString() == "Ana Cruz" }
        info.findViewById<View>(R.id.btn_edit).performClick()
        info.findViewById<EditText>(R.id.edt_email_address).setText("ana@")
        // The email error shows as soon as the text is set, before saving.
        assertEquals(activity.getString(R.string.error_invalid_email), info.findViewById<EditText>(R.id.edt_email_address).error)
        info.findViewById<EditText>(R.id.edt_first_name).setText("")
        info.findViewById<View>(R.id.btn_save).performClick()
        // The backend refuses an empty first name, and its message is shown as a toast.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "firstName cannot be empty." }
        // The refused save leaves the header name as it was.
        assertEquals("Ana Cruz", activity.fullNameView.text.toString())
    }

    @Test
    fun aScannedCodeThatIsNoPaymentQrIsRefused() {
        val activity = homeAfterScanning("https://example.invalid/not-a-payment")
        // A scan that is no payment QR shows the invalid-QR message and starts no form.
        assertTrue(latestDialogShows(activity.getString(R.string.message_scanned_invalid_qr_image)))
        assertTrue(nothingStarted(activity, TransactionActivity::class.java))
    }

    @Test
    fun aMerchantSearchWithoutMatchesShowsNoResults() {
        val activity = home()
        drawer(activity, R.id.merchantsFragment)
        val view = current(activity)!!.requireView()
        waitFor("the merchants") { (view.findViewById<RecyclerView>(R.id.rv_merchants).adapter?.itemCount ?: 0) > 0 }
        view.findViewById<EditText>(R.id.et_search).setText("zzz no such shop")
        waitFor("no results") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            // Both an empty list and the visible no-results view are required.
            view.findViewById<RecyclerView>(R.id.rv_merchants).adapter?.itemCount == 0 && view.findViewById<View>(R.id.include_no_results_found).visibility == View.VISIBLE
        }
    }

    @Test
    fun aBasicUsersProfileRunsTheKycCheckAndLaterReturnsHome() {
        val activity = basicHomeAfterTheUpgradeReminder()
        activity.binding.bottomNav.selectedItemId = R.id.profileFragment
        waitFor("the KYC check") { latestDialogShows("Upgrade your account") }
        // Declining the KYC check navigates back to home.
        shownDialog("Upgrade your account")!!.findViewById<View>(R.id.tv_negative).performClick()
        idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aTimeoutWhileInTheBackgroundShowsItsDialogOnReturn() {
        home()
        // While stopped, the timeout elapses but no dialog may show.
        controller.pause().stop()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5))
        assertTrue(ShadowDialog.getShownDialogs().none { it is androidx.appcompat.app.AlertDialog && it.isShowing })
        // Returning to the foreground brings up the pending timeout dialog.
        controller.start().resume()
        idle()
        assertTrue(ShadowDialog.getShownDialogs().any { it is androidx.appcompat.app.AlertDialog && it.isShowing })
    }

    @Test
    fun aTimeoutAfterComingBackFromTheNotificationsShowsItsDialog() {
        val activity = home()
        activity.binding.flNotification.performClick()
        // The order mirrors Android's when one activity opens over another and is later closed:
        // dashboard paused, notifications started, dashboard stopped, then on return notifications
        // paused, dashboard resumed, notifications destroyed.
        controller.pause()
        val notifications = Robolectric.buildActivity(NotificationActivity::class.java, activity.started()).setup()
        controller.stop()
        notifications.pause()
        controller.start().resume()
        notifications.stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5))
        // The timeout still fires after this round trip.
        assertTrue(ShadowDialog.getShownDialogs().any { it is androidx.appcompat.app.AlertDialog && it.isShowing })
    }

    companion object {
        const val PIN = "135790"
        /**
         * The level 1 user with a 1500 balance; BASIC is level 0 under review and REKYC is level 2
         * with an expiring re-KYC.
         */
        const val ANA = "09171112222"
        const val BASIC = "09173334444"
        const val REKYC = "09175556666"
    }
}
