/*
 * A three-part version number whose components must each fit in 0..255. The parts are packed into
 * one integer that drives ordering, equality and hashing.
 */
package app.pair

public class Version(
    public val major: Int,
    public val minor: Int,
    public val patch: Int
) : Comparable<Version> {
    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    /**
     * Packs this version into one integer:
     * [major] in bits 16-23, [minor] in bits 8-15, [patch] in bits 0-7.
     */
    public val code: Int = (major shl 16) + (minor shl 8) + patch

    /**
     * The subtraction cannot overflow because code is at most 16777215. For example, 1.2.3 has
     * code 65536 + 512 + 3 = 66051 and sorts before 1.3.0 at 66304.
     */
    override fun compareTo(other: Version): Int = this.code - other.code

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        return this.code == other.code
    }

    override fun hashCode(): Int = code

    override fun toString(): String = "$major.$minor.$patch"

    public companion object {
        @JvmField
        public val CURRENT: Version = Version(1, 7, 10)
    }
}
