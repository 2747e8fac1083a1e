/*
 * Holds the tutorial address; HologramMainActivity passes it to TutorialView.
 */
package com.adapter.est.Model;

public class TutorialModel {
    public String url;
}
