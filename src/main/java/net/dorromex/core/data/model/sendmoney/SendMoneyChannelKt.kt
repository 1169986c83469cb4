/*
 * Regroups a channel's parameters so fields with equal group values sit together, retypes the last
 * "Mobile Number" field in both the enroll list and the main list as a mobile-number view, then
 * marks each field NORMAL or CHILD by comparing its group with the field before it.
 */
package net.dorromex.core.data.model.sendmoney

import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ViewGroupType
import net.dorromex.core.data.model.ViewType

/**
 * Regroups parameters so fields sharing a group sit together, keeping their original order within
 * each group. Group order follows first appearance; null counts as one group.
 */
fun SendMoneyChannel.remittanceFormat() {
    // A linked set drops repeated group keys but keeps first-appearance order, so groups A, null,
    // A, B give the order A, null, B.
    val groups = linkedSetOf<String?>()
    parameters.forEach { groups.add(it.group) }
    val list = mutableListOf<Form>()
    // Each group scans the whole parameter list again, so fields with the same group keep their
    // original relative order.
    for (item in groups) {
        parameters.forEach {
            if (it.group == item) list.add(it)
        }
    }
    // parameters now points to a new list rather than a reordered copy of the old one.
    parameters = list
    // Only the last field whose placeholder exactly equals "Mobile Number" is changed; if there is
    // no such field, nothing happens.
    val element = enrollParameters.findLast {
        it.placeholder == "Mobile Number"
    }
    element?.viewType = ViewType.MOBILENUMBER.name
    parameters?.findLast {
        it.placeholder == "Mobile Number"
    }?.viewType = ViewType.MOBILENUMBER.name
    // With one enroll field the loop never runs, so that field keeps the viewGroupType it already
    // had.
    if (enrollParameters.isNotEmpty()) {
        for (i in 1 until enrollParameters.size) {
            enrollParameters[0].viewGroupType = ViewGroupType.NORMAL.name
            // A field becomes CHILD only when it and its predecessor share the same non-null
            // group; groups A, A, null, B, B give NORMAL, CHILD, NORMAL, NORMAL, CHILD.
            if (enrollParameters[i].group == null || enrollParameters[i - 1].group == null
                || (enrollParameters[i - 1].group != enrollParameters[i].group)
            ) {
                enrollParameters[i].viewGroupType = ViewGroupType.NORMAL.name
            } else {
                enrollParameters[i].viewGroupType = ViewGroupType.CHILD.name
            }

        }
    }
    if (parameters.isNotEmpty()) {
        // Unlike the enroll loop, this sets the first field to NORMAL even when the list holds
        // only one field.
        parameters[0].viewGroupType = ViewGroupType.NORMAL.name
        for (i in 1 until parameters.size) {
            if (parameters[i].group == null || parameters[i - 1].group == null
                || (parameters[i - 1].group != parameters[i].group)
            ) {
                parameters[i].viewGroupType = ViewGroupType.NORMAL.name
            } else {
                parameters[i].viewGroupType = ViewGroupType.CHILD.name
            }
        }
    }
    if (parameters.isNotEmpty()) {
        parameters[0].viewGroupType = ViewGroupType.NORMAL.name
        for (i in 1 until parameters.size) {
            if (parameters[i].group == null || parameters[i - 1].group == null
                || (parameters[i - 1].group != parameters[i].group)
            ) {
                parameters[i].viewGroupType = ViewGroupType.NORMAL.name
            } else {
                parameters[i].viewGroupType = ViewGroupType.CHILD.name
            }
        }
    }
}
