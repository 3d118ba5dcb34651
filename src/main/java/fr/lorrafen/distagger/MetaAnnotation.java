/*
 * Loads tag:annotation pairs from a UTF-8 file and looks up a tag's annotation, falling back to
 * Meta for unknown tags.
 */
package fr.lorrafen.distagger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class MetaAnnotation {

    private final HashMap<String,String> annotations; 
    private final String defaultAnnotation = "Meta";

    public MetaAnnotation(String filename) throws FileNotFoundException, IOException {
	annotations = new HashMap<String,String>();
	final BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename),"UTF-8"));
	String line;
	while ((line = reader.readLine()) != null) {
	    String [] data = line.split(":");
	    // Only lines splitting into exactly two parts count: a:b:c is skipped, and so is a: since
	    // split drops the trailing empty part; a later line for the same tag overwrites an earlier
	    // one.
	    if (data.length != 2)
		continue;
	    annotations.put(data[0],data[1]);
	}
	reader.close();
    }

    public String getAnnotation(String tag) {
	String ann = annotations.get(tag);
	if (ann == null)
	    return defaultAnnotation;
	return ann;
    }
}
