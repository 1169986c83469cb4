/*
 * Two-value enum separating NORMAL from CHILD grouping, with NORMAL first by ordinal.
 */
package net.dorromex.core.data.model

enum class ViewGroupType {
    NORMAL, CHILD
}
