// Stand-in for the GCM client library's GCMRegistrar (push registration); no push service is reached.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	/** Nothing to check here: the stand-in needs no push service on the device. */
	public static void checkDevice(Context context) {
	}

	/** Nothing to check here: the stand-in reaches the app's service by class name. */
	public static void checkManifest(Context context) {
	}

	/**
	 * Answers as the push service would: sends a registration intent with a new
	 * registration id to the app's own GCMIntentService.
	 */
	public static void register(Context context, String... senderIds) {
		String pkg = context.getPackageName();
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(pkg, pkg + ".GCMIntentService");
		// The library gets the id later from Google's service; here it is made at once from the
		// sender ids, the package and a UUID.
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID,
				String.join(",", senderIds) + ":" + pkg + ":" + UUID.randomUUID());
		context.startService(intent);
	}
}
