package com.brabeza.spv;

/**
 * The toolbar's saved state (issue 4).
 */
public class FilterState {
}
