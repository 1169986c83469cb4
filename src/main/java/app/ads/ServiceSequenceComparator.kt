package app.ads

import net.dorromex.dashboard.domain.Service

// compare sequence number
// sort by asc -> from lowest to highest
class ServiceSequenceComparator : Comparator<Service> {
    override fun compare(a: Service, b: Service): Int {
        // When either value is null, compareValues orders null before any non-null value.
        return compareValues(a.sequence, b.sequence)
    }
}
