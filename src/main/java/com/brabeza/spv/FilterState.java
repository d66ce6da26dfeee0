package com.brabeza.spv;

/**
 * The toolbar's saved state; reset() forgets it.
 */
public class FilterState {
}
