/*
 * Tag holding a type and a form at one position; pos is both first and last position, the form is
 * its value, and it prints as [type form].
 */
package fr.lorrafen.distagger;

import org.w3c.dom.Element;

public class Meta implements AnneTag {

    private String form;
    private int pos;
    private String type;
    
    public Meta(String type, String form, int pos) {
        this.form = form;
        this.type=type;
        this.pos = pos;
    }

    public String getForm() {
        return form;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "["+getType()+" "+getForm()+"]";
    }

    @Override
    public boolean isUsable() {
        return false;
    }

    @Override
    public String getValue() {
        return form;
    }

    @Override
    public int getPos() {
        return pos;
    }

    /**
     * Hands itself to the writer's Meta overload, so each writer chooses its own output for these
     * tags.
     */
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
