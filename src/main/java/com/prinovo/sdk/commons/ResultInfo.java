/*
 * Holds an immutable code and label plus a settable detail and timestamp. The version string is
 * fixed in the constructor and has no getter, so it is readable only inside this class.
 */
package com.prinovo.sdk.commons;

public class ResultInfo {

	private final String version;

	private final int code;

	private final String label;

	public long timestamp;

	private String detail;

	public ResultInfo(int code, String label) {
		version = "2.11.1";
		this.code = code;
		this.label = label;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getCode() {
		return code;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getLabel() {
		return label;
	}

	public String getDetail() {
		return detail;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
