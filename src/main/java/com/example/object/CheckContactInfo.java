package com.example.object;

/**
 * The backend's answer to the phone number check and to the sign-up.
 */
public class CheckContactInfo {
    public int status_code;
    public String timezone;
    public UserInfo userInfo;

    public static class UserInfo {
        public String user_id, country_code, phone, user_token, device_token, profile_pic;
        public String first_name, last_name, display_name, email, password;
    }
}
