/*
 * Common public result fields shared by success data and errors; resultMessage starts as "not set"
 * and the other fields stay at zero or null until a producer fills them.
 */
package com.prinovo.sdk.commons;

import com.prinovo.sdk.protocol.FeatureModule;

/**
 * Base class for handling result types
 */
public class ResultBase extends FeatureModule {

	public String resultMessage = "not set";

	public int resultCode;
	public String originMethodName;
	public long resultTime;

	public ResultBase() {
		
	}
}
