package com.example.object;

import java.util.ArrayList;

/**
 * The backend's answer to the app list: the maker's other apps.
 */
public class AppData {
    public int status_code;
    public ArrayList<App> app_datas;

    public static class App {
        public String app_name, app_icon, app_link;
    }
}
