/*
 * Stand-in for the Umeng social SDK, which is not rebuilt here: the kind of service asked for.
 */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
