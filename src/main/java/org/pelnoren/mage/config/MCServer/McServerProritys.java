/*
 * Minecraft server settings read from the config JSON. The constructor's values are the defaults
 * written to a new config file, and they remain for any keys Gson does not find.
 */
package org.pelnoren.mage.config.MCServer;

public class McServerProritys {

	private McServerFileProritys McServerFileProritys = new McServerFileProritys();
	private javaArgments jvmArgs;
	private boolean autoRestartActivated;
	private int autoRestartTimeInMinutes;
	private String[] removedMods;
	private boolean isModded;

	public McServerProritys() {
		
		// The entries carry no leading dash, because javaArgments adds it when formatting.
		this.jvmArgs = new javaArgments(new String[] { "Xmx4G", "Xms1024M" });
		autoRestartActivated = true;
		// autoServerRestart multiplies this by 60000, so 1 means a check every 60000 ms.
		autoRestartTimeInMinutes = 1;
		this.removedMods = new String[] { "Mod1Part", "Mod2Part" };
		this.isModded = false;
	}

	public McServerFileProritys getMcServerFileProritys() {
		return McServerFileProritys;
	}

	public javaArgments getJvmArgs() {
		return jvmArgs;
	}

	public String[] getRemovedmods() {
		return removedMods;
	}

	public boolean getIsModded() {
		return isModded;
	}

	public int getAutoRestartTimeInMinutes() {
		return autoRestartTimeInMinutes;
	}

	public boolean getAutoRestartActivated() {
		return autoRestartActivated;
	}

}
