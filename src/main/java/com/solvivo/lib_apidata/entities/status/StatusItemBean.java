/*
 * Entity with only a nullable Long id, stored by StatusItemBeanDao; a null id lets an insert
 * assign one.
 */
package com.solvivo.lib_apidata.entities.status;

public class StatusItemBean {

    private Long id;

    public StatusItemBean() {
    }

    public StatusItemBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
