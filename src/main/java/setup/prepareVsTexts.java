package setup;

import algorithms.crypto.DES;

import i18n.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class prepareVsTexts {

	 /**
	  * Reads a binary file and returns its content.
	  * @param f file
	  * @return content of file as byte array
	  * @throws Exception if file is larger than Integer.MAX_VALUE
	  *         or IO errors occur while reading the files
	  */
	 private static byte[] readFile(File f) throws Exception {
		 byte[] result = null;
		 
		 FileInputStream fis = new FileInputStream(f);
		 if(f.length() > Integer.MAX_VALUE)
			 throw new Exception(Messages.getString("TextAndAlphabet.28") //$NON-NLS-1$
					 + f.length()
					 + Messages.getString("TextAndAlphabet.29") //$NON-NLS-1$
					 + Messages.getString("TextAndAlphabet.30") //$NON-NLS-1$
					 + Integer.MAX_VALUE
					 + Messages.getString("TextAndAlphabet.31")); //$NON-NLS-1$
		 int bytesToRead = (int)f.length();
		 byte[] cb = new byte[bytesToRead];
		 boolean stop = false;
		 int readIndex = 0;
		 while(! stop) {
			 int r = fis.read(cb, readIndex, bytesToRead);
			 if(r < 0) stop = true;
			 readIndex += r;
			 bytesToRead -= r;
			 if(bytesToRead == 0) stop = true;
		 }
		 fis.close();

		 // copy contents to new array of correct size
		 result = new byte[readIndex];
		 for(int i=0; i<readIndex; i++) result[i] = cb[i];
		 
		 return result;
	 }


	 /**
	  * Writes a byte array to a file.
	  * If it fails, an error message is written to the console output.
	  * @param filename
	  * @param text
	  */
	 private static void writeToFile(String filename, byte[] text) {
		 File file = new File(filename);
		 
		 try {
			 // An existing file ends the program, while write errors only print.
			 if(file.exists()) {
				 System.out.println("File \"" + filename + "\" already exists. Stop.");
				 System.exit(0);
			 }
			 else {
				 boolean isCreated = file.createNewFile();
				 if(! isCreated) {
					 System.out.println("Cannot create file \"" + filename + "\". Stop.");
					 System.exit(0);
				 }
			 }
			 FileOutputStream fos = new FileOutputStream(file);
			 fos.write(text);
			 fos.close();
		 }
		 catch(Exception ex) {
			 System.out.println("Error writing to file \"" + filename + "\". Stop.");
			 return;
		 }
	 }
	 
	
	/**
	 * Encrypts a plaintext with DES and writes the ciphertext to a file.
	 * If the plaintexts filename is null, a random plaintext is generated.
	 * @param plainFile filename of plaintext file
	 * @param cryptoFile filename of ciphertext file to write 
	 * @param key key to use for encryption
	 * @throws Exception
	 */
	private static void doEncryption(String plainFile, String cryptoFile, int key) throws Exception {
				// Used only for random plaintext. A file plaintext replaces it.
				byte[] textBytes = new byte[70];
		
		// read plaintext from file or generate random plaintext
		java.util.Random random = new java.util.Random();
		if(plainFile == null) random.nextBytes(textBytes);
		else textBytes = readFile(new File(plainFile));

		// create key
		byte[] bs = new byte[8];
		// Only byte 7 is set. The shift puts the key in its upper seven bits because DES ignores
		// each byte's low parity bit, so 17 becomes 34. Keys above 127 lose high bits in the cast.
		bs[7] = (byte)(key << 1);
		DES des = new DES(bs);
		
		// do encryption
		byte[] cBytes = des.encryptECB(textBytes, 0);

		// write out bytes to file
		writeToFile(cryptoFile, cBytes);
	}
	
	 /**
	  * Three keys each on ktxt0 and ktxt5, plus four random plaintexts. An existing ctxt file
	  * stops the run.
	  */
	 public static void main(String[] argv) throws Exception {
		doEncryption("ktxt0", "ctxt0", 17);
		doEncryption("ktxt0", "ctxt1", 110);
		doEncryption("ktxt0", "ctxt2", 13);
		doEncryption(null, "ctxt3", 57);
		doEncryption(null, "ctxt4", 80);
		doEncryption("ktxt5", "ctxt5", 56);
		doEncryption(null, "ctxt6", 3);
		doEncryption("ktxt5", "ctxt7", 29);
		doEncryption("ktxt5", "ctxt8", 82);
		doEncryption(null, "ctxt9", 32);			
	 }
}
