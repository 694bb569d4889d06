/*
 * Contact record whose phones, emails, postal addresses and birthday share the nested Item shape.
 * Both classes turn themselves into JSON with Gson in toString.
 */
package com.tc.pbox.moudel.prefile.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ContactBean {
    public String type;
    public String avatar;
    public String contactId;
    public String displayName;
    /**
     * These three lists start empty and non-null. birthday stays null until it is set, and Gson
     * leaves null fields out of the JSON by default.
     */
    public List<Item> phoneNumbers = new ArrayList<>();
    public List<Item> emailAddresses = new ArrayList<>();
    public List<Item> postalAddresses = new ArrayList<>();
    public String organizationName;
    public String departmentName;
    public String jobTitle;
    public List<Item> birthday;
    public String note;
    public String nickName;
    public String namePrefix;
    public String givenName;
    public String middleName;
    public String familyName;
    public String nameSuffix;

    /**
     * A labelled value. Phones and emails are likely to use value, and postal entries the street,
     * city and country parts.
     */
    public static class Item {
        public String type;
        public String address;
        public String label;
        public String street;
        public String city;
        public String country;
        public String value;

        @Override
        public String toString() {
            return  new Gson().toJson(this);
        }
    }

    @Override
    public String toString() {
        return  new Gson().toJson(this);
    }
}
