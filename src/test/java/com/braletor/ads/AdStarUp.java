package com.braletor.ads;

import android.app.Application;

/** The ad library's start, as Application.adInit finds it by name; records the call. */
public class AdStarUp {
    public static Application started;

    public static void initApplicatcion(Application application) {
        started = application;
    }
}
