package com.example.util;

public class DBAdapter {
}
