package com.example.object;

import java.util.ArrayList;

/**
 * One state and the contacts located in it. Two entries are the same state when their names match.
 */
public class LocationData {
    String state = "";
    ArrayList<ContactData> contactDatas = new ArrayList<ContactData>();

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ArrayList<ContactData> getContactDatas() {
        return contactDatas;
    }

    public void setContactDatas(ArrayList<ContactData> contactDatas) {
        this.contactDatas = contactDatas;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocationData && state.equals(((LocationData) o).state);
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }
}
