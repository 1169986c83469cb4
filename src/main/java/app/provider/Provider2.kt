package app.provider

import app.context.AppContext

interface Provider2 {
	/**
	 * Returns the AppContext this provider hands out to callers.
	 */
	fun getDelegate(): AppContext
}
