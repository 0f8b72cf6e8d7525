package com.main.common.component.base;

/**
 * Marks a model that a user can pick from a list (e.g. a set of topic tags chosen as a search
 * filter). It adds no members: what is picked is the model itself.
 */
public interface Selectable {
}
