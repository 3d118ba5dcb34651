package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to create disfluency for the pointer to a segment of a slot.
 */
public class DisfluencyFactory {
	/**
	 * Build a disfluency for tag that is an euh.
	 * @param pos Position of the segment beginning
	 * @param tags Tags of the slot
	 * @param slot slot of the transcription that contains this euh
	 * @return A disfluency for an euh corresponding to a tag
	 */
	public static Disfluency createEuhDisfluency(int pos, List<AnneTag> tags, Slot slot) {
		List<AnneTag> rm = new ArrayList<AnneTag>();
		// Here pos indexes tags directly, unlike createDisfluency, which goes through poses.
		rm.add(tags.get(pos));
		return new Disfluency(pos, Operation.EUH, rm, null, slot);
	}

	/**
	 * Build a disfluency for rm and rr.
	 * @param pos Position of the segment beginning
	 * @param operation type of error
	 * @param poses list of positions to consider in lexTags
	 * @param lexTags tags looked up through poses
	 * @param deletionIndex index
	 * @param insertionIndex index
	 * @param slot slot of the transcription that contains this disfluency
	 * @return A disfluency instance
	 */
	public static Disfluency createDisfluency(int pos, Operation operation, List<Integer> poses, List<AnneTag> lexTags, int deletionIndex, int insertionIndex, Slot slot) {
		List<AnneTag> rm = new ArrayList<AnneTag>();
		List<AnneTag> rr = new ArrayList<AnneTag>();
		// Indexes pos..deletionIndex-1 of poses form the RM, and deletionIndex..insertionIndex-1
		// form the RR. E.g. poses [2,3,5,6], pos 0, deletionIndex 2, insertionIndex 4 give RM =
		// tags 2,3 and RR = tags 5,6.
		for (int i = pos; i < deletionIndex; i++)
		{
			rm.add(lexTags.get(poses.get(i)));
		}
		for (int i = deletionIndex; i < insertionIndex; i++)
		{
			rr.add(lexTags.get(poses.get(i)));
		}
		// The disfluency's position is the slot position poses.get(pos), not the index pos. The RR
		// here is never null, even when empty.
		return new Disfluency(poses.get(pos), operation, rm, rr, slot);
	}
}
