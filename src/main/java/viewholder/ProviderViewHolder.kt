package viewholder

/** The provider row holder under the package the cash-out channel adapter imports it from. */
typealias ProviderViewHolder = app.holder.ProviderViewHolder
