/*
 * Shows the given text to the user as a short Android toast.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.widget.Toast;

public class Message {
	
	public static void message(final Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
