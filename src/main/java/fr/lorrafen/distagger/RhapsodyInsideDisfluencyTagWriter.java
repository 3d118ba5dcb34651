/*
 * Writes overlap markers met inside a disfluency sequence. The pending refs live in the outer
 * writer, so a block opened on one side of the braces can be closed on the other. The open brace
 * is closed before the overlapping slots and reopened after them.
 */
package fr.lorrafen.distagger;

import java.util.List;

public class RhapsodyInsideDisfluencyTagWriter extends RhapsodyAnneTagWriter {
	private final RhapsodyAnneTagWriter tagWriter;
	private final DisfluencySeq disfluency;

	public RhapsodyInsideDisfluencyTagWriter(RhapsodyAnneTagWriter tagWriter, DisfluencySeq sequence) {
		this.tagWriter = tagWriter;
		this.disfluency = sequence;
	}

	@Override
	public void setPendingOverlappingRefs(List<Integer> pendingOverlappingRefs) {
		this.tagWriter.setPendingOverlappingRefs(pendingOverlappingRefs);
	}

	@Override
	public List<Integer> getPendingOverlappingRefs() {
		return this.tagWriter.getPendingOverlappingRefs();
	}

	@Override
	public String write(EndOverlapping e) {
		// The transcription comes from the sequence's parent slot, because this writer's own
		// transcription is never set.
		Transcription transcription = disfluency.getParentSlot().getParentTranscription();
		String res = "";
		if(getPendingOverlappingRefs() != null) {
			// Closes the current brace group, so the inlined slots sit outside it; the "{"
			// appended at the end reopens it.
			res = res + "|} ";
			for(Integer i : getPendingOverlappingRefs()) {
				Slot s = transcription.getSlot(i);
				res += "\n($"+s.getSpeaker();
				s.setIterator(new SlotIteratorWithDisfluency(s, DisfluencyLimit.ENTIRE));
				// Unlike the outer writer, this loop writes every tag of the overlapping slot,
				// without stopping at an EndOverlapping, and it uses the outer writer for them.
				for(AnneTag a : s) { 
					String val = a.write(this.tagWriter);
					if(val != null)
						res += " "+val;
				}
				res +=")";
			}
			
		}
		res = res +"\n-$\n{";
		setPendingOverlappingRefs(null);
		return res;
	}

	@Override
	public String write(BackRefOverlapping o) {
		return null;
	}

	@Override
	public String write(RefOverlapping r) {
		setPendingOverlappingRefs(null);
		if(!r.isInternal())
			setPendingOverlappingRefs(r.getRefs());
		return "\n$-\n";
	}

}
