/*
 * Id and old flag of a selected course agreement; toString gives the JSON object that
 * ListUtils.parseList reads back.
 */
package com.gartalor.online.been;

import com.google.gson.Gson;

public class CourseAgreementIdBeen {
    private int Id;
    private String IsOld;

    public CourseAgreementIdBeen(int id, String isOld) {
        Id = id;
        IsOld = isOld;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public int getId() {
        return Id;
    }
}
