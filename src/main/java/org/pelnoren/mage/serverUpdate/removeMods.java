/*
 * When the config marks the server as modded, this deletes the files in the working directory's
 * mods folder whose names contain a configured removal string.
 */
package org.pelnoren.mage.serverUpdate;

import java.io.File;

import org.pelnoren.mage.common.main;

public class removeMods {

	public static void removeAddedMods() {
		if(main.getConfigJson().getMcServerProritys().getIsModded()) {
			File modsFolder = new File(System.getProperty("user.dir") + "/mods");
			File [] modsList = modsFolder.listFiles();
			String[] modsToRemove = main.getConfigJson().getMcServerProritys().getRemovedmods();
			for(File mod: modsList) {
				for(String remove: modsToRemove) {
					// This is a substring match, so a short entry can match many files.
					if(mod.getName().contains(remove)) {
						mod.delete();
					}
					
				}
			}
		}
	}

}
