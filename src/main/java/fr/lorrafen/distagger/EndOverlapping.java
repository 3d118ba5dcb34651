/*
 * Tag marking the end of an overlap at one position, with an optional origin string. pos is both
 * first and last position, the tag is never usable, and write and toXMLElement hand this object to
 * the matching writer overload.
 */
package fr.lorrafen.distagger;

import org.w3c.dom.Element;

public class EndOverlapping implements AnneTag {
    private int pos;
    private String origin;

    public EndOverlapping(int pos) {
        this(pos,"");
    }

    public EndOverlapping(int pos, String origin) {
        this.pos = pos;
        this.origin = origin;

    }

    public String getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        return "[end_over]";
    }

    @Override
    public boolean isUsable() {
        return false;
    }

    /**
     * An empty origin, as set by the one-argument constructor, reads as no value (null).
     */
    @Override
    public String getValue() {
        if (origin.equals(""))
            return null;
        return origin;
    }

    @Override
    public int getPos() {
        return pos;
    }

    @Override
    public Element toXMLElement(AnneTagXMLWriter writer) {
        return writer.write(this);
    }

    @Override
    public String write(AnneTagWriter writer) {
        return writer.write(this);
    }

    @Override
    public int getLastPos() {
        return pos;
    }

}
