package org.pelnoren.mage.ServerRun;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Scanner;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.pelnoren.mage.common.main;

public class ServerInput implements Runnable {

	private Process p;
	private BufferedWriter writer;
	private Scanner scan;
	// commands from the socket threads wait here in order until the writer thread takes them
	private static ConcurrentLinkedQueue<String> msg = new ConcurrentLinkedQueue<String>();

	public static void setMsg(String message) {
		ServerInput.msg.add(message);
	}

	public ServerInput(Process p) {
		this.p = p;
	}

	@Override
	public void run() {
		try {

			// Writing commands to the java process
			writer = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));

			while (p.isAlive()) {
				String input = msg.poll();
				if (input != null) {

					if (input.equals("stop")) {
						main.getRunMc().setRunState(false);
					}
					writer.write(input);
					writer.newLine();
					writer.flush();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
