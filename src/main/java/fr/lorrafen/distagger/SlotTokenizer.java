/*
 * Splits one transcription line into tags and adds them to a slot in order, giving each tag its
 * match index as position. The regex has four alternatives. Parenthesised text becomes a Meta
 * typed through the MetaAnnotation lookup, and @...@ becomes an overlapping marker. For {...} only
 * the part before the first comma is kept. Any other run free of space, @, { and ( is a word,
 * except that /, // and ? become Meta tags.
 */
package fr.lorrafen.distagger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SlotTokenizer {
	private Pattern tokenPattern = Pattern
			.compile("(\\([^)]+\\))|(@[^@]+@)|(\\{[^}]+\\})|([^ @{(]+)");
	private final MetaAnnotation metaAnnotation;

	public SlotTokenizer(MetaAnnotation metaAnnotation) {
		this.metaAnnotation = metaAnnotation;
	}

	private Word createWord(String form, int pos) {
		return new Word(form, pos);
	}

	private Meta createMeta(String type, String form, int pos) {
		return new Meta(type, form, pos);
	}

	private AnneTag createOverlapping(String s, int pos) {
		// Markers are read at fixed character offsets. A '1' just after the opening @ gives an end
		// marker whose origin is the text from the third character to the closing @, or empty when
		// the marker is only three characters long.
		if (s.charAt(1) == '1') {
			String origin = "";
			if (s.length() > 3)
				origin = s.substring(2, s.length() - 1);
			return new EndOverlapping(pos, origin);
		} else if (s.charAt(2) == '1') {
			int ref = Integer.parseInt(s.substring(4, s.length() - 1));
			return new BackRefOverlapping(ref, pos);
		}
		// Otherwise the text inside the @ signs is split on '#'. The first part is skipped and
		// each later part is parsed as a reference number, while the fourth character being '0'
		// marks the overlap as not continuous.
		String[] parts = s.substring(1, s.length() - 1).split("#");
		boolean continuous = true;
		if (s.charAt(3) == '0')
			continuous = false;
		RefOverlapping tag = new RefOverlapping(pos, continuous);
		for (int i = 1; i < parts.length; i++)
			tag.addRef(Integer.parseInt(parts[i]));
		return tag;
	}

	public void tokenize(String line, Slot slot) {
		// Adding a space after apostrophes and around hyphens makes them separate tokens, since
		// the word alternative stops only at spaces.
		line = line.replaceAll("'", "' ").replaceAll("-", " - ").replaceAll("  ", " ");
		Matcher m = tokenPattern.matcher(line);
		int i = 0;
		while (m.find()) {
			String token;
			String anne = m.group(1);
			if (anne != null && !anne.equals(""))
				slot.add(createMeta(metaAnnotation.getAnnotation(anne), anne, i));
			else if ((anne = m.group(2)) != null && !anne.equals(""))
				slot.add(createOverlapping(anne, i));
			else if ((anne = m.group(3)) != null && !anne.equals("")) {
				String[] data = anne.substring(1, anne.length() - 1)
						.split(",");
				token = data[0];
				if (token.equals("/") || token.equals("//")
						|| token.equals("?"))
					slot.add(createMeta(metaAnnotation.getAnnotation(token),
							token, i));
				else
					slot.add(createWord(token, i));
			} else {
				token = m.group(4);
				if (token.equals("/") || token.equals("//") || token.equals("?"))
					slot.add(createMeta(metaAnnotation.getAnnotation(token),
							token, i));
				else
					slot.add(createWord(token, i));
			}
			// i counts every match, so positions are token indices rather than character offsets.
			i++;
		}
	}
}
