/*
 * Holds one page of barangay items plus the metadata returned with them.
 */
package net.dorromex.kyc.data.model

import net.dorromex.kyc.domain.Barangay
import net.dorromex.kyc.domain.MetaData

data class GetBarangayResponse(
    val items: List<Barangay>,
    val meta: MetaData
)
