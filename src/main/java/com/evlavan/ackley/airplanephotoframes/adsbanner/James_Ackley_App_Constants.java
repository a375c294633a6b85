/*
 * Static-only holder with a shared mutable PACKAGE_NAME and a developer-mode flag that is always
 * false.
 */
package com.evlavan.ackley.airplanephotoframes.adsbanner;

public class James_Ackley_App_Constants {

	private James_Ackley_App_Constants() {
	}

	public static class Config {

		public static final boolean DEVELOPER_MODE = false;
	}

	public static String PACKAGE_NAME;
}
