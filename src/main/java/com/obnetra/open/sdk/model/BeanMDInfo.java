/*
 * Per-platform app settings that are read only through getters. Gson fills the private fields by
 * reflection and matches JSON keys to field names exactly, such as packetName.
 */
package com.obnetra.open.sdk.model;

/**
 * 开放平台的应用配置(iOS, android)
 */
public class BeanMDInfo {

	public static class IosBean {
		private String bundleId;
		private String downloadUrl;
		private String scheme;

		public String getBundleId() {
			return bundleId;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public String getScheme() {
			return scheme;
		}
	}

	public static class AndroidBean {
		private String packetName;
		private String downloadUrl;
		private String scheme;

		public String getPacketName() {
			return packetName;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public String getScheme() {
			return scheme;
		}
	}
}
