/*
 * Serializable bean holding one schedule entry: a rule id, an age, disease text, a month count, a
 * one-year-repeat flag and pop-up text. Each field has a plain getter and setter, and no field is
 * checked.
 */
package com.app.vaccination.Model;

import java.io.Serializable;

/**
 * Schedule rule entity
 * 
 *
 */
public class Schedule implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	
	private int schedule_rule_id;
	private int age;
	private String disease;
	private int last_month_count;
	private boolean is_one_year_repeat;
	private String pop_up;
	
	
	public int getSchedule_rule_id() {
		return schedule_rule_id;
	}
	public void setSchedule_rule_id(int schedule_rule_id) {
		this.schedule_rule_id = schedule_rule_id;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getDisease() {
		return disease;
	}
	public void setDisease(String disease) {
		this.disease = disease;
	}
	

    public String getPop_up() {
        return pop_up;
    }
	public void setPop_up(String pop_up){
		this.pop_up = pop_up;
	}

    public boolean getIs_one_year_repeat() {
        return is_one_year_repeat;
    }

    /**
     * The setter takes a boxed Boolean and unboxes it into the primitive field, so passing null
     * throws NullPointerException.
     */
    public void setIs_one_year_repeat(Boolean is_one_year_repeat) {
        this.is_one_year_repeat = is_one_year_repeat;
    }
	public int getLast_month_count() {
		return last_month_count;
	}
	public void setLast_month_count(int last_month_count) {
		this.last_month_count = last_month_count;
	}
	
	
}
