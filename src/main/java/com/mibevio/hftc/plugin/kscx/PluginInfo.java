/*
 * Supplies the plugin's name as a fixed string literal and holds one package-visible view field.
 */
package com.mibevio.hftc.plugin.kscx;

import android.view.View;

public class PluginInfo {

	View view;

	public String getPluginName() {
		return "\ufffd\u03b3\u0331\ufffd";
	}

}
