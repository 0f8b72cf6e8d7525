/*
 * Which of the two stacked pages a sliding details view shows; SlideDetailsListener reports it.
 */
package com.main.world.legend.view;

public enum DetailsState {UPSTAIRS, DOWNSTAIRS}
