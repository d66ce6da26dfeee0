package com.brabeza.spv.data.shadowData;

/**
 * A note set on a task: the name of its icon, its text and its id.
 */
public class Annotation {
    private final String iconName;
    private final String text;
    private final long id;

    public Annotation(String iconName, String text, long id) {
        this.iconName = iconName;
        this.text = text;
        this.id = id;
    }

    public String getIconName() {
        return iconName;
    }

    public String getText() {
        return text;
    }

    public long getId() {
        return id;
    }
}
