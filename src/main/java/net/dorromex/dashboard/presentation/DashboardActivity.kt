/*
 * Hosts the dashboard's navigation graph behind a side drawer, a bottom bar and a toolbar, and
 * supplies the dependencies its screens resolve through Koin. onCreate loads the activity's Koin
 * module before anything reads the view model, sets the layout, binds both navigation views to one
 * NavController, forwards any deep link or notification from a fresh launch, and pairs each view
 * model stream with a collector. Every destination change goes through updateForDestination, which
 * locks or unlocks the drawer and shows or hides the bars from two id sets. onResume refetches
 * user, contacts, notification count and banners, and onDestroy unloads the module.
 */
package net.dorromex.dashboard.presentation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.badge.BadgeDrawable
import net.dorromex.app.R
import net.dorromex.cash_in.presentation.CashInActivity
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.core.presentation.BaseActivity
import net.dorromex.notification.NotificationActivity
import net.dorromex.qr_code.presentation.QrCodeActivity
import net.dorromex.notification.domain.Notification
import net.dorromex.send_money.presentation.SendMoneyActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import api.DashboardApi
import api.FavoriteMenuApi
import app.billing.BillingUtils
import callback.DrawerLockCallback
import callback.HostBridge
import host.HostCallback
import app.callback.ResultCallback
import app.cashin.otp.CashInVerifyViewModel
import app.contactus.ContactUsViewModel
import app.dashboard.BadgeAnchorListener
import app.dashboard.BadgeCountCollector
import app.dashboard.DashboardKycClickListener
import app.dashboard.DashboardNavListener
import app.dashboard.DashboardViewModel
import app.ads.DashboardViewModel as AdsViewModel
import app.callbacks.MultiCallback
import auth.presentation.ClickHandler
import app.dashboard.KycReviewingCollector
import app.dashboard.LogoutDialogCollector
import app.dashboard.MarketingBannerCollector
import app.dashboard.ProfileCollector
import app.dashboard.RekycReminderCollector
import databinding.DashboardBinding
import app.dialog.DialogUtils
import weldelin.WeldeLinApi
import app.favorite.FavoriteViewModel
import app.favorite.ViewAllFavoriteViewModel
import weldelin.repository.WeldeLinRepository
import app.kyc.repository.KycRepository
import merchants.list.MerchantsViewModel
import app.requestmoney.PendingRequestMoneyViewModel
import profile.ProfileViewModel
import dashboard.data.repository.DashboardRepository
import dashboard.data.repository.FavoriteRepository
import dashboard.data.repository.HomeRepository
import app.requestmoney2.RequestMoneyRepositoryImpl
import app.rfid.view.RfidViewModel
import app.rfid.view.ViewAllRfidViewModel
import toast.ToastUtils
import app.dashboard.FragmentCallbackHandler
import net.dorromex.request_money.data.network.RequestMoneyService
import auth.api.UserApi
import kyc.api.KycApi

class DashboardActivity : BaseActivity(), DrawerLockCallback, ResultCallback, HostCallback, HostBridge  {

    private var drawerBackEnabled = true


    override fun isSessionTimeoutEnabled(): Boolean = true

    /**
     * Built from the activity's own ViewModelStore and a Koin-backed factory, so the instance
     * comes from the DashboardViewModel definition in koinModule. Reading it before
     * loadKoinModules in onCreate would find no definition.
     */
    @OptIn(KoinInternalApi::class)
    val dashboardViewModel: DashboardViewModel by ViewModelLazy(
        DashboardViewModel::class,
        DashboardViewModelStoreProvider(this),
        DashboardViewModelResolver(this, null, null, getKoinScope())
    )
    /**
     * inject is lazy, so the qualified lookup runs on first access only, after onCreate has loaded
     * koinModule.
     */
    val singletonService: KycRepository by inject(qualifier = named("singleton_defined_in_dashboard"))
    /**
     * Created on first use only, with the loading text from the shared UI resources.
     */
    val progressDialog by lazy {
        DialogUtils.createProgressDialogDefault(this, getString(net.dorromex.ui.R.string.progress_loading))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(koinModule)
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions cannot
        // request it, so they check whether notifications are enabled and show a dialog instead.
        if (Build.VERSION.SDK_INT >= 33) {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            if (ToastUtils.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
                // Permission already granted
            } else {
                // The request code 12345 is matched again in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 12345)
            }
        } else {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                BillingUtils.showNotificationPermissionDialog(this)
            }
        }

