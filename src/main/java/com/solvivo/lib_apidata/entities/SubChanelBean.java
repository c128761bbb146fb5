/*
 * Entity with only a nullable Long id, kept by SubChanelBeanDao as the SUB_CHANEL_BEAN row key.
 */
package com.solvivo.lib_apidata.entities;

public class SubChanelBean {

    private Long id;

    public SubChanelBean() {
    }

    public SubChanelBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
