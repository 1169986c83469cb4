package address

import net.dorromex.kyc.domain.Province

internal class ProvinceNameComparator<T> : Comparator<Province> {
    override fun compare(o1: Province, o2: Province): Int {
        // Orders by name alone. compareValues puts a null before any non-null value.
        return compareValues(o1.name, o2.name)
    }
}
