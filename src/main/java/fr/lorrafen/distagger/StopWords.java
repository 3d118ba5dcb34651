/*
 * Holds a set of stop words read from a UTF-8 file, one word per line with each line kept
 * untrimmed, and answers exact membership queries.
 */
package fr.lorrafen.distagger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

public class StopWords {
	private HashSet<String> stopWords = null;

	public StopWords(String filename) throws FileNotFoundException, IOException {
		this.createStopWords(filename);
	}

	public HashSet<String> getStopWords() {
		// The file constructor already fills the set, so this branch creates an empty set only if
		// none exists.
		if (stopWords == null)
			return this.createStopWords();
		return stopWords;
	}

	public boolean isStopWord(String word) {
		return stopWords.contains(word);
	}

	/**
	 * Replaces the current set with a new empty one, dropping any words loaded from the file.
	 */
	public HashSet<String> createStopWords() {
		stopWords = new HashSet<String>();
		return stopWords;
	}

	public void createStopWords(String filename) throws FileNotFoundException, IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename),"UTF-8"));
		String line = null;
		stopWords = new HashSet<String>();
		while ((line = br.readLine()) != null) {
			stopWords.add(line);
		}
		br.close();
	}
}
