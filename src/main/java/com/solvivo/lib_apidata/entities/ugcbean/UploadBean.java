package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * Reply of the file upload calls.
 */
public class UploadBean {
}
