/*
 * A single-method contract that takes a URL and parameters and gives back a String.
 */
package com.mibevio.listener;

public interface NetWorkFunction {
	String remoteServer(String url, String params);
}
