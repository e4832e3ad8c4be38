package com.example.object;

public class LastLocationInfo {
}
