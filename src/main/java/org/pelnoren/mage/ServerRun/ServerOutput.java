/*
 * Reads the server process's standard output on its own thread until the stream closes. Each line
 * is echoed to the console and forwarded to the socket with a "{Server Output}" prefix. A shutdown
 * message marks the run state as stopped.
 */
package org.pelnoren.mage.ServerRun;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.pelnoren.mage.common.main;

public class ServerOutput implements Runnable {
	private Process p;
	private BufferedReader input;

	public ServerOutput(Process p) {
		this.p = p;
	}

	@Override
	public void run() {

		// Reading input from the java process to use
		input = new BufferedReader(new InputStreamReader(p.getInputStream()));

		String line = null;

		try {
			while ((line = input.readLine()) != null) {
				// Clearing the run state here lets autoServerRestart treat the server as stopped
				// on its next check.
				if (line.contains("Stopping server")) {
					main.getRunMc().setRunState(false);
				}
				main.getSocket().sendMsg("{Server Output}" + line);
				System.out.println(line);
			}
		} catch (IOException e) {
			System.err.println("IOException while trying to read input from server jar");
			e.printStackTrace();
		}

	}

}
