package com.brabeza.spv;

/**
 * (issue 7)
 */
public class PaperEntry {
    private final String name;
    private final String description;
    private final int width;
    private final int height;

    public PaperEntry(String name, String description, int width, int height) {
        this.name = name;
        this.description = description;
        this.width = width;
        this.height = height;
    }

    public String getName() { return name; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
