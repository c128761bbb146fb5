/*
 * Entity with only a nullable Long id, null until LikeStateDao inserts it and sets the row id.
 */
package com.solvivo.lib_apidata.entities;

public class LikeState {

    private Long id;

    public LikeState() {
    }

    public LikeState(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
