/*
 * Stand-in for the ad-mediation SDK's com.minerio.util.obj.Ration (the ad service is not rebuilt):
 * one ad network of an ad position's configuration.
 */
package com.minerio.util.obj;

public class Ration {

	public String name;
}
