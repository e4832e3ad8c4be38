package com.example.object;

import java.util.ArrayList;

/**
 * One country and its states. Two entries are the same country when their names match.
 */
public class StateData {
    String country = "";
    ArrayList<LocationData> sLocationDatas = new ArrayList<LocationData>();

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public ArrayList<LocationData> getsLocationDatas() {
        return sLocationDatas;
    }

    public void setsLocationDatas(ArrayList<LocationData> sLocationDatas) {
        this.sLocationDatas = sLocationDatas;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StateData && country.equals(((StateData) o).country);
    }

    @Override
    public int hashCode() {
        return country.hashCode();
    }
}
