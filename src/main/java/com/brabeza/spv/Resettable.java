/*
 * Lets callers empty a view's rows without knowing its concrete class.
 */
package com.brabeza.spv;

/**
 * A view whose rows can be cleared.
 */
public interface Resettable {
    void clearData();
}
