/*
 * Network helpers for the screens: one tests for a connected network, the other tells the user
 * there is none with a dialog whose only button, OK, just closes it.
 */
package com.evrito.tomandjerrymovies.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrito.tomandjerrymovies.R;

public class Utility {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean checkNetworkConnectivity(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null answer means no active network and counts as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showNetworkConectivityAlert(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.title_message)
				.setMessage("No network connection is available. Please connect and try again.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
