/*
 * Hosts the pay-bills navigation graph and owns the Koin module its fragments resolve from.
 * onCreate loads the module before setting the content view and onDestroy unloads it, so the two
 * repositories and five view model definitions live only as long as this activity.
 */
package net.dorromex.pay_bills.presentation

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.billpayment.api.BillerApi
import app.billpayment.api.ReminderApi
import app.util.CommonUtils
import app.viewbindings.RootBinding
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.bills.repository.BillerRepository
import app.bills.repository.RemindersRepository

class PayBillsActivity : BaseActivity() {

    /**
     * Each single repository wraps a service from createAuthenticatedService and is shared by all
     * view models resolved while the module is loaded.
     */
    private val koinModule = module {
        single { BillerRepository(createAuthenticatedService(BillerApi::class.java)) }
        viewModel(definition = BillerCategoriesViewModelFactory)
        viewModel(definition = PaymentViewModelFactory)
        single { RemindersRepository(createAuthenticatedService(ReminderApi::class.java)) }
        viewModel(definition = GarleMexViewModelFactory)
        viewModel(definition = PribeDorViewModelFactory)
        viewModel(definition = BillPaymentViewModelFactory)
    }

    /**
     * Lazy because layoutInflater needs the attached window; a missing nav host throws with the
     * resource name, and a root that is not a ConstraintLayout fails the cast.
     */
    private val binding: RootBinding by lazy {
        val v = layoutInflater.inflate(R.layout.activity_pay_bills, null, false)
        val id = R.id.nav_host_fragment
        val view = CommonUtils.findViewByIdRecursive(v, id) as FragmentContainerView?
        ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(id)}")
        RootBinding(v as ConstraintLayout, view)
    }

    override fun isSessionTimeoutEnabled(): Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    loadKoinModules(koinModule)

    setContentView(binding.root)
  }

  override fun onDestroy() {
    super.onDestroy()

    unloadKoinModules(koinModule)
  }
}
