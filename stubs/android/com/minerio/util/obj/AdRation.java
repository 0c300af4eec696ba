/*
 * Stand-in for the ad-mediation SDK's com.minerio.util.obj.AdRation (the ad service is not
 * rebuilt): an ad position's configuration, its rations in rollover order and the active one.
 */
package com.minerio.util.obj;

import java.util.Iterator;
import java.util.List;

public class AdRation {

	private final Iterator<Ration> rollovers;
	private Ration activeRation;

	public AdRation(List<Ration> rations) {
		rollovers = rations.iterator();
	}

	/** The rations not yet tried; each one taken from it is used up. */
	public Iterator<Ration> getRollovers() {
		return rollovers;
	}

	public Ration getActiveRation() {
		return activeRation;
	}

	public void setActiveRation(Ration activeRation) {
		this.activeRation = activeRation;
	}
}
