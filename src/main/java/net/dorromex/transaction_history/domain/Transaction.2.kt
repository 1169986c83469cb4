package net.dorromex.transaction_history.domain

/**
 * Plain string constants, so matching against them is case-sensitive.
 */
const val HIDDEN = "HIDDEN"
const val INPUT = "INPUT"
const val READ_ONLY = "READ_ONLY"
