/*
 * Small static helpers for an empty-string check, parsing JSON into a raw Map, and listing the
 * packages of enabled accessibility services.
 */
package com.syretra.game;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Util
{
	public static boolean isEmpty(String str) {
		// Only null and "" count as empty; a string of spaces does not.
		return (str == null || str.equals(""));

	}
	public static Map converJsonToMap(String s)
	{
		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		Gson gson = builder.create();
		// With a raw Map, Gson gives nested objects as maps and numbers as Double, so 1 reads back
		// as 1.0.
		return gson.fromJson(s, new TypeToken<Map>(){}.getType());
	}
	public static List<String> getAccessbilitiPkgs(Context context) {
		String accessibilityServicesString = Settings.Secure.getString(Global.getContext().getApplicationContext().getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		List<String> accessibilityPkgs = new ArrayList<>();
		if (!TextUtils.isEmpty(accessibilityServicesString)) {
			// The setting is a colon-separated list of package/service entries:
			// "com.a/.S1:com.b/.S2" gives [com.a, com.b]; a null or empty setting gives an empty
			// list, and two services from the same package add that package twice.
			String[] services = accessibilityServicesString.split(":");
			if (services != null && services.length > 0) {
				for (String service : services) {
					service = service.split("/")[0];
					if (!TextUtils.isEmpty(service)) {
						accessibilityPkgs.add(service);
					}
				}
			}
		}

		return accessibilityPkgs;
	}

}