        // This must run before navController is first read, because the nav host fragment lives in
        // this inflated layout.
        setContentView(binding.root)

        // For example, with the flag off and VERSION_NAME "2.1.0" the label reads "v2.1.0". With
        // it on, it reads flavor, a dash, the version and the retry count in parentheses.
        binding.tvVersion.text = buildString {
            if (CoreConstants.enabled) {
                append("${CoreConstants.FLAVOR} - ${CoreConstants.VERSION_NAME}")
                append("(${CoreConstants.retryCount})")
            } else {
                append("v${CoreConstants.VERSION_NAME}")
            }
        }

        binding.btnDrawer.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        // Re-KYC while a countdown is running, otherwise the upgrade flow.
        binding.btnUpgrade.setOnClickListener(DashboardKycClickListener(this, 0))
        // The drawer and the bottom bar share one controller, so both mark the item of the current
        // destination.
        binding.navView.setupWithNavController(navController)

        binding.bottomNav.setupWithNavController(navController)
        // Every navigation reapplies the drawer lock and bar visibility for the new destination.
        navController.addOnDestinationChangedListener { _, destination, _ -> updateForDestination(destination.id) }
        binding.navView.setNavigationItemSelectedListener(DashboardNavListener(this))

        binding.btnScanQr.setOnClickListener(ClickHandler(this, 10))

