package com.dorbevan.common;

/**
 * ResultType is the type handed to onSuccess; onError carries no result.
 */
public interface ResultCallback<ResultType> {
	/**
	 * Success callback of a call
	 * @param result the result
	 * @param flowId the flow id
	 */
	void onSuccess(ResultType result, String flowId);

	/**
	 * Failure callback of a call
	 * @param e the failure
	 * @param fromNetwork whether the failure came from the network
	 */
	void onError(Throwable e, boolean fromNetwork);
}
