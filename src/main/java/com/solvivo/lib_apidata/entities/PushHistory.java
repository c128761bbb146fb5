/*
 * Entity with only a nullable Long id, which PushHistoryDao stores as the PUSH_HISTORY row key.
 */
package com.solvivo.lib_apidata.entities;

public class PushHistory {

    private Long id;

    public PushHistory() {
    }

    public PushHistory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
