/*
 * Immutable pair of a name and a group; AppSettings finds resources by exact name and collects
 * their non-empty groups.
 */
package com.brabeza;

/**
 * A resource of the document, with the group it belongs to (may be empty).
 */
public class ResourceItem {
    private final String name;
    private final String group;

    public ResourceItem(String name, String group) {
        this.name = name;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }
}
