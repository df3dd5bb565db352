package org.pelnoren.mage.ServerRun;

import org.pelnoren.mage.common.main;

public class autoServerRestart implements Runnable {
	private int checkInterval;

	public autoServerRestart(int minutes) {
		checkInterval = minutes * 60000;
	}

	@Override
	public void run() {
		while (true) {
			try {
				// wait between crash checks
				Thread.sleep(checkInterval);
			} catch (InterruptedException e) {
				System.err.println("server restart check sleep was interrupted");
			}

			// check if de sever has crashed and restart it if so
			while (!main.getRunMc().getRunState() || !main.getRunMc().getMinecraftProcess().isAlive()) {
				main.forceQuitMc();
				main.startMc();// Change to a different method maybe
				try {
					Thread.sleep(checkInterval);
				} catch (InterruptedException e) {
					System.err.println("server restart check sleep was interrupted");
				}
			}
		}
	}
}
