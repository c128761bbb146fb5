/*
 * Entity with only a nullable Long id, stored by UgcUploadBeanDao; a null id lets the insert
 * assign one.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

public class UgcUploadBean {

    private Long id;

    public UgcUploadBean() {
    }

    public UgcUploadBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
