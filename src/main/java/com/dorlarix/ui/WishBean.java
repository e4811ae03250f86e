/*
 * Plain bean for one wish. Gson reads and writes its fields by their names, so renaming a field
 * stops stored JSON from filling it; WishRepository tells wishes apart by id alone.
 */
package com.dorlarix.ui;

import java.util.ArrayList;
import java.util.List;

public class WishBean {
    private int id;
    private String date;
    private String content;
    /**
     * Starts empty, so a new wish, or one parsed from JSON that has no tags, gives an empty list.
     * setTags keeps the given list itself.
     */
    private List<String> tags = new ArrayList<>();
    private boolean yes;
    private int year;
    private int month;
    private int day;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    /**
     * The boolean getter is getYes, not isYes.
     */
    public boolean getYes() { return yes; }
    public void setYes(boolean yes) { this.yes = yes; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
}
