/*
 * Holds version information read from JSON: a list of available versions, the client's version and
 * a description, each stored and returned unchanged. No comparison is done here, so checking
 * whether clientVersion appears in availableVersions is left to callers. The list getter returns
 * the stored list itself, not a copy.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VersionControl implements Serializable {
	private static final long	serialVersionUID	= 923438007318790121L;
	@SerializedName("AvailableVersions")
	private List<String>			availableVersions;
	@SerializedName("ClientVersion")
	private String				clientVersion;
	@SerializedName("Description")
	private String				description;

	public List<String> getAvailableVersions() {
		return availableVersions;
	}

	public void setAvailableVersions(List<String> availableVersions) {
		this.availableVersions = availableVersions;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
