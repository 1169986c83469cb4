/*
 * Wraps the service list in a nested listings object, and both default to empty.
 */
package net.dorromex.dashboard.data.model

import net.dorromex.dashboard.domain.Service

data class GetServicesResponse(val listings: Listings = Listings()) {

    data class Listings(val services: List<Service> = emptyList())
}
