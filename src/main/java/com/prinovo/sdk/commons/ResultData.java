package com.prinovo.sdk.commons;

/**
 * Result base class for solution callback result
 */
public abstract class ResultData extends ResultBase {

	/**
	 * Concrete results subclass this and are passed to ResultCallback.onSuccess.
	 */
	public ResultData() {
		super();
	}
}
