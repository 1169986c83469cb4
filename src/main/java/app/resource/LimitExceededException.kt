/*
 * IOException subclass that inquireLimit throws when the limit flag is set.
 */
package app.resource

import java.io.IOException

class LimitExceededException(message: String) : IOException(message)
