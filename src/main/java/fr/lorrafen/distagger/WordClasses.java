/*
 * Loads word equivalences from a UTF-8 file and answers whether one word is listed as equivalent
 * to another. A line such as "a b=c d" maps each left-hand word to the right-hand words other than
 * itself. Lines without exactly one "=" are skipped.
 */
package fr.lorrafen.distagger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;

public class WordClasses {
	private HashMap<String, HashSet<String>> classes;

	public WordClasses(String filename) throws FileNotFoundException, IOException {
		classes = new HashMap<String, HashSet<String>>();
		this.createClasses(filename);
	}
	
	public void createClasses(String filename) throws FileNotFoundException, IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename),"UTF-8"));
		String line;
		while ((line = br.readLine()) != null) {
			String[] column = line.split("=");
			if (column.length == 2) {
				String left[] = column[0].split(" ");
				String right[] = column[1].split(" ");
				for (String word : left) {
					HashSet<String> set = new HashSet<String>();
					// put replaces any earlier entry, so a word on the left of several lines keeps
					// only its last line's set.
					classes.put(word, set);
					for (String rightWord : right) {
						if (!word.equals(rightWord))
							set.add(rightWord);
					}
				}
			}
		}
		br.close();
	}
	
	/**
	 * The lookup is one-way. For the line "a=b", (a, b) is true, but (b, a) is false unless b also
	 * appears on a left side.
	 */
	public boolean equivalentWords(String word1, String word2) {
		HashSet<String> set = classes.get(word1);
		if (set == null)
			return false;
		return set.contains(word2);
	}
}
