/*
 * Launches the server jar as a child process and starts one thread each for its output, error
 * stream and command input. runState records whether the server counts as running, and
 * main.startMc and autoServerRestart both read it.
 */
package org.pelnoren.mage.ServerRun;

import java.io.File;
import java.io.IOException;

import org.pelnoren.mage.common.main;
import org.pelnoren.mage.config.MCServer.javaArgments;

public class runMc {
	private File mcServerLocation;
	private javaArgments args;
	private Process minecraftProcess;
	private ServerInput serverInput;
	private Boolean runState;

	public runMc(File mcServerLocation, javaArgments args) {
		this.mcServerLocation = mcServerLocation;
		this.args = args;
		this.runState = false;
	}

	public void runServer() {
		try {
			// exec splits this string on whitespace, so args " -Xmx4G -Xms1024M" and location
			// "minecraft_server.1.8.3.jar nogui" run java -Xmx4G -Xms1024M -jar
			// minecraft_server.1.8.3.jar nogui.
			minecraftProcess = Runtime.getRuntime().exec("java " + args + " -jar " + mcServerLocation);
			new Thread(new ServerOutput(minecraftProcess)).start();
			new Thread(new ServerError(minecraftProcess, mcServerLocation)).start();
			this.serverInput = new ServerInput(minecraftProcess);
			new Thread(serverInput).start();
			// runState is set only after all three threads have started, so a failed exec never
			// marks the server as running.
			runState = true;
		} catch (IOException e1) {
			System.err.println("IOException while trying to get Server file path");
			e1.printStackTrace();
			main.exit(1);
		}
	}

	public Process getMinecraftProcess() {
		return minecraftProcess;
	}

	public ServerInput getServerInput() {
		return serverInput;
	}

	public Boolean getRunState() {
		return runState;
	}

	public void setRunState(Boolean runState) {
		this.runState = runState;
	}
}
