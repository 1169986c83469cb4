/*
 * Reorders a channel's form entries so that entries sharing a group sit together, in the order in
 * which each group first appears, and then tags the entries for display. The last entry whose
 * placeholder is "Mobile Number" gets the mobile-number view type, and each entry is marked NORMAL
 * or CHILD by comparing its group with the previous entry's group.
 */
package net.dorromex.core.data.model

fun CashOutChannel.remittanceFormat() {
    // Holds each group once, null included; first appearance in the form decides which group
    // comes first.
    val hashHashMap = LinkedHashSet<String?>()

    this.form.forEach {
        hashHashMap.add(it.group)
    }

    val arrayListForReArrangement = mutableListOf<Form>()
    // A null group collects every entry that has no group, since null == null.
    hashHashMap.forEach { groupName ->
        this.form.forEach {
            if (it.group == groupName) {
                arrayListForReArrangement.add(it)
            }
        }
    }

    this.form = arrayListForReArrangement

    this.form?.let { list ->
        list.asReversed().find { it.placeholder != null && it.placeholder == "Mobile Number" }
    }?.also {
        it.viewType = ViewType.MOBILENUMBER.name
    }

    if (this.form.isNotEmpty()) {
        this.form[0].viewGroupType = ViewGroupType.NORMAL.name

        // Example: groups A, null, A, B become A, A, null, B, tagged NORMAL, CHILD, NORMAL,
        // NORMAL.
        for (i in 1..this.form.size - 1) {
            if (this.form[i].group != null && this.form[i - 1].group != null && this.form[i - 1].group == this.form[i].group) {
                this.form[i].viewGroupType = ViewGroupType.CHILD.name
            } else {
                this.form[i].viewGroupType = ViewGroupType.NORMAL.name
            }
        }
    }

    if (this.form.isNotEmpty()) {
        this.form[0].viewGroupType = ViewGroupType.NORMAL.name

        for (i in 1..this.form.size - 1) {
            if (this.form[i].group != null && this.form[i - 1].group != null && this.form[i - 1].group == this.form[i].group) {
                this.form[i].viewGroupType = ViewGroupType.CHILD.name
            } else {
                this.form[i].viewGroupType = ViewGroupType.NORMAL.name
            }
        }
    }
}
