/*
 * Holds a public ResumeSnapModel that is null until a caller assigns it.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ResumeSnapModel;

public class ResumeSnapshotEvent {

    public ResumeSnapModel snapshot;
}
