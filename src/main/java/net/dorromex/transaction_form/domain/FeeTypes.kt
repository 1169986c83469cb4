package net.dorromex.transaction_form.domain

/** The fee type named by type (see String?.feeType): null means PESO, unknown text NONE. */
fun feeType(type: String?): ServiceFeeType = type.feeType()
