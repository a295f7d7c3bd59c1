/*
 * Returns a fixed plugin name string and holds a package-visible View field.
 */
package com.mibevio.hftc.plugin.waimai;

import android.view.View;

public class PluginInfo {

    public String getPluginName(){
        return "\ufffd\ufffd\ufffd\ufffd\ufffd\u073d\ufffd";
    }

    View view;
}
