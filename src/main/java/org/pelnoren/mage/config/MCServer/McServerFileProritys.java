/*
 * Holds the server jar file name, and getServer wraps it in a path relative to the working
 * directory.
 */
package org.pelnoren.mage.config.MCServer;

import java.io.File;

public class McServerFileProritys {

	private String serverName = "minecraft_server.1.8.3.jar";

	public String getServerName() {
		return serverName;
	}

	public File getServer() {
		return new File(serverName);
	}

}
