/*
 * Carries the state of an exam paper session in many public fields. Each field is also reachable
 * through a getter and setter that read or write it with no checks, so field access and accessors
 * are interchangeable. There is no constructor, so every field starts at its default: false for
 * booleans, 0 for ints, 0.0 for score, and null for strings and tiKuKaoShi. Several values live in
 * separate fields, such as paperType, paperTypeId and paperTypeName, or typeSubjectId and
 * subjectId, and setting one never updates the others.
 */
package com.gartalor.online.been.event;

import com.gartalor.online.been.ZYTiKuKaoShi;

public class TiKuKaoShiEvent {
    /**
     * The boolean fields carry an is prefix that the setter names drop. setNotCanCommit writes
     * isNotCanCommit and isNotCanCommit() reads it, and likewise for isKaoShi, isJieXi,
     * isErrorRecord and isWrong.
     */
    public boolean isNotCanCommit;
    public String location;
    public boolean isKaoShi;
    public String paperType;
    public String typeSubjectId;
    public int typeId;
    public int typeRelationId;
    public int showSubmit;
    /**
     * time is a String while kaoshiTime is an int, and the two are held independently, so setTime
     * never changes kaoshiTime.
     */
    public String time;
    public int pass;
    public boolean isJieXi;
    public int paperId;
    public int subjectId;
    public boolean isErrorRecord;
    public String paperName;
    public int kaoshiTime;
    public boolean isWrong;
    public int examId;
    public int zuoTiMoShi;
    public int parsingType;
    public int recordCount;
    public int rId;
    public int paperTypeId;
    public String paperTypeName;
    /**
     * Holds the ZYTiKuKaoShi reference it is given, so later changes to that object are seen
     * through getTiKuKaoShi.
     */
    public ZYTiKuKaoShi tiKuKaoShi;
    public int allNum;
    /**
     * score is a double, so a value such as 87.5 is kept in full, unlike allNum and recordCount,
     * which hold whole numbers only.
     */
    public double score;
    public int typeTiku;
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getTypeSubjectId() {
        return typeSubjectId;
    }

    public void setTypeSubjectId(String typeSubjectId) {
        this.typeSubjectId = typeSubjectId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeRelationId() {
        return typeRelationId;
    }

    public void setTypeRelationId(int typeRelationId) {
        this.typeRelationId = typeRelationId;
    }

    public int getShowSubmit() {
        return showSubmit;
    }

    public void setShowSubmit(int showSubmit) {
        this.showSubmit = showSubmit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }


    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }


    public int getParsingType() {
        return parsingType;
    }

    public void setParsingType(int parsingType) {
        this.parsingType = parsingType;
    }

    public int getKaoshiTime() {
        return kaoshiTime;
    }

    public void setKaoshiTime(int kaoshiTime) {
        this.kaoshiTime = kaoshiTime;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    /**
     * The accessors for rId are spelled getrId and setrId, with a lowercase r after get and set.
     */
    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getZuoTiMoShi() {
        return zuoTiMoShi;
    }

    public void setZuoTiMoShi(int zuoTiMoShi) {
        this.zuoTiMoShi = zuoTiMoShi;
    }

    public boolean isJieXi() {
        return isJieXi;
    }

    public void setJieXi(boolean jieXi) {
        isJieXi = jieXi;
    }

    public boolean isKaoShi() {
        return isKaoShi;
    }

    public void setKaoShi(boolean kaoShi) {
        isKaoShi = kaoShi;
    }

    public boolean isWrong() {
        return isWrong;
    }

    public void setWrong(boolean wrong) {
        isWrong = wrong;
    }

    public boolean isErrorRecord() {
        return isErrorRecord;
    }

    public void setErrorRecord(boolean errorRecord) {
        isErrorRecord = errorRecord;
    }

    public boolean isNotCanCommit() {
        return isNotCanCommit;
    }

    public void setNotCanCommit(boolean notCanCommit) {
        isNotCanCommit = notCanCommit;
    }

    public int getPaperTypeId() {
        return paperTypeId;
    }

    public void setPaperTypeId(int paperTypeId) {
        this.paperTypeId = paperTypeId;
    }

    public String getPaperTypeName() {
        return paperTypeName;
    }

    public void setPaperTypeName(String paperTypeName) {
        this.paperTypeName = paperTypeName;
    }

    public ZYTiKuKaoShi getTiKuKaoShi() {
        return tiKuKaoShi;
    }

    public void setTiKuKaoShi(ZYTiKuKaoShi tiKuKaoShi) {
        this.tiKuKaoShi = tiKuKaoShi;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getTypeTiku() {
        return typeTiku;
    }

    public void setTypeTiku(int typeTiku) {
        this.typeTiku = typeTiku;
    }
}
