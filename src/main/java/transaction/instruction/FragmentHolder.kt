/*
 * Function object that returns the same wrapped fragment on every call.
 */
package transaction.instruction

import androidx.fragment.app.Fragment

class FragmentHolder(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
