package com.dalvetro.response;

/**
 * A newer client version from the Information reply; force means the dialog offers no dismiss.
 */
public final class UpdateInfo {
	public String version;
	public String title;
	public String message;
	public String downloadUrl;
	public boolean force;
}
