package org.pelnoren.mage.config.MCServer;

public class McServerProritys {

	private McServerFileProritys McServerFileProritys = new McServerFileProritys();
	private javaArgments jvmArgs;
	private boolean autoRestartActivated;
	private int autoRestartTimeInMinutes;
	private String[] removedMods;
	private boolean isModded;

	public McServerProritys() {
		
		String[] mcArgsS = { "Xmx4G", "Xms1024M" };
		this.jvmArgs = new javaArgments(mcArgsS);
		autoRestartActivated = true;
		autoRestartTimeInMinutes = 1;
		String[] temp = { "Mod1Part", "Mod2Part" };
		this.removedMods = temp;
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
