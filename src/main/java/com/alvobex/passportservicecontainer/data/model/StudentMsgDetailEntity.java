/*
 * Plain fields filled by fastjson in StudentRepository, where id is matched against the asked
 * userId.
 */
package com.alvobex.passportservicecontainer.data.model;

/**
 * One pupil of the signed-in account.
 */
public class StudentMsgDetailEntity {
    public String id;
    public String name;
    public String pic;
    public String watermark_url;
    public String city;
    public String grade;
}
