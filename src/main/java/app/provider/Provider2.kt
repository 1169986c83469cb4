package app.provider

import org.koin.core.Koin

interface Provider2 {
	/**
	 * Returns the Koin container this provider hands out to callers.
	 */
	fun getDelegate(): Koin
}
