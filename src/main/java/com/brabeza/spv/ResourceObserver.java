/*
 * Callback that receives the document's new list of resource items whenever they change.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.ResourceItem;

/**
 * Is told by the VersionRegistry when the document's resources change.
 */
public interface ResourceObserver {
    void resourcesChanged(List<ResourceItem> list);
}
