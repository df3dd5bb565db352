/*
 * Contract for checking for updates, applying them, and reporting the Forge version.
 */
package org.pelnoren.mage.serverUpdate;

public interface ServerUpdate {
	
	public boolean checkforUpdate();
	
	public boolean update();

	public String getForgeVersion();

}
