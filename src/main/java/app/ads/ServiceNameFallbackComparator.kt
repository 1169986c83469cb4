package app.ads

import net.dorromex.dashboard.domain.Service

// after compare sequence check services' name if encountered two item have same sequence number
// compare by asc -> from lowest to highest
class ServiceNameFallbackComparator(private val sequenceComparator: Comparator<Service>) : Comparator<Service> {
    override fun compare(a: Service, b: Service): Int {
        val result = sequenceComparator.compare(a, b)
        // Name only breaks ties; equal sequence and name give 0, and sortedWith keeps input order.
        if (result == 0) return compareValues(a.name, b.name)
        return result
    }
}
