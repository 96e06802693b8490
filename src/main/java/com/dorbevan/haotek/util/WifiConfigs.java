/*
 * Builds a WifiConfiguration from an SSID, a password and a numeric security type. The type
 * selects WEP, WPA or RSN settings with a fixed set of ciphers and key-management bits. Keys that
 * are already hex of an accepted length pass through raw, and other keys are double-quoted through
 * the same quote helper used for the SSID.
 */
package com.dorbevan.haotek.util;

import android.net.wifi.WifiConfiguration;

import java.util.regex.Pattern;

public class WifiConfigs {
	/**
	 * Matches a non-empty run of hex digits in either case; matches() requires the whole value to
	 * fit.
	 */
	private static final Pattern hexPattern = Pattern.compile("[0-9A-Fa-f]+");

	public static WifiConfiguration buildConfig(String ssid, String password, int type) {
		WifiConfiguration apConfig = new WifiConfiguration();
		// Clearing all five allowed-sets leaves the config holding only the bits set below.
		apConfig.allowedAuthAlgorithms.clear();
		apConfig.allowedGroupCiphers.clear();
		apConfig.allowedKeyManagement.clear();
		apConfig.allowedPairwiseCiphers.clear();
		apConfig.allowedProtocols.clear();
		
		// A null or empty SSID becomes null, and an SSID already in quotes is kept as is rather
		// than quoted twice.
		apConfig.SSID = quote(ssid);
		apConfig.status = WifiConfiguration.Status.ENABLED;
		apConfig.hiddenSSID = true;
		apConfig.priority = 1;
		
		// OPEN auth is set for every type; the WEP case adds SHARED.
		apConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		switch (type) {
		case 2:
			// A WEP key passes through unquoted only when it is hex of 10, 26 or 58 digits; a key
			// such as pass1 is quoted as text.
			apConfig.wepKeys[0] = formatWifiKey(password, 10, 26, 58);
			apConfig.wepTxKeyIndex = 0;

			apConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			break;
		// Types 3 to 5 use WPA and types 6 to 8 RSN; in each group of three the first uses TKIP,
		// the second CCMP and the third both, and only type 4 leaves out WPA_EAP.
		case 3:
			// Only a 64-digit hex key passes through raw; an 8-character passphrase is quoted,
			// even if it happens to be hex.
			apConfig.preSharedKey = formatWifiKey(password, 64);

			apConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			break;
		case 4:
			apConfig.preSharedKey = formatWifiKey(password, 64);

			apConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			break;
		case 5:
			apConfig.preSharedKey = formatWifiKey(password, 64);

			apConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			break;
		case 6:
			apConfig.preSharedKey = formatWifiKey(password, 64);

			apConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			break;
		case 7:
			apConfig.preSharedKey = formatWifiKey(password, 64);

			apConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			break;
		case 8:
			apConfig.preSharedKey = formatWifiKey(password, 64);

			apConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			

			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

			apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			break;
		// Type 0 requires no key management, then falls through to the shared break.
		case 0:
			apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		// Type 1 and any unrecognized type keep only the settings made before the switch.
		case 1:
		default:
			break;
		}
		return apConfig;
	}

	/**
	 * Returns the value unchanged if it is a hex string of one of the given
	 * lengths (any length when none are given), otherwise the value in
	 * double quotes.
	 */
	public static String formatWifiKey(String value, int... hexLength) {
		if (!isHexOfLength(value, hexLength)) {
			return quote(value);
		}
		return value;
	}
	
	/**
	 * @return true if @param value is a hex string with an allowed @param length
	 */
	private static boolean isHexOfLength(CharSequence value, int... allowedLengths) {
		// A null value fails here, so formatWifiKey hands it to quote, which returns null.
		if (value == null || !hexPattern.matcher(value).matches()) {
			return false;
		} else if (allowedLengths.length == 0) {
			return true;
		} else {
			for (int length : allowedLengths) {
				if (value.length() == length) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A single quote character counts as already quoted, because its first and last characters are
	 * the same one.
	 */
	private static String quote(String s) {
		return s == null || s.isEmpty() ? null :
				(s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') ? s : '"' + s + '"';
	}
}
