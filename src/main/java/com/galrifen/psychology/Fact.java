/*
 * Immutable holder for one fact's text; toString returns that text.
 */
package com.galrifen.psychology;

public class Fact {


    private String text = null;

    public Fact(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String toString() {
        return getText();
    }
}
