package fr.lorrafen.distagger;

/**
 * It is used to filter disfluencies while formating slot or chunk in string.
 */
public enum DisfluencyLimit {
	/**
	 * Format a part a disluency.
	 */
	PART {
		public int getLimit(DisfluencySeq disfluencySeq) {
			// Exclusive limit: formatting stops just before the RR.
			return disfluencySeq.getRrStartingPos();
		}
	},
	
	/**
	 * Format a whole disfluency.
	 */
	ENTIRE {
		public int getLimit(DisfluencySeq disfluencySeq) {
			// Adding 1 turns the inclusive last RR position into an exclusive limit, e.g. an RR
			// ending at 7 gives 8.
			return disfluencySeq.getRrEndingPos() + 1;
		}
	};
	
	/**
	 * Get the limit to be used in the transcription or in the slot.
	 * @param disfluencySeq A disfluency sequence
	 * @return The limit to be used in the transcription or in the slot.
	 */
	public abstract int getLimit(DisfluencySeq disfluencySeq);
}
