package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * Reply of deleting one's post.
 */
public class UgcReviewBean {
}
