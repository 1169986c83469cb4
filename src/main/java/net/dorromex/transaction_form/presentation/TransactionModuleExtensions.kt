package net.dorromex.transaction_form.presentation

import androidx.navigation.NavController
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/*
 * The Koin module and navigation calls of the transaction host, by the names it makes them.
 */

/** Whether the module's singles are built as soon as it is loaded. */
val Module.createdAtStart: Boolean get() = ModuleFlags.createdAtStart(this)

/** Marks a single to be built when the module loads. */
@OptIn(KoinInternalApi::class)
fun Module.addEagerInstance(instanceFactory: SingleInstanceFactory<*>) = prepareForCreationAtStart(instanceFactory)

/** Adds instanceFactory to the module under its definition's primary type. */
@OptIn(KoinInternalApi::class)
fun Module.addInstanceFactory(instanceFactory: InstanceFactory<*>) = indexPrimaryType(instanceFactory)

fun NavController.addDestinationListener(listener: NavController.OnDestinationChangedListener) =
    addOnDestinationChangedListener(listener)
