package com.example.util;

/**
 * The backend's addresses. BASE_URL points at this machine, where the backend stand-in listens.
 */
public class Constant {
    public static final String BASE_URL = "http://localhost:18080/";
    public static final String CHECK_NUM_EXIST = BASE_URL + "check_number";
    public static final String SIGN_UP = BASE_URL + "sign_up";
    public static final String GET_APP_LIST = BASE_URL + "get_app_list";
}
