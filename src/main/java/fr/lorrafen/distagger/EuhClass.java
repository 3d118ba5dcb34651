/*
 * Loads a UTF-8 word list, one entry per line, into a set and answers exact-match membership
 * against it.
 */
package fr.lorrafen.distagger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

public class EuhClass {

    private HashSet<String> set;

    public EuhClass(String filename) throws FileNotFoundException, IOException {
	set = new HashSet<String>();
	BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename),"UTF-8"));
	String line;
	while ((line = reader.readLine()) != null) {
	    // Whole lines are kept as read, without trimming; repeated lines collapse into one entry
	    // and a blank line adds the empty string.
	    set.add(line);
	}
	reader.close();
    }

    public boolean contains(String value) {
	return set.contains(value);
    }
}
