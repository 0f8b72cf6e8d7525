/*
 * Builds a ResumeDetailFragment whose arguments Bundle holds the ResumeModel as a Parcelable under
 * the key "resume". A null resume makes Intrinsics throw before the fragment is created.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;

import com.main.world.circle.model.ResumeModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResumeDetailFragmentFactory {
    private ResumeDetailFragmentFactory() {
    }

    public ResumeDetailFragmentFactory(DefaultConstructorMarker marker) {
        this();
    }

    public final ResumeDetailFragment newInstance(ResumeModel resume) {
        Intrinsics.checkParameterIsNotNull(resume, "resume");
        ResumeDetailFragment instance = new ResumeDetailFragment();
        Bundle data = new Bundle();
        data.putParcelable("resume", resume);
        instance.setArguments(data);
        return instance;
    }
}
