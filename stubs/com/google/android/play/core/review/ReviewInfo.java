// Stand-in for Play In-App Review: what a review request returns and the review flow is started
// with.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
