/*
 * Keeps one game-state string in record 1 of the "Dhada" record store, written with writeUTF, and
 * mirrors it in the static gameData. open loads the string once per run and seeds a default when
 * the store is empty or the stored string is blank. saveGame writes it back and opens and closes
 * the store itself if it is closed.
 */
package project;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class SaveGame1 {
	/**
	 * Null whenever the store is closed; saveGame checks this to decide whether to open the store
	 * around its write.
	 */
	static RecordStore myGame = null;
	/**
	 * Set after the first open attempt even if reading failed, so later opens skip loading and
	 * getGameData skips opening.
	 */
	static boolean gameHaveBeenInit = false;
	static String gameData;

	private SaveGame1() {
	}

	private static void initialize() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] b;
		try {
			try {
				// default game data for a fresh store
				gameData = "A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0";
				dos.writeUTF(gameData);
				b = baos.toByteArray();
				dos.close();
			} catch (IOException ioe) {
				// if an IO exception has occured throw an RMS exception
				throw new RecordStoreException();
			}

			// write the new record
			myGame.addRecord(b, 0, b.length);

		} catch (RecordStoreException rse) {
			// if an exception has occurred then close the store
			close();
		}
	}

	static void open() {
		byte[] data;
		try {
			myGame = RecordStore.openRecordStore("Dhada", true);
			if (!gameHaveBeenInit) {
				if (myGame.getNumRecords() == 0) {
					// In a fresh store the added record gets ID 1, which getRecord(1) and
					// setRecord(1) rely on.
					initialize();
				} else {
					data = myGame.getRecord(1);
					if (data != null) {
						try {
							ByteArrayInputStream bais = new ByteArrayInputStream(
									data);
							DataInputStream dis = new DataInputStream(bais);
							gameData = dis.readUTF();
							dis.close();
							if(gameData.equals(""))
							{
								gameData = "A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0";
								saveGame(gameData);
							}
						} catch (IOException ioe) {
						}
					}
				}
				gameHaveBeenInit = true;
			}
		} catch (RecordStoreException rse) {
			System.out.println(rse);
		}
	}

	static void close() {
		if (myGame != null) {
			try {
				myGame.closeRecordStore();
			} catch (RecordStoreException rse) {
			}
			// Cleared even if closing failed, so the next saveGame reopens the store.
			myGame = null;
		}
	}

	static void saveGame(String gamedata) {
		try {
			byte[] data;

			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream das = new DataOutputStream(baos);

				das.writeUTF(gamedata);

				data = baos.toByteArray();
				das.close();
			} catch (IOException ioe) {
				// if an io exception has occurred throw an RMS exception
				throw new RecordStoreException();
			}

			if (myGame == null) { // store not open: open it just for this write
				open();
				myGame.setRecord(1, data, 0, data.length);
				close();
			} else
				myGame.setRecord(1, data, 0, data.length);

		} catch (RecordStoreException rse) {
		}
		// Updated even when the write failed, so the value in memory can differ from the stored
		// one.
		gameData = gamedata;
	}

	static String getGameData() {
		if (!gameHaveBeenInit) {
			open();
			close();
		}
		return gameData;
	}
}
