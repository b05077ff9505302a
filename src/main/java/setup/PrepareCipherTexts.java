package setup;

import algorithms.Alphabet;
import algorithms.Permutation;
import algorithms.Text;
import algorithms.crypto.MMSubstitution;
import algorithms.crypto.MatrixTransposition;
import algorithms.crypto.PMSubstitution;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import main.GermanTextProperties;

/**
 * This class prepares ciphertexts for the MM-Substitution, PM-Substitution and
 * matrix transposition ciphers and assigns them to random groups.
 */
public class PrepareCipherTexts {

	/**
	 * Length of key to use for Vigenère-Substitutions
	 */
	public static int VIGENERE_KEY_LENGTH = 8;
	
	/**
	 * Square matrix width for matrix transposition cipher
	 */
	public static int MATRIX_WIDTH = 5;
	
	/**
	 * Writes preparedPlainText.txt, the ctext<n>.txt files, ciphertextInfos.csv and groups.csv.
	 * The first output file that already exists ends the run.
	 */
	public static void main(String[] argv) {
		
		try {
			if(argv.length < 3) {
				System.out.println( "\nUsage: PrepareCipherTexts <text file> <alphabet file> <ciphertext count>\n\n");
				System.exit(0);
			}

			// read text and alphabet from files
			Text text = new Text(readFile(new File(argv[0])));
			Alphabet alphabet = new Alphabet(readFile(new File(argv[1])));
			
			// alphabet sanity check
			if(! alphabet.containsChars("SCHLUEXK:,= 0123456789")) {
				System.out.println("In order to prepare ciphertexts, the alphabet should contain the characters\n" +
						"\"SCHLUEXK:,= 0123456789\"");
				System.exit(0);
			}

			// determine number of ciphertexts
			int cipherTextCount = Integer.parseInt(argv[2]);
			// At most 3000 files in all. A value that is not a number throws and ends up in the
			// catch below.
			if(cipherTextCount > 1000) {
				System.out.println("The number of ciphertexts to generate for each cipher may not exceed 1000." +
						"\n");
				System.exit(0);
			}
			
			// prepare text for encryption
			text = Text.prepareText(text, true, true, true);
			text.removeNonAlphabetCharacters(alphabet);
			// Measured after preparation and filtering, so only characters that will be encrypted
			// count.
			if(text.getString().length() < 1000) {
				System.out.println("Text must be longer that 1000 characters.");
				System.exit(0);				
			}
			if(! text.correspondsToCleartextProperties(new GermanTextProperties()))
				System.out.println("Text does not correspond to german text properties");
			writeToFile("preparedPlainText.txt", text.getString());
			
			// generate ciphertexts for each cipher type 
			Vector<String> cipherTexts = new Vector<String>();
			MMSubstitution mms = null;
			PMSubstitution pms = null;
			MatrixTransposition mt = null;
			// Filled in the same order as cipherTexts. The shuffle below relies on both vectors
			// staying index-aligned.
			Vector<String[]> cipherInfos = new Vector<String[]>();
			for(int i=0; i<cipherTextCount; i++) {

				// MM SUBSTITUTION

				// generate key and prepare plaintext 
				int[] mmkey = MMSubstitution.createKey(alphabet);
				// The key is written into the plaintext itself, so a correct decryption also shows
				// the key.
				String mmText = text.getString() + " SCHLUESSEL: K=" + mmkey[0] + ",S=" + mmkey[1];
				// Pads with 'E' to a multiple of 25. For example, length 1032 gets 18 more
				// characters to reach 1050.
				mmText = alignToMultipleOf(mmText, MATRIX_WIDTH * MATRIX_WIDTH, 'E');
				
				// create new cipher object with correct parameters 
				if(mms == null) mms = new MMSubstitution(mmkey[0], mmkey[1], alphabet);
				else mms.setParams(mmkey[0], mmkey[1], alphabet);
				
				// encrypt and add ciphertext
				cipherTexts.add(mms.encrypt(new Text(mmText)));

				// store cipher info
				String[] cipherInfo = new String[3];
				cipherInfo[0] = "" + (3 * i);
				cipherInfo[1] = "MM-Substitution";
				cipherInfo[2] = "K=" + mmkey[0] + ",S=" + mmkey[1];
				cipherInfos.add(cipherInfo);
				
				
				// PM SUBSTITUTION
				
				// generate key and prepare plaintext 
				String keyAlphabet = alphabet.getString();
				// ';' separates fields in ciphertextInfos.csv, where this key is written, so it
				// may not occur in the key. Blanks are excluded too.
				keyAlphabet = keyAlphabet.replace(" ", "");
				keyAlphabet = keyAlphabet.replace(";", "");
				Text pmKey = PMSubstitution.createKey(VIGENERE_KEY_LENGTH, new Alphabet(keyAlphabet));
				String pmText = text.getString() + "SCHLUESSEL: " + pmKey.getString();
				pmText = alignToMultipleOf(pmText, MATRIX_WIDTH * MATRIX_WIDTH, 'E');
				
				// create new cipher object with correct parameters 
				if(pms == null) pms = new PMSubstitution(pmKey, alphabet);
				else pms.setParams(pmKey, alphabet);
				
				// encrypt and add ciphertext
				cipherTexts.add(pms.encrypt(new Text(pmText)));

				// store cipher info
				cipherInfo = new String[3];
				cipherInfo[0] = "" + (3 * i + 1);
				cipherInfo[1] = "PM-Substitution";
				cipherInfo[2] = pmKey.getString();
				cipherInfos.add(cipherInfo);

				
				// MATRIX TRANSPOSITION
				
				// generate key and prepare plaintext 
				Permutation perm = MatrixTransposition.createKey(MATRIX_WIDTH);
				// Parentheses become ':', which the alphabet check requires, so the key text uses
				// a character known to be in the alphabet.
				String permText = perm.toStringCyleNotation();
				permText = permText.replace('(', ':');
				permText = permText.replace(')', ':');
				String mtText = text.getString() + " " + MATRIX_WIDTH + "X" + MATRIX_WIDTH + "," + permText;
				
				// create new cipher object with correct parameters 
				if(mt == null) mt = new MatrixTransposition(perm, 'E');
				else mt.setParams(perm, 'E');
				
				// encrypt and add ciphertext
				cipherTexts.add(mt.encrypt(new Text(mtText)).getString());

				// store cipher info
				cipherInfo = new String[3];
				cipherInfo[0] = "" + (3 * i + 2);
				cipherInfo[1] = "Matrix Transposition";
				cipherInfo[2] = perm.toStringCyleNotation();
				cipherInfos.add(cipherInfo);
			}

			// write ciphertexts to files in random order
			java.util.Random random = new java.util.Random();
			String csvList = "";
			Vector<String> mmList = new Vector<String>(); 
			Vector<String> pmList = new Vector<String>(); 
			Vector<String> mtList = new Vector<String>(); 
			for(int i=0; i<3*cipherTextCount; i++) {
				// Picks from the remaining entries and removes the same position from both
				// vectors, so a file number says nothing about the cipher type.
				int pos = random.nextInt(cipherTexts.size());

				// write ciphertext to file
				writeToFile("ctext"+i+".txt", cipherTexts.elementAt(pos));
				cipherTexts.removeElementAt(pos);
				
				// store file number in list of the cipher type
				csvList += "ctext" + i + ";" + cipherInfos.elementAt(pos)[1] + ";" + cipherInfos.elementAt(pos)[2] + "\n";
				if(cipherInfos.elementAt(pos)[1].equals("MM-Substitution")) mmList.add("ctext" + i);
				else if(cipherInfos.elementAt(pos)[1].equals("PM-Substitution")) pmList.add("ctext" + i);
				else if(cipherInfos.elementAt(pos)[1].equals("Matrix Transposition")) mtList.add("ctext" + i);
				cipherInfos.removeElementAt(pos);
			}
			writeToFile("ciphertextInfos.csv", csvList);

			// random grouping of ciphertexts
			String groupList = "";
			// Every type list holds exactly cipherTextCount names, so each group takes the first
			// remaining one of each.
			for(int i=0; i<cipherTextCount; i++) {
				// Rebuilt per group because the inner loop removes lists from it to draw each type
				// once.
				Vector<Vector<String>> cipherLists = new Vector<Vector<String>>();
				cipherLists.add(mmList);
				cipherLists.add(pmList);
				cipherLists.add(mtList);
				
				// add group label
				groupList += "Gruppe " + i + ";";
				
				// add one ciphertext of each cipher type in random order
				for(int j=0; j<3; j++) {
					int index = random.nextInt(cipherLists.size());
					Vector<String> list = cipherLists.elementAt(index);
					groupList += list.elementAt(0);
					if(j < 2) groupList += ";";
					else groupList += "\n";
					list.remove(0);
					cipherLists.remove(index);
				}
			}
			writeToFile("groups.csv", groupList);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	
	/**
	 * Reads a text file and returns its content.
	  * @param f file
	  * @return content of file
	  * @throws Exception if file is larger than 2GB or errors occur while reading the file 
	  */
	 private static String readFile(File f) throws Exception {
		 int charsToRead = 0;
		 FileReader reader = null;
		 String result = null;

		 if(f.length() > Integer.MAX_VALUE)
			 throw new Exception("File is too big. It contains "
					 + f.length()
					 + " characters.\n\n"
					 + "This application can only handle texts with less than "
					 + Integer.MAX_VALUE
					 + " characters.");
		 // The buffer is sized by file length in bytes. With a multi-byte encoding fewer chars
		 // arrive, hence the trim to readIndex below.
		 charsToRead = (int)f.length();
		 char[] cb = new char[charsToRead];
		 boolean stop = false;
		 int readIndex = 0;
		 // The reader is opened after the size check and closed in finally, so a failed check or
		 // read does not leave it open.
		 reader = new FileReader(f);
		 try {
			 while(! stop) {
				 // readIndex + charsToRead always equals the buffer size, so each read stays inside
				 // cb.
				 int r = reader.read(cb, readIndex, charsToRead);
				 if(r < 0) {
					 stop = true;
				 }
				 else {
					 readIndex += r;
					 charsToRead -= r;
					 if(charsToRead == 0) stop = true;
				 }
			 }
		 }
		 finally {
			 reader.close();
		 }
		 result = new StringBuffer().append(cb, 0, readIndex).toString();
		 return result;		
	 }


	 /**
	  * Writes a string to a file.
	  * If it fails, an error message is written to the console output.
	  * @param filename
	  * @param text
	  */
	 private static void writeToFile(String filename, String text) {
		 File file = new File(filename);
		 
		 try {
			 // An existing file ends the whole program, and so does a write error below, so no
			 // partial set of files is left to look complete.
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
			 FileWriter fw = new FileWriter(file);
			 // The writer is closed even when the write fails.
			 try {
				 fw.write(text);
			 }
			 finally {
				 fw.close();
			 }
		 }
		 catch(Exception ex) {
			 System.out.println("Error writing to file \"" + filename + "\". Stop.");
			 System.exit(0);
		 }
	 }


	/**
	 * Adds the specified char to the end of the given string until its
	 * length is a multiple of the specified number.
	 * @param input String to align
	 * @param number length should be multiple of this number
	 * @param fillChar character to use to fill up the string 
	 * @return aligned string
	 */
	private static String alignToMultipleOf(String input, int number, char fillChar) {
		// determine how many characters to add
		int toAdd = number - (input.length() % number);
		// Covers input that is already aligned, including empty input. number must be positive,
		// because zero makes the modulo throw.
		if(toAdd == number) return input;
		
		//	create result
		String result = new String(input);
		for(int i=0; i<toAdd; i++) result += fillChar;
		
		return result;
	}
}
