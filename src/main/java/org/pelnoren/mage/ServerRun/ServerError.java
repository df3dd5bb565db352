package org.pelnoren.mage.ServerRun;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.pelnoren.mage.common.main;

public class ServerError implements Runnable {

	private Process p;
	private BufferedReader error;
	private File mcServerLocation;

	public ServerError(Process p, File mcServerLocation) {
		this.p = p;
		this.mcServerLocation = mcServerLocation;
	}

	@Override
	public void run() {

		// Reading the error stream of the java process
		error = new BufferedReader(new InputStreamReader(p.getErrorStream()));

		String line = null;

		try {
			while ((line = error.readLine()) != null) {

				// if the server jar can't be found send the error to the socket instead of printing it
				if (line.equals("Error: Unable to access jarfile "
						+ main.getConfigJson().getMcServerProritys().getMcServerFileProritys().getServerName())) {
					main.getSocket().sendMsg(line);
					continue;
				}
				System.out.println(line);
			}
		} catch (IOException e) {
			System.err.println("IOException while trying to read input from server jar");
			e.printStackTrace();
		}

	}

}
