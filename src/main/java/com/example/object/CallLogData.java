package com.example.object;

/**
 * One call with a contact's number: "Outgoing", "Incoming" or "Missed".
 */
public class CallLogData {
    String phonenumber = "";
    String time = "";
    String duration = "";
    String callType = "";

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}
