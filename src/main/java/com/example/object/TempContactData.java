package com.example.object;

/**
 * A phone contact as read from the phone, before its location is known. Two entries are the same
 * contact when their phone numbers have the same digits.
 */
public class TempContactData extends ContactData {

    String digits() {
        return phonenumber == null ? "" : phonenumber.replaceAll("[^0-9]", "");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TempContactData && digits().equals(((TempContactData) o).digits());
    }

    @Override
    public int hashCode() {
        return digits().hashCode();
    }
}
