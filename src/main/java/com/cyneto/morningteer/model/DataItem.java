/*
 * Holds one record as mutable String fields with no validation or defaults, each read and written
 * through a matching getter and setter; all fields start as null, and a null or empty value is
 * stored and returned unchanged.
 */
package com.cyneto.morningteer.model;

/**
 * The fields are package-private, so other classes in the model package can read or write them
 * directly, and any rule later added to a setter would not cover those direct writes.
 */
public class DataItem {
    /**
     * The fr and sr groups are parallel, each with _direct, _house and _ending companions, so a
     * field added to one group has no counterpart in the other unless it is added there as well.
     */
    String id, city, fr, fr_direct, fr_house, fr_ending, sr, sr_direct, sr_house, sr_ending;
    /**
     * Dates and status stay as raw text; AppConst.parseDate can turn a yyyy-MM-dd string into
     * dd-MMM-yyyy form and returns null when the text does not parse.
     */
    String result_date, status, created_date;
    /**
     * These names match the Dream, Direct, House and Ending keys in AppConst.Dreamdata, whose
     * values are comma-separated number lists or empty strings, which a String keeps exactly as
     * written.
     */
    String dream, direct, house, ending;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getFr_direct() {
        return fr_direct;
    }

    public void setFr_direct(String fr_direct) {
        this.fr_direct = fr_direct;
    }

    public String getFr_house() {
        return fr_house;
    }

    public void setFr_house(String fr_house) {
        this.fr_house = fr_house;
    }

    public String getFr_ending() {
        return fr_ending;
    }

    public void setFr_ending(String fr_ending) {
        this.fr_ending = fr_ending;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getSr_direct() {
        return sr_direct;
    }

    public void setSr_direct(String sr_direct) {
        this.sr_direct = sr_direct;
    }

    public String getSr_house() {
        return sr_house;
    }

    public void setSr_house(String sr_house) {
        this.sr_house = sr_house;
    }

    public String getSr_ending() {
        return sr_ending;
    }

    public void setSr_ending(String sr_ending) {
        this.sr_ending = sr_ending;
    }

    public String getResult_date() {
        return result_date;
    }

    public void setResult_date(String result_date) {
        this.result_date = result_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getDream() {
        return dream;
    }

    public void setDream(String dream) {
        this.dream = dream;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getEnding() {
        return ending;
    }

    public void setEnding(String ending) {
        this.ending = ending;
    }
}
