/*
 * Turns each tag kind into an Elag text fragment. Words are written bare with a leading space, and
 * other tags become braced "{form,.IGN+type}" entries. A disfluency sequence is written through an
 * inner writer that returns the bare forms of its items, so the items can be joined inside one
 * brace group; items that give null are skipped.
 */
package fr.lorrafen.distagger;

/**
 * Writes Anne objects in the format used by Elag.
 */
public class AnneTagWriterForElag implements AnneTagWriter {

	/**
	 * Used only for the items of a disfluency sequence: it returns forms with no leading space and
	 * no braces.
	 */
	private final AnneTagWriter tagWriterInDisfluency = new AnneTagWriter() {

		@Override
		public String write(Word tag) {
			return tag.getForm();
		}

		@Override
		public String write(Meta tag) {
			return tag.getValue();
		}

		@Override
		public String write(Disfluency tag) {
			// not used
			return null;
		}

		@Override
		public String write(EndOverlapping tag) {
			// An overlap end is written only when its origin is non-empty; otherwise null, which
			// the sequence writer skips.
			if (!tag.getOrigin().equals("")) {
				return " {-|,.IGN+overEnd}";
			}
			return null;
		}

		@Override
		public String write(BackRefOverlapping tag) {
			// not used
			return null;
		}

		@Override
		public String write(RefOverlapping tag) {
			// Inside a sequence, refs are joined without spaces, e.g. refs 3 and 7 give "|-@3@7".
			String str = "|-";
			if (!tag.isInternal())
			{
				for (int pos : tag.getRefs())
				{
					str += "@" + pos;
				}
			}
			return str;
		}

		@Override
		public String write(DisfluencySeq tag) {
			// not used
			return null;
		}
	};
	
	@Override
	public String write(Word tag) {
		return " " + tag.getValue();
	}
	
	@Override
	public String write(Meta tag) {
		String value = tag.getForm();
		if (value == null) {
			return null;
		}
		value = "{" + value + ",.IGN+" + tag.getType() + "}";
		// Pauses ("//" or "(silence)") also get an " {S}" entry and a line break after them.
		if (tag.getForm().equals("//") || tag.getForm().equals("(silence)")) {
			value += " {S}\n";
		}
		return " " + value;
	}

	@Override
	public String write(Disfluency tag) {
		String str = "";
		for (AnneTag item : tag)
		{
			str += " " + item.getValue();
		}
		// Drops the space before the first item, so the disfluency must have at least one item.
		str = str.substring(1, str.length());
		return " {" + str + ",.IGN+" + tag.getType().getType() + "}";
	}
	
	@Override
	public String write(DisfluencySeq tag) {
		String str = "";
		for (AnneTag item : tag)
		{
			String tmp = item.write(tagWriterInDisfluency);
			if (tmp != null) {
				str += " " + tmp;
			}
		}
		// Items "le" and "la" give " le la", which is trimmed to "le la" and then wrapped as " {le
		// la,.IGN+type}".
		str = str.substring(1, str.length());
		return " {" + str + ",.IGN+" + tag.getType().getType() + "}";
	}

	@Override
	public String write(EndOverlapping tag) {
		if (!tag.getOrigin().equals("")) {
			return " {-|,.IGN+overEnd}";
		}
		return null;
	}

	@Override
	public String write(BackRefOverlapping tag) {
		// not used
		return null;
	}

	@Override
	public String write(RefOverlapping tag) {
		String str = "";
		if (!tag.isInternal())
		{
			for (int pos : tag.getRefs())
			{
				str += " @" + pos;
			}
			// Refs 3 and 7 give " @3 @7", trimmed to "@3 @7", so the result is " {|-@3
			// @7,.IGN+over}"; an internal overlap gives " {|-,.IGN+over}".
			str = str.substring(1, str.length());
		}
		return " {|-" + str + ",.IGN+over}";
	}
	
}
