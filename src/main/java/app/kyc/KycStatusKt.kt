/*
 * True for any status, null included, except PENDING or REVIEWING.
 */
package app.kyc

import net.dorromex.core.constant.KycStatus

fun KycStatus?.isNotPendingOrReviewing(): Boolean {
    return this != KycStatus.PENDING && this != KycStatus.REVIEWING
}
