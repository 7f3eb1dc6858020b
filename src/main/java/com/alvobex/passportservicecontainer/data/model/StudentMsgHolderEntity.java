/*
 * The parsed students answer. StudentRepository overwrites student with the entry whose id equals
 * the asked userId.
 */
package com.alvobex.passportservicecontainer.data.model;

import java.util.List;

/**
 * The current pupil and all pupils of the signed-in account.
 */
public class StudentMsgHolderEntity {
    public StudentMsgDetailEntity student;
    public List<StudentMsgDetailEntity> students;
}
