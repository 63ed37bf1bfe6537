/*
 * Serializable bean for one schedule rule: a string rule id, a state, and five boolean flags, each
 * with a plain getter and setter. Nothing is validated.
 */
package com.app.vaccination.Model;

import java.io.Serializable;

/**
 * Schedule Rule entity.
 *
 */
public class ScheduleRule implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Held as a String here, while Schedule keeps its rule id as an int, so a comparison between
     * the two needs a conversion.
     */
    private String schedule_rule_id;
    private String state;
    /**
     * Every flag is a primitive boolean and reads false until its setter is called.
     */
    private boolean aboriginal;
    private boolean pneumococcal;
    private boolean pregnant;
    private boolean influenza;
    private boolean birth_weight_lessthan_2000g;

    public String getScheduleRuleId() {
        return schedule_rule_id;
    }

    public void setScheduleRuleId(String schedule_rule_id) {
        this.schedule_rule_id = schedule_rule_id;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isAboriginal() {
        return aboriginal;
    }

    public void setAboriginal(boolean aboriginal) {
        this.aboriginal = aboriginal;
    }

    public boolean isPneumococcal() {
        return pneumococcal;
    }

    public void setPneumococcal(boolean pneumococcal) {
        this.pneumococcal = pneumococcal;
    }


    public boolean isPregnant() {
        return pregnant;
    }

    public void setPregnant(boolean pregnant) {
        this.pregnant = pregnant;
    }

    public boolean isInfluenza() {
        return influenza;
    }

    public void setInfluenza(boolean influenza) {
        this.influenza = influenza;
    }
	/*Birth Weight Less than 2000 g methods*/
    public boolean isBirthWeightLessthan2000g() {
        return birth_weight_lessthan_2000g;
    }

    public void setBirthWeightLessthan2000g(boolean birth_weight_lessthan_2000g) {
        this.birth_weight_lessthan_2000g = birth_weight_lessthan_2000g;
    }


}
