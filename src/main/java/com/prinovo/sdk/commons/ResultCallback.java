package com.prinovo.sdk.commons;

/**
 * A solution callback interface for library services
 */
public interface ResultCallback<T extends ResultData> {
	/**
	 * will be called upon an error response
	 */
	void onError(Au10Error error);

	/**
	 * will be called upon a successful result
	 */
	void onSuccess(T result);
}
