/*
 * Root of the config JSON, grouping the control panel and server settings.
 */
package org.pelnoren.mage.config;

import org.pelnoren.mage.config.MCServer.McServerProritys;
import org.pelnoren.mage.config.cp.controlPanelProritys;

public class config {
	private boolean isDefualt;
	private controlPanelProritys cpPropitys = new controlPanelProritys();
	private McServerProritys mcServerProritys = new McServerProritys();

	public config() {
		// A freshly generated file therefore has isDefualt set to true, and main exits until the
		// user sets it to false.
		this.isDefualt = true;
	}

	public boolean isDefualt() {
		return isDefualt;
	}

	public controlPanelProritys getCpPropitys() {
		return cpPropitys;
	}

	public McServerProritys getMcServerProritys() {
		return mcServerProritys;
	}
}
