/*
 * The signed-in user's gender and city, parsed by UserRepository from the CURRENT_USER JSON.
 */
package com.rabbit.modellib.data.model;

public class UserInfo {
    private int gender;
    private String city;

    public int getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }
}