        // Deep Link handling
        try {
            // The extra is read only on a fresh start. A recreated activity has a saved state and
            // does not relaunch the target screen a second time.
            val deepLink = if (savedInstanceState == null) intent?.getParcelableExtra<DeepLinkData>("bundle_extra_parcelable_data") else null
            if (deepLink != null) {
                when (deepLink) {
                    is DeepLinkData.SendMoney -> {
                        val intent = Intent(this, SendMoneyActivity::class.java)
                        intent.putExtra("bundle_extra_parcelable_data", deepLink)
                        startActivity(intent)
                    }
                    is DeepLinkData.Receipt -> {
                        // Only receipts of type "cashin" open a screen. Any other receipt type,
                        // and any other deep link kind, leaves the dashboard as it is.
                        if (deepLink.type == "cashin") {
                            val intent = Intent(this, CashInActivity::class.java)
                            intent.putExtra("bundle_extra_parcelable_data", deepLink)
                            startActivity(intent)
                        }
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Notification handling
        try {
            // The same extra key is read a second time, now as a Notification, and forwarded under
            // a different key.
            val deepLink = if (savedInstanceState == null) intent?.getParcelableExtra<Notification>("bundle_extra_parcelable_data") else null
            if (deepLink != null) {
                val intent = Intent(this, NotificationActivity::class.java)
                intent.putExtra("notification_data", deepLink)
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.ivNotification.viewTreeObserver.addOnGlobalLayoutListener(BadgeAnchorListener(this))
        binding.flNotification.setOnClickListener {
            // The result callback is empty. Returning from the notification screen still runs
            // onResume, which refetches the notification count.
            activityResultLauncher.launch(Intent(this, NotificationActivity::class.java))
        }

        // Each stream of the view model is paired with its own collector object that takes the
        // activity.
        collectFlowInActivity(this, true, dashboardViewModel.loadingFlow, LogoutDialogCollector(this))

        collectFlowInActivity(this, true, dashboardViewModel.kycStatusFlow, KycReviewingCollector(this))

        collectFlowInActivity(this, true, dashboardViewModel.countStateFlow, RekycReminderCollector(this))

        collectFlowInActivity(this, true, dashboardViewModel.userFlow, ProfileCollector(this))

        collectFlowInActivity(this, true, dashboardViewModel.notificationCountFlow, BadgeCountCollector(this))

        collectFlowInActivity(this, true, dashboardViewModel.bannerFlow, MarketingBannerCollector(this))

        // The QR type from the event is passed to the QR screen as a Parcelable extra under
        // "bundle_qr_type".
        collectFlowInActivity(this, false, dashboardViewModel.qrTypeEvent) { type ->
            startActivity(Intent(this, QrCodeActivity::class.java).putExtra("bundle_qr_type", type as Parcelable))
        }

        // FragmentCallbackHandler is a raw Java Observer: observe (Observer<in T>) takes it,
        // observeFlow (Observer<T>) does not.
        dashboardViewModel.errorMessageLiveData.observe(this, FragmentCallbackHandler(this))

        // DashboardNavListener also handles drawer item taps; here it receives the logout event.
        observeFlow(this, dashboardViewModel.logOutEventLiveData, DashboardNavListener(this))

    }

    /**
     * This runs on every return to the foreground, including after a child activity closes, so
     * these four requests repeat each time.
     */
    override fun onResume() {
        super.onResume()
        dashboardViewModel.getUser()
        dashboardViewModel.getSupportContacts()
        dashboardViewModel.getCountNotifications()
        dashboardViewModel.getMarketingBanners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed, so an open drawer closes first.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 12345) {
            // An empty results array means the request was cancelled, and no dialog follows.
            val result = if (grantResults.isEmpty()) null else grantResults[0]
            // The dialog appears only for a denial where the system will no longer show its own
            // prompt or rationale. The SDK check keeps this to versions where the permission
            // exists.
            if (result != null && result == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= 33 &&
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                BillingUtils.showNotificationPermissionDialog(this)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloading drops the singles that hold this activity. The next DashboardActivity loads a
        // fresh module in its own onCreate.
        unloadKoinModules(koinModule)
    }

    override fun lockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun unlockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Shows the bottom bar, scan button and toolbar. updateForDestination calls this for
     * destinations outside bottomNavHiddenDestinations.
     */
    override fun onSuccess() {
        DialogUtils.show(binding.bottomNav)
        DialogUtils.show(binding.btnScanQr)
        DialogUtils.show(binding.actionBar)
    }

    /**
     * Hides the same three views. This is used for destinations in bottomNavHiddenDestinations.
     */
    override fun onFailure() {
        DialogUtils.gone(binding.bottomNav)
        DialogUtils.gone(binding.btnScanQr)
        DialogUtils.gone(binding.actionBar)
    }

    override fun onBackPressed() {
        // While this flag is false, back presses are consumed with no action.
        if (drawerBackEnabled) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawer()
            } else {
                super.onBackPressed()
            }
        }
    }

    val binding by lazy {
        DashboardBinding.inflate(layoutInflater)
    }

    /**
     * Lazy so that the fragment lookup happens after setContentView. The cast fails if the layout
     * lacks a NavHostFragment under that id.
     */
    val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).findNavController()
    }

    /**
     * This is a subset of drawerLockedDestinations. merchantsFragment and howTosFragment lock the
     * drawer but keep the bars visible.
     */
    private val bottomNavHiddenDestinations = setOf(
        R.id.profileFragment,
        R.id.selectQrFragment,
        R.id.faqsFragment,
        R.id.contactUsFragment,
        R.id.scanQrFragment,
    )

    companion object {
        /**
         * Destinations that lock the drawer (read as a static field by the Java click handlers).
         */
        @JvmField
        val drawerLockedDestinations = setOf(
        R.id.profileFragment,
        R.id.selectQrFragment,
        R.id.merchantsFragment,
        R.id.faqsFragment,
        R.id.howTosFragment,
        R.id.contactUsFragment,
        R.id.scanQrFragment,
    )
    }

    /**
     * Each single that takes this@DashboardActivity holds the activity for as long as the module
     * stays loaded. Two definitions share the qualifier "singleton_defined_in_dashboard", but Koin
     * keys definitions by type plus qualifier, so the KycRepository and WeldeLinRepository
     * entries do not clash.
     */
    private val koinModule = module {
        single<UserApi>(named("singleton_defined_in_dashboard"), definition = UserApiProvider(this@DashboardActivity))
        single<KycApi>(definition = KycApiProvider(this@DashboardActivity))
        single(named("singleton_defined_in_dashboard"), definition = KycRepositoryFactory)
        single<DashboardRepository>(definition = DashboardRepositoryFactory(this@DashboardActivity))
        single<DashboardApi>(definition = DashboardApiProvider(this@DashboardActivity))
        single<HomeRepository>(definition = HomeRepositoryFactory)
        // This is the definition that the ViewModelLazy on dashboardViewModel resolves through the
        // activity's Koin scope.
        viewModel<DashboardViewModel>(definition = DashboardViewModelFactory)
        viewModel<AdsViewModel>(definition = AdsViewModelFactory)
        viewModel(definition = MerchantsViewModelFactory)
        viewModel(definition = ContactUsViewModelFactory)
        viewModel(definition = ProfileViewModelFactory)
        // Declared as a single rather than a viewModel, so one instance is shared for as long as
        // the module stays loaded, outside any ViewModelStore.
        single { CashInVerifyViewModel(get()) }
        single<RequestMoneyService>(definition = RequestMoneyApiProvider(this@DashboardActivity))
        single<RequestMoneyRepositoryImpl>(definition = RequestMoneyRepositoryFactory)
        viewModel(definition = PendingRequestMoneyViewModelFactory)
        single<WeldeLinApi>(definition = WeldeLinApiProvider(this@DashboardActivity))
        // The explicit WeldeLinRepository type keeps this entry apart from the KycRepository entry
        // under the same qualifier.
        single<WeldeLinRepository>(named("singleton_defined_in_dashboard"), definition = WeldeLinRepositoryFactory)
        viewModel(definition = RfidViewModelFactory)
        viewModel(definition = ViewAllRfidViewModelFactory)
        single<FavoriteMenuApi>(definition = FavoriteMenuApiProvider(this@DashboardActivity))
        single<FavoriteRepository>(definition = FavoriteRepositoryFactory)
        viewModel<FavoriteViewModel>(definition = FavoriteViewModelFactory)
        viewModel(definition = ViewAllFavoriteViewModelFactory)
    }

    /**
     * The Retrofit services of the providers above, built on the authenticated client.
     */
    fun <T> singletonService(service: Class<T>): T = createAuthenticatedService(service)


    /**
     * Closes every open drawer of the layout, not only the start one.
     */
    fun closeDrawer() {
        binding.drawerLayout.closeDrawers()
    }

    /**
     * Marks the drawer item by id without navigating.
     */
    fun selectDrawerItem(itemId: Int) {
        binding.navView.setCheckedItem(itemId)
    }

    /**
     * A screen of the hub has started: the bars and drawer follow its destination again.
     */
    override fun onStarted() {
        // Reapplies the drawer lock and bar visibility for wherever the controller currently is.
        // Nothing changes when there is no current destination.
        navController.currentDestination?.let { updateForDestination(it.id) }
    }

    /**
     * Does the same reapplication as onStarted.
     */
    override fun detach() {
        navController.currentDestination?.let { updateForDestination(it.id) }
    }

    /**
     * Registered as a property initializer because registration has to happen before the activity
     * is started.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Started by the scan button; the scanned QR text comes back as the "data" extra and opens the
     * matching payment.
     */
    val qrScannerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            MultiCallback(this, 0).onActivityResult(result)
        }

    private val headerView: View by lazy {
        // Index 0 is the drawer's first header view, which holds the profile views below.
        binding.navView.getHeaderView(0)
    }



    val displayImageView: ImageView by lazy {
        headerView.findViewById(R.id.iv_display_image)
    }
    val fullNameView: TextView by lazy {
        headerView.findViewById(R.id.tv_full_name)
    }
    val mobileNumberView: TextView by lazy {
        headerView.findViewById(R.id.tv_mobile_number)
    }




    /**
     * With maxCharacterCount 3, Material shows counts above 99 as "99+". Colors come from the app
     * theme resources.
     */
    val badgeDrawable: BadgeDrawable by lazy {
        BadgeDrawable.create(this).apply {
            maxCharacterCount = 3
            backgroundColor = ContextCompat.getColor(this@DashboardActivity, R.color.colorAccent)
            badgeTextColor = ContextCompat.getColor(this@DashboardActivity, R.color.white)
        }
    }

    /**
     * For example, scanQrFragment is in both sets, so the drawer locks and the bars hide.
     * merchantsFragment is only in the locked set, so the drawer locks and the bars stay visible.
     */
    fun updateForDestination(destinationId: Int) {
        if (destinationId in drawerLockedDestinations) {
            lockDrawer()
        } else {
            unlockDrawer()
        }
        if (destinationId in bottomNavHiddenDestinations) {
            onFailure()
        } else {
            onSuccess()
        }
    }
}
