/*
 * Keeps the ad state. The static half loads and saves one settings string in record 1 of a record
 * store and shares myGame, gameData and the init flag. The instance half parses that string into
 * fields, sends those fields in an HTTP request, splits the reply into an image address and ids,
 * downloads the image, and rebuilds the string for saving. OneManArmy parses the stored string
 * before it starts getUrl, so the request carries the saved counts.
 */
package project;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Enranpture {

	OneManArmy midlet;

	String imgurl;

	String url;

	String urlstr;

	String uid;

	String store;

	String adid;

	String password;

	Image ad;

	/**
	 * Sent as the impression count; cleared once a new ad image loads.
	 */
	int adcount;

	int gametime;

	/**
	 * 1 after an ad image loads, 0 after any failed request or parse.
	 */
	int gprs;

	int played;

	int checked;

	/**
	 * Kept as a field so the finally block can close it after the body is read.
	 */
	HttpConnection c;

	public Enranpture(OneManArmy midlet) {
		this.midlet = midlet;
	}

	/**
	 * Builds the query from adcount, gametime, adid and uid, and reads the whole reply into urlstr
	 * one byte at a time.
	 */
	public void getUrl() {
		InputStream is = null;
		try {
			urlstr = "";
			String url = "http://www.ads.example/enrapture/backend/enrapturesubmit2.asp?game=ZombieAttack&series=N60&publisher=global&country=global&Adimpression="
					+ adcount + "&Gametime=" + gametime + "&adid=" + adid
					+ "&UID=" + uid;

			c = (HttpConnection) Connector.open(url);
			is = c.openInputStream();
			c.getResponseCode();
			int ch;
			while ((ch = is.read()) != -1) {
				// Each byte becomes one char, so only single-byte text reads back as sent.
				urlstr += (char) ch;
			}
		} catch (Exception e) {
			// On a failed request, the ad is dropped and the intro is shown again.
			gprs = 0;
			midlet.adState = 0;
			midlet.display.setCurrent(midlet.intro);
			e.printStackTrace();
		} finally {
			// This runs even after a failed request. An empty response has no '~', so substring
			// throws and the handler below resets the same state and closes the connection.
			try {
				if (is != null)
					is.close();
				// response format: <image url>~<uid>*<ad id>
				imgurl = urlstr.substring(0, urlstr.indexOf('~'));

				// For a reply "img~7*3", imgurl is "img", uid "7" and adid "3".
				uid = urlstr.substring(urlstr.indexOf('~') + 1, urlstr
						.indexOf('*'));
				adid = urlstr.substring(urlstr.indexOf('*') + 1,
						urlstr.length());
				getImg();
				c.close();
				c = null;
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
				gprs = 0;
				midlet.adState = 0;
				midlet.display.setCurrent(midlet.intro);
				try {
					if (c != null)
						c.close();
				} catch (IOException ioe) {
				}
			}
		}

	}

	/**
	 * Only a loaded image resets the counters and returns to the intro. Errors are printed, and
	 * the counts are kept for the next request.
	 */
	private void getImg() {
		try {

			if ((ad = getImage(imgurl))!=null) {
				adcount = 0;
				gametime = 0;
				gprs = 1;
				midlet.adState = 0;
				midlet.display.setCurrent(midlet.intro);
			}
		} catch (Exception e) {
			System.err.println("Msg: " + e.toString());
		}
	}

	/*
	 * Get the Image from the given string contained URL.
	 */
	private Image getImage(String url) throws IOException {
		// Buffers the whole stream before decoding. ad is cleared first, so a failure leaves it
		// null while the exception propagates.
		ContentConnection connection = (ContentConnection) Connector.open(url);

		DataInputStream iStrm = null;
		ByteArrayOutputStream bStrm = null;
		ad = null;
		try {
			iStrm = connection.openDataInputStream();
			byte[] imageData = null;
			bStrm = new ByteArrayOutputStream();
			int ch;
			while ((ch = iStrm.read()) != -1)
				bStrm.write(ch);
			imageData = bStrm.toByteArray();
			bStrm.close();

			// Create the image from the byte array
			ad = Image
					.createImage(imageData, 0, imageData.length);

			System.err.println(imageData);
			System.err.println(imageData.length);

		} finally {
			// Clean up
			if (iStrm != null)
				iStrm.close();
			if (connection != null)
				connection.close();
			if (bStrm != null)
				bStrm.close();
		}
		return ad;
	}

	/**
	 * Null whenever closed. saveGame uses that to decide whether to open the store just for one
	 * write.
	 */
	static RecordStore myGame;

	/**
	 * Once true, open no longer rereads record 1, so gameData stays the in-memory copy.
	 */
	static boolean gameHaveBeenInit = false;

	static String gameData;

	/**
	 * Writes the default string as the first record. Any record store error closes the store.
	 */
	private static void initialize() {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {

			byte b[];
			try {

				// default data save structure

				gameData = "0@0/0*0%0&1#0";
				dos.writeUTF("0@0/0*0%0&1#0");
				b = baos.toByteArray();
				dos.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}

			myGame.addRecord(b, 0, b.length);

		} catch (RecordStoreException rse) {
			// if a problem occurs close the record store.
			close();
		}

	}

	/**
	 * Opens the store, creating it if needed, even when already initialised. An empty stored
	 * string is replaced by the default and saved. Errors leave the flag false, so a later call
	 * retries.
	 */
	static void open() {
		try {

			myGame = RecordStore.openRecordStore("Enranpture", true);
			if (gameHaveBeenInit)
				return;
			if (myGame.getNumRecords() == 0) {
				// this is the first time so set some defaults
				initialize();

			} else {

				// else get the stored ad data
				byte[] data = myGame.getRecord(1);
				if (data != null) {
					try {

						ByteArrayInputStream bais = new ByteArrayInputStream(
								data);
						DataInputStream dis = new DataInputStream(bais);
						gameData = dis.readUTF();
						dis.close();
						if (gameData.equals("")) {
							gameData = "0@0/0*0%0&1#0";
							saveGame(gameData);
						}
					} catch (IOException e) {
					}
				}
			}

			gameHaveBeenInit = true;
		} catch (RecordStoreException rse) {
		}
	}

	static void close() {
		if (myGame != null) {
			try {
				myGame.closeRecordStore();
			} catch (RecordStoreException rse) {
			}
			myGame = null;
		}
	}

	/**
	 * Overwrites record 1 with the writeUTF form. gameData takes the new value even when the write
	 * failed.
	 */
	static void saveGame(String gamedata) {
		try {
			byte[] data;
			try {
				// create a stream object that we can write to
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				// wrap the byte array stream in a specialized data stream
				// object
				DataOutputStream das = new DataOutputStream(baos);

				// write the data string
				das.writeUTF(gamedata);

				data = baos.toByteArray();
				das.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			if (myGame == null) {
				// the store was not already open so open it just to save
				open();
				myGame.setRecord(1, data, 0, data.length);
				close();
			} else {
				// it was opened to change the record
				myGame.setRecord(1, data, 0, data.length);
			}

		} catch (RecordStoreException rse) {
		}
		gameData = gamedata;
	}

	/**
	 * Only the first call touches storage; later calls return the cached string.
	 */
	static String getGameData() {
		if (!gameHaveBeenInit) {
			open();
			close();
		}
		return gameData;
	}

	/**
	 * Layout is adcount@gametime/uid*adid%played&checked#password. The default "0@0/0*0%0&1#0"
	 * gives counts 0, uid and adid "0", played 0, checked 1 and password "0". A non-numeric count
	 * throws NumberFormatException.
	 */
	void getEnranptureData(String temp) {

		adcount = Integer.parseInt(temp.substring(0, temp.indexOf('@')));

		gametime = Integer.parseInt(temp.substring(temp.indexOf('@') + 1, temp
				.indexOf('/')));

		uid = temp.substring(temp.indexOf('/') + 1, temp.indexOf('*'));

		adid = temp.substring(temp.indexOf('*') + 1, temp.indexOf('%'));

		played = Integer.parseInt(temp.substring(temp.indexOf('%') + 1, temp
				.indexOf('&')));

		checked = Integer.parseInt(temp.substring(temp.indexOf('&') + 1, temp
				.indexOf('#')));

		password = temp.substring(temp.indexOf('#') + 1, temp.length());

	}

	/**
	 * Builds the same layout, so getEnranptureData can parse it back.
	 */
	void saveEnranptureData() {

		store = "" + adcount + "@" + gametime + "/" + uid + "*" + adid + "%"
				+ played + "&" + checked + "#" + password;

		saveGame(store);
	}

}
