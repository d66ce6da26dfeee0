/*
 * Immutable once built. The description argument is dropped at once, and width and height are kept
 * as given, with no check that they are positive.
 */
package com.brabeza.spv;

/**
 * A paper size of the paper-size file: its name, and width and height in points (its description is not shown).
 */
public class PaperEntry {
    private final String name;
    private final int width;
    private final int height;

    public PaperEntry(String name, String description, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
