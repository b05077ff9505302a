package main;

/**
 * Starts the program: the view builds and shows its window for an empty model.
 */
public class Main {

	/**
	 * @param args not used
	 */
	public static void main(String[] args) {
		new View(new Model());
	}
}
