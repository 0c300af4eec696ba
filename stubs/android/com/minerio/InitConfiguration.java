/*
 * Stand-in for the ad-mediation SDK's configuration object (com.minerio.InitConfiguration; the
 * ad service is not rebuilt): AdViewManager.init takes it, and the stand-in reads nothing from it.
 */
package com.minerio;

public class InitConfiguration {
}
