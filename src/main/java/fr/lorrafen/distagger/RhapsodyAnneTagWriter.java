/*
 * Renders slot tags as Rhapsody text. A RefOverlapping opens an overlap block and records which
 * slots overlap. The following EndOverlapping then writes those slots in parentheses and closes
 * the block. Disfluency sequences are wrapped in braces, with an inner writer that shares the
 * pending refs.
 */
package fr.lorrafen.distagger;

import java.util.Iterator;
import java.util.List;

public class RhapsodyAnneTagWriter implements AnneTagWriter {
	private RhapsodyInsideDisfluencyTagWriter insideTagWriter;
	/**
	 * Set by write(RefOverlapping) and consumed and cleared by write(EndOverlapping), so it holds
	 * state between two separate tag calls.
	 */
	private List<Integer> pendingOverlappingRefs = null;
	private Transcription current;
	
	public List<Integer> getPendingOverlappingRefs() {
		return pendingOverlappingRefs;
	}

	public void setPendingOverlappingRefs(List<Integer> pendingOverlappingRefs) {
		this.pendingOverlappingRefs = pendingOverlappingRefs;
	}

	@Override
	public String write(Word w) {
		return " "+w.getForm().replace('/', '~');
	}

	@Override
	public String write(Meta m) {
		// Null makes every caller skip meta tags.
		return null;
	}	
	
	public void setTranscription(Transcription transcription) {
		this.current = transcription;
	}
	
	/**
	 * Each written word starts with a space, so the first character is cut; the result must not be
	 * empty. Words "le" and "la" give "le la".
	 */
	public static String getSimpleDisfluencyValue(Disfluency d, AnneTagWriter writer) {
		String res = "";
		for(AnneTag a : d) { 
			String tmp = a.write(writer);
			if (tmp != null)
				res += tmp;
		}
		return res.substring(1, res.length());
	}
	
	@Override
	public String write(Disfluency d) {
		String value;
		// EUH output is quoted, FRAG output is bare, and other types get a trailing "|". For
		// example, "le la" becomes "le la|".
		switch(d.getType()) {
			case EUH:
				value = getSimpleDisfluencyValue(d, this);
				return "\""+value+"\"";
			case FRAG:
				return getSimpleDisfluencyValue(d, this);
			default: 
				value = "";
				for(AnneTag a : d) { 
					String tmp = a.write(this);
					if (tmp != null)
						value+= tmp ;
				}
				value = value.substring(1, value.length());
				return value+"|";
		}
	}

	@Override
	public String write(EndOverlapping e) {
		// An EndOverlapping with an empty origin produces no output.
		if(e.getOrigin().equals("")) 
			return ""; 
		String res = "";
		if(getPendingOverlappingRefs() != null) {
			// Each overlapping slot is written as "\n($speaker" followed by its tags up to its own
			// EndOverlapping, then ")". The block ends with "\n-$\n".
			for(Integer i : getPendingOverlappingRefs()) {
				Slot s = current.getSlot(i);
				res += "\n($"+s.getSpeaker();
				s.setIterator(new SlotIteratorWithDisfluency(s, DisfluencyLimit.ENTIRE));
				for(AnneTag a : s) { 
					if(a instanceof EndOverlapping)
						break;
					String val = a.write(this);
					if(val != null)
						res += " "+val;
				}
				res +=")";
			}
			
		}
		res = res +"\n-$\n";
		// Clearing the refs means a later EndOverlapping without a new RefOverlapping writes only
		// the closing marker.
		setPendingOverlappingRefs(null);
		return res;
	}

	@Override
	public String write(BackRefOverlapping o) {
		return null;
	}

	@Override
	public String write(RefOverlapping r) {
		// An internal marker still opens a block but leaves no refs pending.
		setPendingOverlappingRefs(null);
		if(!r.isInternal())
			setPendingOverlappingRefs(r.getRefs());
		return "\n$-\n";
	}

	@Override
	public String write(DisfluencySeq d) {
		// For EUH and FRAG, only the first disfluency of the sequence is written.
		if (d.getType() == Operation.EUH || d.getType() == Operation.FRAG)
			return " " + d.getSeq().get(0).write(this);
		


		String res = " {";
		// A new inner writer per sequence keeps overlap markers inside the braces tied to this
		// writer's pending refs.
		insideTagWriter = new RhapsodyInsideDisfluencyTagWriter(this, d);
		for(Disfluency dd : d.getSeq()) { 
			res = res + dd.write(insideTagWriter);
		}
		
		Iterator<AnneTag> it = d.getRrIterator();
		String end="";
		
		while(it.hasNext()) {
			AnneTag a = it.next();
			String tmp = a.write(insideTagWriter);
			if (tmp != null)
				end += tmp;
		}
		// Drops the leading space of the first right-side tag.
		if (end.length() > 0)
			end = end.substring(1, end.length());
		
		
		return res + end+"}";
	}
}
