/*
 * Building the controller is all it does: the SotwManager created here sets itself as the shared
 * instance and loads saved players at once.
 */
package com.telberix.uhcf.world.map.sotw;

import com.telberix.uhcf.utils.ManagerEnabler;

/**
 * Start-of-the-world control: builds the SotwManager, which keeps the SOTW players.
 */
public class SotwController implements ManagerEnabler {

	public SotwController() {
		new SotwManager();
	}
}
